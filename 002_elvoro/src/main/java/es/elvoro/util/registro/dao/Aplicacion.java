/*
 * Loads all application rows into a static, name-ordered cache once, when the class initializes,
 * and maps single rows to and from the application table through the DAO methods. Each method
 * borrows the calling thread's connection from Conexiones and hands it back through desconectar,
 * which commits only when the caller passes true. On SQL failure, delete, save and update roll
 * back before rethrowing. save and delete keep the cache in step with the table, and setNombre
 * re-sorts a cached entry because the cache order depends on the name. Lookups are linear scans
 * that lock the cache.
 */
package es.elvoro.util.registro.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class Aplicacion implements DAO, Comparable<Aplicacion> {
	
	private final static String sqlDelete = new StringBuilder("DELETE FROM")
										.append(Conexiones.tAPLICACION)
										.append("WHERE aplicacion_id = ?").toString();
	private final static String sqlLoad = new StringBuilder("SELECT nombre, accion, urlDestino, asunto FROM ")
									.append(Conexiones.tAPLICACION)
									.append("WHERE aplicacion_id = ?").toString();
	private final static String findAsientos = new StringBuilder("SELECT asiento_id FROM")
									.append(Conexiones.tASIENTO)
									.append("WHERE aplicacion_id = ?").toString();
	/**
	 * ORDER BY 2 sorts by nombre, but the TreeSet orders entries by compareTo regardless.
	 */
	private final static String sqlLoadAll = new StringBuilder("SELECT aplicacion_id, nombre, accion, urlDestino, asunto FROM")
									.append(Conexiones.tAPLICACION)
									.append("ORDER BY 2").toString();
	/**
	 * Expands to a PL/SQL block ending in "returning aplicacion_id into ?", so the generated id
	 * comes back through a fifth, output parameter after the four values.
	 */
	private final static String sqlInsert = Conexiones.prepareCall(new StringBuilder("INSERT INTO")
										.append(Conexiones.tAPLICACION)
										.append(" (nombre, accion, urlDestino, asunto) VALUES (?, ?, ?, ?)")
										.toString(), "aplicacion_id");
	private final static String sqlUpdate = new StringBuilder("UPDATE ")
									.append(Conexiones.tAPLICACION)
									.append("SET nombre=?, accion=?, urlDestino=?, asunto=? WHERE aplicacion_id = ?").toString();
	/**
	 * Stays null until the static block succeeds. The set is wrapped by
	 * Collections.synchronizedSortedSet, so single calls are locked, but iteration needs a
	 * synchronized block on the set, as the lookups do.
	 */
	private static SortedSet<Aplicacion> aplicaciones = null;
	
	static {
		// Any load failure is rethrown unchecked, so class initialization fails with
		// ExceptionInInitializerError and the class cannot be used.
		try {
			inicializa();
		} catch(Throwable t) {
			if (t instanceof RuntimeException)
				throw (RuntimeException)t;
			throw new RuntimeException(t);
		}
	}
	
	private static synchronized void inicializa() throws SQLException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			// The set is filled completely before being published to aplicaciones, so the field
			// never refers to a half-filled set.
			final SortedSet<Aplicacion> lista = Collections.synchronizedSortedSet(new TreeSet<Aplicacion>());
			conexion = Conexiones.getConnection();
			p = conexion.prepareStatement(sqlLoadAll);
			rs = p.executeQuery();
			while(rs.next()){
				// While this first load runs, aplicaciones is still null, so setNombre in the
				// constructor just assigns the name.
				final Aplicacion a = new Aplicacion(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5));
				lista.add(a);
			}
			aplicaciones = lista;
		} finally {
			// After loading, destroy closes this thread's connection and drops the holder, so the
			// next DAO call opens a fresh one.
			Conexiones.desconectar(conexion, p, rs, false);
			Conexiones.destroy();
		}
	}
	
	private Integer aplicacion_id;
	private String nombre;
	private String accion;
	private String URLDestino;
	private ArrayList<Asiento> asientos;
	private String asunto;

	public Integer getAplicacion_id() { return(aplicacion_id); }
	public String getNombre() { return(nombre); }
	public String getAccion() { return(accion); }
	public String getURLDestino() { return(URLDestino); }
	
	private void setAplicacion_id(Integer id) { this.aplicacion_id = id; }
	public void setNombre(String nombre) {
		// Before the cache exists, as during the first load, there is nothing to re-sort.
		if (aplicaciones == null) { this.nombre = nombre; return; }
		synchronized(aplicaciones) {
			boolean enCache = false;
			// Scans by identity rather than equals, so only this exact object is moved. The
			// TreeSet must lose the entry before its sort key changes; otherwise remove would
			// search under the new name and miss it.
			for (Aplicacion a : aplicaciones)
				if (a == this) { enCache = true; break; }
			if (enCache) aplicaciones.remove(this);
			this.nombre = nombre;
			if (enCache) aplicaciones.add(this);
		}
	}
	public void setAccion(String accion) { this.accion = accion; }
	public void setURLDestino(String URLDestino) { this.URLDestino = URLDestino; }
	
	
	private Aplicacion() { super(); }
	private Aplicacion(Integer id, String nombre, String accion, String URLDestino, String asunto) {
		this.setAplicacion_id(id);
		this.setNombre(nombre);
		this.setAccion(accion);
		this.setURLDestino(URLDestino);
		this.setAsunto(asunto);
	}
	
	/**
	 * A null id gives a fresh, uncached instance meant for save. Otherwise the cache is scanned,
	 * and null is returned when no entry has that id.
	 */
	public static Aplicacion getInstance(Integer id) {
		if (id == null)
			return(new Aplicacion());
		synchronized(aplicaciones) {
			for(Aplicacion act : aplicaciones) {
				if (id.equals(act.getAplicacion_id()))
					return(act);
			}
		}
		return(null);
	}
	
	/**
	 * Returns the first cached entry, in name order, whose name matches exactly. A null name or no
	 * match gives null.
	 */
	public static Aplicacion getInstance(String nombre) {
		if (nombre == null)
			return(null);
		synchronized(aplicaciones) {
			for(Aplicacion act : aplicaciones) {
				if (nombre.equals(act.getNombre()))
					return(act);
			}
		}
		return(null);
	}
	
	@Override
	public void delete(boolean commit) throws SQLException {
		if (this.getAplicacion_id() == null)
			throw new NullPointerException("Imposible eliminar una aplicación sin conocer su ID");
		Connection c = null;
		PreparedStatement p = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(sqlDelete);
			p.setInt(1, this.getAplicacion_id());
			p.executeUpdate();
			// The entry leaves the cache only after the DELETE ran without exception; the commit
			// itself happens later in desconectar.
			aplicaciones.remove(this);
		} catch (SQLException sqle) {
			// Conexiones skips the rollback when the connection is managed, then the original
			// exception is rethrown.
			Conexiones.rollback();
			throw(sqle);
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	@Override
	public void load(boolean commit) throws SQLException {
		if (this.getAplicacion_id() == null)
			throw new NullPointerException("Imposible cargar una aplicación sin conocer su ID");
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(sqlLoad);
			p.setInt(1, this.getAplicacion_id());
			rs = p.executeQuery();
			if (rs.next()) {
				this.setNombre(rs.getString(1));
				this.setAccion(rs.getString(2));
				this.setURLDestino(rs.getString(3));
				this.setAsunto(rs.getString(4));
			} else
				throw new NullPointerException(new StringBuilder("La aplicacion no existe y no se puede cargar: ").append(this.getAplicacion_id()).toString());
		} finally {
			Conexiones.desconectar(c, p, rs, commit);
		}
	}

	@Override
	public void save(boolean commit) throws SQLException {
		// Only unsaved instances, such as those from getInstance(null), can be inserted.
		if (this.getAplicacion_id() != null)
			throw new RuntimeException(new StringBuilder("Imposible insertar una aplicación que ya existe: ").append(this.getAplicacion_id()).toString());
		Connection c = null;
		CallableStatement p = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareCall(sqlInsert);
			p.setString(1, this.getNombre());
			p.setString(2, this.getAccion());
			p.setString(3, this.getURLDestino());
			p.setString(4, this.getAsunto());
			// Index 5 is the placeholder after "into" in the generated block; it receives the new
			// aplicacion_id.
			p.registerOutParameter(5, Types.NUMERIC, 5);
			p.executeUpdate();
			this.setAplicacion_id(p.getInt(5));
			// The entry is added to the cache only once its id is known, so compareTo can order it
			// by name and then id.
			aplicaciones.add(this);
		} catch (SQLException sqle) {
			Conexiones.rollback();
			throw(sqle);
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	@Override
	public void update(boolean commit) throws SQLException {
		if (this.getAplicacion_id() == null)
			throw new NullPointerException("Imposible actualizar una aplicación sin conocer su ID");
		Connection c = null;
		PreparedStatement p = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(sqlUpdate);
			p.setString(1, this.getNombre());
			p.setString(2, this.getAccion());
			p.setString(3, this.getURLDestino());
			p.setString(4, this.getAsunto());
			p.setInt(5, this.getAplicacion_id());
			// Only the row is written; the cache is not touched here.
			p.executeUpdate();
		} catch (SQLException sqle) {
			Conexiones.rollback();
			throw(sqle);
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}
	
	public ArrayList<Asiento> getAsientos() throws SQLException {
		// The list is cached after the first query. Because recuperaAsientos returns null when
		// there are none, that case queries again on every call.
		if (this.asientos == null)
			this.asientos = recuperaAsientos();
		return(this.asientos);
	}

	/**
	 * Recupera de base de datos los asientos de esta aplicación.
	 * @return los asientos, o null si no hay ninguno
	 * @throws SQLException
	 */
	private ArrayList<Asiento> recuperaAsientos() throws SQLException {
		if (this.getAplicacion_id() == null)
			throw new NullPointerException("No se pueden recuperar los asientos de una aplicación sin conocer el ID de esta");
		final ArrayList<Asiento> res = new ArrayList<Asiento>();
		final List<Integer> listaIDs = new ArrayList<Integer>();
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		// IDs are collected and the statement closed before any Asiento is built, so each
		// Asiento.getInstance call runs after this query has finished.
		try { // Conseguimos los IDs
			c = Conexiones.getConnection();
			p = c.prepareStatement(findAsientos);
			p.setInt(1, this.getAplicacion_id());
			rs = p.executeQuery();
			while(rs.next())
				listaIDs.add(rs.getInt(1));
		} finally { // cerramos los recursos de base de datos
			Conexiones.desconectar(c, p, rs, false);
		}
		// Si se ha recuperado algún ID, conseguimos los asientos relacionados con dichos IDs
		if (listaIDs.size() <= 0) return(null);
		else {
			for(Integer id : listaIDs)
				res.add(Asiento.getInstance(id));
		}
		return(res);
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality is by id only: two distinct unsaved instances, or one saved and one not, are
		// never equal.
		if ((obj == null) || (!(obj instanceof Aplicacion)))
			return(false);
		else if (obj == this)
			return(true);
		else if ((this.getAplicacion_id() == null) || (((Aplicacion)obj).getAplicacion_id() == null))
			return(false);
		else
			return(this.getAplicacion_id().equals(((Aplicacion)obj).getAplicacion_id()));
	}
	
	@Override
	public int hashCode() {
		// Unsaved instances fall back to identity hashing, which matches equals. Saved ones hash a
		// string, e.g. id 7 hashes "AplicacionDAO:7".
		if (this.getAplicacion_id() == null)
			return(super.hashCode());
		String strHash = new StringBuilder("AplicacionDAO:").append(this.getAplicacion_id().hashCode()).toString();
		return(strHash.hashCode());
	}

	@Override
	public int compareTo(Aplicacion t) {
		// A null argument sorts after this one.
		if (t == null)
			return(-1);
		String cad1 = this.getNombre();
		String cad2 = t.getNombre();
		// Equal references, including both names null, fall through to the ids.
		if (cad1 == cad2)
			return(comparaIds(t));
		else if ((cad1 != null) && (cad2 != null)) {
			// Names compare lexicographically, with ids breaking ties. For example, "Alta"/3
			// against "Alta"/1 gives a positive result, so id 1 comes first. A null name sorts
			// after any non-null one.
			int res = cad1.compareTo(cad2);
			return(res != 0 ? res : comparaIds(t));
		}
		else if (cad1 == null)
			return(1);
		return(-1);
	}

	/**
	 * nullsLast puts an unsaved instance after saved ones with the same name; two null ids compare
	 * as equal.
	 */
	private int comparaIds(Aplicacion t) {
		// Entries without an id go last.
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(getAplicacion_id(), t.getAplicacion_id());
	}

	/**
	 * @return the aplicaciones
	 */
	public static Set<Aplicacion> getAplicaciones() {
		// Returns the live cache, not a copy; callers that iterate over it must lock it as
		// getInstance does.
		return aplicaciones;
	}
	
	/**
	 * Devuelve el asunto predeterminado de la aplicación.
	 * 
	 * @return el asunto
	 */
	public String getAsunto() {
		return asunto;
	}

	/**
	 * @param asunto the asunto to set
	 */
	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}
	
}
