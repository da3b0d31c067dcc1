/*
 * Keeps every organismo row in a shared synchronized set ordered by compareTo, and maps single
 * rows to and from the table. The static initializer fills that set from the database once.
 * Lookups by id or name scan the set under its lock instead of querying the table. save and delete
 * write the table and then add to or remove from the set, while update only writes the row. Each
 * database method takes a connection from Conexiones, rolls back on SQLException where it writes,
 * and passes the caller's commit flag to Conexiones.desconectar when closing.
 */
package es.elvoro.util.registro.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * DAO de los organismos. La lista de organismos se carga en memoria al
 * inicializar la clase.
 */
public final class Organismo implements DAO, Comparable<Organismo> {

	private static final String sqlLoad =
		new StringBuilder("SELECT nombre FROM").
		append(Conexiones.tORGANISMO).
		append("WHERE organismo_id = ?").
		toString();

	/**
	 * Built through Conexiones.prepareCall with the key column name; save binds the name as
	 * parameter 1 and reads the generated id back from output parameter 2.
	 */
	private static final String sqlInsert =
		Conexiones.prepareCall(
			new StringBuilder("INSERT INTO").
			append(Conexiones.tORGANISMO).
			append("(nombre) VALUES (?)").
			toString(),
			"organismo_id");

	private static final String sqlUpdate =
		new StringBuilder("UPDATE").
		append(Conexiones.tORGANISMO).
		append("SET nombre = ? WHERE organismo_id = ?").
		toString();

	private static final String sqlDelete =
		new StringBuilder("DELETE FROM").
		append(Conexiones.tORGANISMO).
		append("WHERE organismo_id = ?").
		toString();

	private static final String findOrganismos =
		new StringBuilder("SELECT organismo_id, nombre FROM").
		append(Conexiones.tORGANISMO).
		toString();

	/**
	 * Shared cache of all organismos, ordered by name and then id; stays null until inicializa
	 * publishes the loaded set.
	 */
	private static SortedSet<Organismo> organismos = null;

	static {
		// Any failure makes class initialization fail; checked exceptions such as SQLException are
		// wrapped in a RuntimeException first.
		try {
			inicializa();
		} catch(Throwable t) {
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			else
				throw new RuntimeException(t);
		}
	}

	private static synchronized void inicializa() throws SQLException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			conexion = Conexiones.getConnection();
			p = conexion.prepareStatement(findOrganismos);
			rs = p.executeQuery();

