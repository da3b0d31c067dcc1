/*
 * Keeps an in-memory sorted cache of every Aplicacion row and reads, inserts, updates and deletes
 * single rows through JDBC connections from Conexiones. The cache is loaded once, when the class
 * is initialised. Lookups by ID or name scan that cache, not the database. Each write method runs
 * its statement, then adjusts the cache, and leaves commit or rollback and closing to Conexiones
 * according to its commit flag. save needs a null ID and fills it from the generated key, while
 * the other writes need an ID already set. Asiento objects are fetched lazily for each instance
 * and kept in a field.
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.naming.NamingException;

public final class Aplicacion implements DAO, Comparable<Aplicacion> {
	private static final String sqlDelete =
			"DELETE FROM Aplicacion WHERE aplicacion_id = ?";

	/**
	 * Column order matches the getString indexes in load: 1 nombre, 2 accion, 3 urlDestino, 4
	 * asunto.
	 */
	private static final String sqlLoad = "SELECT nombre, accion, urlDestino, asunto FROM  Aplicacion" +
			" WHERE aplicacion_id = ?";

	private static final String findAsientos =
			"SELECT asiento_id FROM Asiento WHERE aplicacion_id = ?";

	// Se utiliza en el método inicializa()
	private static final String sqlLoadAll =
			"SELECT aplicacion_id, nombre, accion, urlDestino, asunto FROM Aplicacion ORDER BY 2";

	/**
	 * Conexiones.prepareCall turns this into begin INSERT ... VALUES (?, ?, ?, ?) returning
	 * aplicacion_id into ?; end;, so the generated ID comes back through a fifth parameter, which
	 * save registers as an output.
	 */
	private static final String sqlInsert =
			Conexiones.prepareCall("INSERT INTO Aplicacion " +
					" (nombre, accion, urlDestino, asunto) " + "VALUES (?, ?, ?, ?)",
					"aplicacion_id");

	private static final String sqlUpdate =
			"UPDATE  Aplicacion " + "SET nombre=?, accion=?, urlDestino=?, asunto=?"
					+ " WHERE aplicacion_id = ?";

	/**
	 * Shared cache of all applications, a synchronized sorted set ordered by compareTo. It is null
	 * until inicializa finishes, and inicializa replaces it whole. Iterating it needs a lock on
	 * the set itself.
	 */
	private static SortedSet<Aplicacion> aplicaciones = null;

	private Integer aplicacion_id;
	private String nombre;
	private String accion;
	private String URLDestino;
	/**
	 * Filled lazily by getAsientos. Null means either not fetched yet or no rows found.
	 */
	private ArrayList<Asiento> asientos;
	private String asunto;

	static {
		// Loads the cache when the class is first used. Any failure is rethrown unchecked, so
		// class initialisation fails and the class cannot be used.
		try {
			inicializa();
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}
	}

	private static synchronized void inicializa()
			throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		
		try {
			// Rows go into a new set that is assigned to aplicaciones only after every row is
			// read, so a failure midway never publishes a partial cache.
			SortedSet<Aplicacion> lista = Collections
					.synchronizedSortedSet(new TreeSet<Aplicacion>());
			conexion = Conexiones.getConnection();

			p = conexion.prepareStatement(sqlLoadAll);

			rs = p.executeQuery();

			while (rs.next()) {
				Aplicacion a = new Aplicacion(Integer.valueOf(rs.getInt(1)),
						rs.getString(2), rs.getString(3), rs.getString(4),
						rs.getString(5));
				lista.add(a);
			}
			aplicaciones = lista;
		} finally {
			// false because this is only a query. The result set, statement and connection are
			// still closed.
			Conexiones.desconectar(conexion, p, rs, false);
		}
	}

	public Integer getAplicacion_id() {
		return aplicacion_id;
	}

	public String getNombre() {
		return nombre;
	}

	public String getAccion() {
		return accion;
	}

	public String getURLDestino() {

		return URLDestino;
	}

	private void setAplicacion_id(Integer id) {
		this.aplicacion_id = id;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setAccion(String accion) {
		this.accion = accion;
	}

	public void setURLDestino(String URLDestino) {
		this.URLDestino = URLDestino;
	}

	private Aplicacion() {
	}

	private Aplicacion(Integer id, String nombre, String accion,
			String URLDestino, String asunto) {
		setAplicacion_id(id);
		setNombre(nombre);
		setAccion(accion);
		setURLDestino(URLDestino);
		setAsunto(asunto);
	}

	/**
	 * A null ID returns a fresh unsaved instance, the starting point for save. Otherwise a linear
	 * scan returns the cached object itself, or null if no entry has that ID.
	 */
	public static Aplicacion getInstance(Integer id) {
		if (id == null) {
			return new Aplicacion();
		}
		// The synchronized wrapper does not lock iteration by itself, so the loop holds the set's
		// monitor.
		synchronized (aplicaciones) {
			for (Iterator<Aplicacion> i = aplicaciones.iterator(); i.hasNext();) {
				Aplicacion act = i.next();
				if (id.equals(act.getAplicacion_id())) {
					return act;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first cached entry whose name matches exactly. Since the cache iterates by name
	 * and then ID, duplicate names yield the one with the lowest ID.
	 */
	public static Aplicacion getInstance(String nombre) {
		if (nombre == null) {
			return null;
		}
		synchronized (aplicaciones) {
			for (Iterator<Aplicacion> i = aplicaciones.iterator(); i.hasNext();) {
				Aplicacion act = i.next();
				if (nombre.equals(act.getNombre())) {
					return act;
				}
			}
		}
		return null;
	}

	/**
	 * The row is deleted by ID, and this instance leaves the cache only if executeUpdate did not
	 * throw. TreeSet.remove locates the entry through compareTo, that is by name and ID.
	 */
	public void delete(boolean commit) throws SQLException {
		if (getAplicacion_id() == null) {
			throw new NullPointerException(
					"Imposible eliminar una aplicación sin conocer su ID");
		}

		Connection c = null;
		PreparedStatement p = null;

		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(sqlDelete);

			p.setInt(1, getAplicacion_id().intValue());

			p.executeUpdate();

			aplicaciones.remove(this);
		} catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	/**
	 * Overwrites the fields from the row with this ID, and a missing row raises
	 * NullPointerException. The cache is not touched.
	 */
	public void load(boolean commit) throws SQLException {
		if (getAplicacion_id() == null) {
			throw new NullPointerException(
					"Imposible cargar una aplicación sin conocer su ID");
		}

		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(sqlLoad);

			p.setInt(1, getAplicacion_id().intValue());

			rs = p.executeQuery();

			if (rs.next()) {
				setNombre(rs.getString(1));
				setAccion(rs.getString(2));
				setURLDestino(rs.getString(3));
				setAsunto(rs.getString(4));
			} else {
				throw new NullPointerException(
						"La aplicacion no existe y no se puede cargar: "
								+ getAplicacion_id());
			}

		} finally {
			Conexiones.desconectar(c, p, rs, commit);
		}
	}

	public void save(boolean commit) throws SQLException {
		if (getAplicacion_id() != null) {
			throw new RuntimeException(
					"Imposible insertar una aplicación que ya existe: "
							+ getAplicacion_id());
		}

		Connection c = null;
		CallableStatement p = null;

		try {
			c = Conexiones.getConnection();
			p = c.prepareCall(sqlInsert);

			p.setString(1, getNombre());
			p.setString(2, getAccion());
			p.setString(3, getURLDestino());
			p.setString(4, getAsunto());
			// Output parameter 5 is the into ? slot added by prepareCall, read back as NUMERIC
			// with scale 5.
			p.registerOutParameter(5, Types.NUMERIC, 5);

			p.executeUpdate();
			// The ID is set before the add, so compareTo places the new entry among same-named
			// ones by this ID.
			setAplicacion_id(Integer.valueOf(p.getInt(5)));
			aplicaciones.add(this);
		} catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	/**
	 * After the database row changes, the cached entry with the same ID is replaced by this
	 * instance, so a renamed instance takes its right place in the TreeSet.
	 */
	public void update(boolean commit) throws SQLException {
		if (getAplicacion_id() == null) {
			throw new NullPointerException(
					"Imposible actualizar una aplicación sin conocer su ID");
		}

		Connection c = null;
		PreparedStatement p = null;

		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(sqlUpdate);

			p.setString(1, getNombre());
			p.setString(2, getAccion());
			p.setString(3, getURLDestino());
			p.setString(4, getAsunto());
			p.setInt(5, getAplicacion_id().intValue());

			p.executeUpdate();
			synchronized (aplicaciones) {
				// Removal goes by equals, that is by ID, not by TreeSet lookup. The old entry is
				// found even when its name changed and it no longer sits where compareTo would
				// look.
				for (Iterator<Aplicacion> i = aplicaciones.iterator(); i.hasNext();) {
					if (equals(i.next())) {
						i.remove();
					}
				}
				aplicaciones.add(this);
			}
		} catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	/**
	 * recuperaAsientos returns null when there are none, and null is not kept, so such an
	 * application queries the database again on every call.
	 */
	public ArrayList<Asiento> getAsientos() throws SQLException {
		// Si ya tenemos asientos no los recuperamos.
		if (asientos == null) {
			asientos = recuperaAsientos();
		}

		return asientos;
	}

	/**
	 * Reads all Asiento IDs for this application and closes the connection before passing each ID,
	 * in query order, to Asiento.getInstance. Returns null, not an empty list, when no rows match.
	 */
	private ArrayList<Asiento> recuperaAsientos() throws SQLException {
		if (getAplicacion_id() == null) {
			throw new NullPointerException(
					"No se pueden recuperar los asientos de una aplicación sin conocer el ID de esta");
		}

		ArrayList<Asiento> res = new ArrayList<Asiento>();

		List<Integer> listaIDs = new ArrayList<Integer>();

		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(findAsientos);

			p.setInt(1, getAplicacion_id().intValue());

			rs = p.executeQuery();

			while (rs.next()) {
				listaIDs.add(Integer.valueOf(rs.getInt(1)));
			}
		} finally {
			Conexiones.desconectar(c, p, rs, false);
		}

		if (listaIDs.size() <= 0) {
			return null;
		}

		for (Integer id : listaIDs) {
			res.add(Asiento.getInstance(id));
		}

		return res;
	}

	/**
	 * Two different unsaved instances are never equal.
	 */
	public boolean equals(Object obj) {
		// Kept consistent with hashCode: equal IDs give equal hashes, and unsaved instances fall
		// back to identity for both.
		if (obj == null || obj instanceof Aplicacion == false) {
			return false;
		} else if (obj == this) {
			return true;
		} else if (getAplicacion_id() == null
				|| ((Aplicacion) obj).getAplicacion_id() == null) {
			return false;
		} else {
			return getAplicacion_id().equals(
					((Aplicacion) obj).getAplicacion_id());
		}
	}

	public int hashCode() {
		if (getAplicacion_id() == null) {
			return super.hashCode();
		}
		// Example: ID 7 hashes as the string AplicacionDAO:7.
		String strHash = "AplicacionDAO:" + getAplicacion_id().hashCode();
		return strHash.hashCode();
	}

	/**
	 * Entries are ordered by name, with null names last. Two applications with the same name
	 * are ordered by ID, so the TreeSet keeps both of them.
	 */
	public int compareTo(Aplicacion t) {
		// Any instance sorts before null.
		if (t == null) {
			return -1;
		}
		String cad1 = getNombre();
		String cad2 = t.getNombre();
		// Reference check: true when both names are null or the same String object, and then IDs
		// decide.
		if (cad1 == cad2) {
			return comparaIds(t);
		} else if (cad1 == null || cad2 == null) {
			if (cad1 == null) {
				return 1;
			} else {
				return -1;
			}
		} else {
			// Example: Alta against Baja gives a negative value. Two entries named Alta with IDs 3
			// and 5 fall through to comparaIds, so 3 comes first.
			int res = cad1.compareTo(cad2);
			return res != 0 ? res : comparaIds(t);
		}
	}

	private int comparaIds(Aplicacion t) {
		// Entries without an id go last.
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(getAplicacion_id(), t.getAplicacion_id());
	}

	/**
	 * Returns the live synchronized cache, not a copy. Callers that iterate it must synchronize on
	 * it.
	 */
	public static Set<Aplicacion> getAplicaciones() {
		return aplicaciones;
	}

	public String getAsunto() {
		return asunto;
	}

	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}

}
