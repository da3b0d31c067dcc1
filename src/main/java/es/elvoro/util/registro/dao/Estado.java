/*
 * Mirrors the Estado table in a synchronized sorted cache that is loaded when the class is
 * initialised and searched by ID or name. Rows are read, inserted, updated and deleted through
 * connections from Conexiones, which closes them and commits when the caller's flag asks for it.
 * save needs a null ID and fills it from the key returned by the insert, while the other writes
 * need an ID. Renaming goes through reordena, so a cached instance stays at its right sorted
 * position.
 */
package es.elvoro.util.registro.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class Estado implements DAO, Comparable<Estado> {

	// Elimina el estado con el "estado_id" dado.
	private static final String sqlDelete =
			"DELETE FROM Estado WHERE estado_id = ?";

	/**
	 * Parameters are bound in update as 1 nombre, 2 descripcion, 3 estado_id.
	 */
	private static final String sqlUpdate =
			"UPDATE  Estado " + "SET nombre=?, descripcion=? "
					+ "WHERE estado_id = ?";

	/**
	 * ORDER BY 2 sorts by nombre, though the TreeSet orders entries by compareTo in any case.
	 */
	private static final String sqlLoadAll =
			"SELECT estado_id, nombre, descripcion FROM  Estado  ORDER BY 2";

	// Dado el "estado_id" busca el resto de campos.
	private static final String sqlLoad =
			"SELECT nombre, descripcion FROM  Estado" + " WHERE estado_id = ?";

	// Inserta el dato actual.
	private static final String sqlInsert =
			Conexiones.prepareCall("INSERT INTO Estado " +
					" (nombre, descripcion) VALUES (?, ?)", "estado_id");

	/**
	 * Cache of all states, ordered by compareTo. It is still null while inicializa builds the
	 * rows, so the constructor's setNombre calls skip re-sorting.
	 */
	private static SortedSet<Estado> estados = null;

	private Integer estado_id;
	private String nombre;
	private String descripcion;

	static {
		// If loading fails, class initialisation fails, with the cause rethrown unchecked.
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

	private static synchronized void inicializa() throws SQLException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			SortedSet<Estado> lista = Collections
					.synchronizedSortedSet(new TreeSet<Estado>());
			conexion = Conexiones.getConnection();
			p = conexion.prepareStatement(sqlLoadAll);
			rs = p.executeQuery();

			while (rs.next()) {
				int id = rs.getInt(1);
				String nombre = rs.getString(2);
				String descripcion = rs.getString(3);

				lista.add(new Estado(Integer.valueOf(id), nombre, descripcion));
			}
			// Assigned only after every row is read, so a failure never publishes a partial set.
			estados = lista;
		} finally {
			Conexiones.desconectar(conexion, p, rs, false);
		}
	}

	private Estado() {
	}

	private Estado(Integer id, String nombre, String descripcion) {
		setEstado_id(id);
		setNombre(nombre);
		setDescripcion(descripcion);
	}

	/**
	 * A null ID gives a new unsaved Estado for save. Otherwise returns the cached instance with
	 * that ID, or null.
	 */
	public static Estado getInstance(Integer id) {
		if (id == null)
			return new Estado();
		synchronized (estados) {
			for (Iterator<Estado> i = estados.iterator(); i.hasNext();) {
				Estado act = i.next();
				if (id.equals(act.getEstado_id())) {
					return act;
				}
			}
		}
		return null;
	}

	/**
	 * Exact name match. With duplicate names the lowest ID is returned, since the cache iterates
	 * by name and then ID.
	 */
	public static Estado getInstance(String nombre) {
		if (nombre == null)
			return null;
		synchronized (estados) {
			for (Iterator<Estado> i = estados.iterator(); i.hasNext();) {
				Estado act = i.next();
				if (nombre.equals(act.getNombre())) {
					return act;
				}
			}
		}
		return null;
	}

	public Integer getEstado_id() {

		return estado_id;
	}

	public String getNombre() {
		return nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	private void setEstado_id(Integer estado_id) {
		this.estado_id = estado_id;
	}

	public void setNombre(String nombre) {
		// The name is the first sort key, so it changes through reordena. That keeps a cached
		// instance where the TreeSet can still find it.
		reordena(estados, this, () -> this.nombre = nombre);
	}

	/**
	 * Runs cambio, which changes the sort key of objeto, and moves objeto to its new place in the
	 * sorted cache if it is there. A null cache (not loaded yet) is left alone.
	 */
	static <T> void reordena(SortedSet<T> cache, T objeto, Runnable cambio) {
		// Example: renaming a cached Abierto to Cerrado removes it under the old key, sets the
		// name, and adds it back at Cerrado's place. The removal must come first because TreeSet
		// locates elements with compareTo. An object not in the cache, such as a new unsaved one,
		// is only changed.
		if (cache == null) {
			cambio.run();
			return;
		}
		synchronized (cache) {
			// remove reports whether the object was cached, so only cached objects are re-added.
			boolean enCache = cache.remove(objeto);
			cambio.run();
			if (enCache) {
				cache.add(objeto);
			}
		}
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * Overwrites the fields from the row with this ID, and setNombre re-sorts this object if it is
	 * cached. A missing row raises RuntimeException.
	 */
	public void load(boolean commit) throws SQLException {
		if (getEstado_id() == null) {
			throw new NullPointerException(
					"Imposible cargar un estado sin conocer su ID");
		}

		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(sqlLoad);

			p.setInt(1, getEstado_id().intValue());

			rs = p.executeQuery();

			if (rs.next()) {
				setNombre(rs.getString(1));
				setDescripcion(rs.getString(2));

			} else {
				throw new RuntimeException(
						"El estado solicitado no se ha podido cargar porque no existe: "
								+ getEstado_id());
			}
		} finally {
			Conexiones.desconectar(c, p, rs, commit);
		}
	}

	/**
	 * A cached Estado is re-sorted in the TreeSet by setNombre when its name changes.
	 */
	public void update(boolean commit) throws SQLException {
		if (getEstado_id() == null) {
			throw new NullPointerException(
					"Imposible actualizar un estado sin conocer su ID");
		}

		Connection c = null;
		PreparedStatement p = null;

		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(sqlUpdate);

			p.setString(1, getNombre());
			p.setString(2, getDescripcion());
			p.setInt(3, getEstado_id().intValue());

			p.executeUpdate();
		} catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	public void save(boolean commit) throws SQLException {
		if (getEstado_id() != null) {
			throw new RuntimeException("Imposible insertar un estado que ya existe");
		}

		Connection c = null;
		CallableStatement p = null;

		try {
			c = Conexiones.getConnection();
			p = c.prepareCall(sqlInsert);

			p.setString(1, getNombre());
			p.setString(2, getDescripcion());
			// Parameter 3 is the returning estado_id into ? slot added by Conexiones.prepareCall.
			p.registerOutParameter(3, Types.NUMERIC, 5);

			p.executeUpdate();

			// The ID is set before the add, so compareTo places the new entry by name and then by
			// this ID.
			setEstado_id(p.getInt(3));
			estados.add(this);
		} catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	public void delete(boolean commit) throws SQLException {
		if (getEstado_id() == null) {
			throw new NullPointerException(
					"Imposible eliminar un estado sin conocer su ID");
		}

		Connection c = null;
		PreparedStatement p = null;

		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(sqlDelete);

			p.setInt(1, getEstado_id().intValue());

			p.executeUpdate();

			// Reached only when executeUpdate succeeded. TreeSet.remove finds the entry by name
			// and ID.
			estados.remove(this);
		} catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	/**
	 * Equality is by ID, with identity as the fallback. Two unsaved instances are never equal,
	 * matching hashCode's identity hash for them.
	 */
	public boolean equals(Object obj) {
		if (obj == null || obj instanceof Estado == false) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (getEstado_id() == null || ((Estado) obj).getEstado_id() == null) {
			return false;
		}
		return getEstado_id().equals(((Estado) obj).getEstado_id());
	}

	public int hashCode() {
		Integer id = getEstado_id();
		if (id == null) {
			return super.hashCode();
		}
		// Example: ID 4 hashes as the string EstadoDAO:4.
		String strHash = "EstadoDAO:" + id.hashCode();
		return strHash.hashCode();
	}

	/**
	 * Estados with equal names are ordered by ID, so the TreeSet cache holds all of them. Null
	 * names sort last.
	 */
	public int compareTo(Estado t) {
		if (t == null) {
			return -1;
		}
		String cad1 = getNombre();
		String cad2 = t.getNombre();
		// Reference comparison: both null, or the same String object, falls through to the IDs.
		if (cad1 == cad2) {
			return compararIds(t);
		} else if (cad1 == null || cad2 == null) {
			if (cad1 == null) {
				return 1;
			} else {
				return -1;
			}
		} else {
			int r = cad1.compareTo(cad2);
			return r != 0 ? r : compararIds(t);
		}
	}

	private int compararIds(Estado t) {
		// Entries without an id go last.
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(getEstado_id(), t.getEstado_id());
	}

	/**
	 * Returns the live cache, not a copy. Lock on it while iterating.
	 */
	public static Set<Estado> getEstados() {
		return estados;
	}

}