			// The set is filled locally and assigned to organismos only after every row is read,
			// so a query error leaves the field null.
			SortedSet<Organismo> lista =
				Collections.synchronizedSortedSet(new TreeSet<Organismo>());
			while (rs.next()) {
				Organismo act = new Organismo(
					rs.getInt(1), rs.getString(2));
				lista.add(act);
			}
			organismos = lista;
		} finally {
			// Runs even when the query fails: the statement and connection are closed without
			// commit, and then Conexiones.destroy is called.
			Conexiones.desconectar(conexion, p, rs, false);
			Conexiones.destroy();
		}
	}

	private Integer organismo_id;
		public Integer getOrganismo_id() {return organismo_id;}
	private String nombre;
		public String getNombre() {return nombre;}

	private void setOrganismo_id(Integer organismo_id) {
		this.organismo_id = organismo_id;
	}

	/**
	 * compareTo orders by name, so the assignment is not done directly; it is handed to
	 * Estado.reordena together with the shared set.
	 */
	public void setNombre(String nombre) {
		Estado.reordena(organismos, this, () -> this.nombre = nombre);
	}

	private Organismo() {
	}

	private Organismo(Integer id, String nombre) {
		this.setOrganismo_id(id);
		// While inicializa is building the set, organismos is still null when this call reaches
		// Estado.reordena.
		this.setNombre(nombre);
	}

	/**
	 * Refreshes only the name from the row with this id; a missing row raises SQLException and a
	 * null id raises NullPointerException.
	 */
	public void load(boolean commit) throws SQLException {
		if (this.getOrganismo_id() == null)
			throw new NullPointerException(
				"No se puede recargar un Organismo sin conocer su ID");

		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(Organismo.sqlLoad);
			p.setInt(1, this.getOrganismo_id());
			rs = p.executeQuery();
			//Si no existe la fila se lanza una SQLException
			if (!rs.next()) throw new SQLException("No existe el organismo " + this.getOrganismo_id());
			setNombre(rs.getString(1));
		} finally {
			Conexiones.desconectar(c, p, rs, commit);
		}
	}

	public void save(boolean commit) throws SQLException {
		if (this.getOrganismo_id() != null)
			throw new RuntimeException(new StringBuilder(
				"Imposible insertar un organismo que ya existe: ").
				append(this.getOrganismo_id()).toString());

		Connection c = null;
		CallableStatement p = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareCall(Organismo.sqlInsert);
			p.setString(1, this.getNombre());
			p.registerOutParameter(2, Types.NUMERIC, 4);
			p.executeUpdate();
			// The id must be set before the add, because compareTo uses it to break ties between
			// equal names.
			this.organismo_id = p.getInt(2);
			organismos.add(this);
		} catch (SQLException sqle) {
			Conexiones.rollback();
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	/**
	 * Writes the current name to the row; the set is left as it is, since name changes already go
	 * through setNombre.
	 */
	public void update(boolean commit) throws SQLException {
		if (this.getOrganismo_id() == null)
			throw new NullPointerException(
				"Imposible actualizar un organismo sin conocer su ID");

		Connection c = null;
		PreparedStatement p = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(Organismo.sqlUpdate);
			p.setString(1, this.getNombre());
			p.setInt(2, this.getOrganismo_id());
			p.executeUpdate();
		} catch (SQLException sqle) {
			Conexiones.rollback();
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	public void delete(boolean commit) throws SQLException {
		if (this.organismo_id == null)
			throw new RuntimeException(
				"Imposible eliminar un organismo sin conocer su ID");
		Connection c = null;
		PreparedStatement p = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(Organismo.sqlDelete);
			p.setInt(1, this.getOrganismo_id());
			p.executeUpdate();
			// TreeSet finds the element through compareTo, so removal matches on the current name
			// and then on the id.
			organismos.remove(this);
		} catch (SQLException sqle) {
			Conexiones.rollback();
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	/**
	 * Equality depends only on the id, so two instances that both have a null id are equal.
	 */
	public boolean equals(Object o) {
		if (o == null) return false;
		else if (!(o instanceof Organismo)) return false;
		else if (Objects.equals(organismo_id, ((Organismo) o).organismo_id))
			return true;
		else return false;
	}

	public Set<Asiento> getAsientos() throws SQLException {
		return Asiento.getAsientos(this);
	}

	public Set<Asiento> getAsientos(Calendar fechaMinima, Calendar fechaMaxima)
	throws SQLException {
		return Asiento.getAsientos(this, fechaMinima, fechaMaxima);
	}

	/**
	 * Names sort first, and a null name goes after any other name. For example, "Agua"/7 against
	 * "Agua"/3 ties on the name, so the ids decide and the result is positive.
	 */
	public int compareTo(Organismo t) {
		if (t == null) return -1;
		String cad1 = this.getNombre();
		String cad2 = t.getNombre();
		if (cad1 == cad2) return comparaIds(t);
		else if (cad1 == null || cad2 == null) {
			if (cad1 == null) return 1;
			else return -1;
		} else {
			int res = cad1.compareTo(cad2);
			return res != 0 ? res : comparaIds(t);
		}
	}

	/**
	 * Example: 3 against null gives a negative result, so the instance with no id sorts after the
	 * one with id 3.
	 */
	private int comparaIds(Organismo t) {
		// Entries without an id go last.
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(getOrganismo_id(), t.getOrganismo_id());
	}

	/**
	 * Returns the shared set itself, so any caller that iterates it must synchronize on it.
	 */
	public static Set<Organismo> getOrganismos() {
		return Organismo.organismos;
	}

	/**
	 * A null id yields a new empty, unsaved instance that is not in the set; an unknown id or an
	 * unloaded cache yields null.
	 */
	public static Organismo getInstance(Integer id) {
		if (id == null)
			return new Organismo();
		else if (organismos == null)
			return null;
		else synchronized (organismos) {
			for (Organismo act : organismos) {
				if (id.equals(act.getOrganismo_id()))
					return act;
			}
		}
		return null;
	}

	/**
	 * Returns the first exact match in set order, so among equal names the one with the lowest id
	 * wins.
	 */
	public static Organismo getInstance(String nombre) {
		if (nombre == null)
			return null;
		else if (organismos == null)
			return null;
		else synchronized (organismos) {
			for (Organismo act : organismos) {
				if (nombre.equals(act.getNombre()))
					return act;
			}
		}
		return null;
	}

	/**
	 * For example, id 7 and name "Agua" give "7_Agua", and a null id gives "null_Agua".
	 */
	public String toString() {
		return new StringBuilder(
				String.valueOf(this.getOrganismo_id())).
				append("_").
				append(this.getNombre()).toString();
	} //toString

	/**
	 * The hash comes only from the id, to stay consistent with equals. Id 5 hashes the string
	 * "OrganismoDAO:5", and a null id hashes "OrganismoDAO:0".
	 */
	public int hashCode() {
		Integer id = this.getOrganismo_id();
		String strHash =
			new StringBuilder("OrganismoDAO:").
				append(Objects.hashCode(id)).toString();
		return strHash.hashCode();
	}
} //Organismo
