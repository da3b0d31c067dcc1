package es.elvoro.util.registro.dao;

import es.elvoro.util.jndi.JNDI;
import es.elvoro.util.registro.Propiedades;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Static helpers for getting pooled connections and releasing them, optionally committing before
 * release.
 */
public final class Conexiones {

	private static String dataSourceName = Propiedades.DATASOURCENAMEFORSERVLETCONTEXT;

	private static String dataSourceNameEJB = Propiedades.DATASOURCENAMEFOREJBCONTEXT;

	// Constantes con los nombres de las tablas

	public static final String tAPLICACION = " Aplicacion ";
	public static final String tASIENTO = " Asiento ";
	public static final String tCA = " CA ";
	public static final String tFICHERO = " Fichero ";
	public static final String tJUSTIFICANTE = " Justificante ";
	public static final String tORGANISMO = " Organismo ";
	public static final String tSOLICITANTE = " Solicitante ";
	public static final String tSOLICITUD = " Solicitud ";
	public static final String tTIPODOCUMENTO = " TipoDocumento ";
	public static final String tESTADO = " Estado ";
	public static final String tPROCEDIMIENTOS = " PROCEDIMIENTOS ";

	// Para impedir que se pueda crear otra instancia de la clase
	private Conexiones() {
	}

	/**
	 * A JNDI lookup failure is reported as an SQLException carrying the lookup error.
	 */
	public static Connection getConnection() throws SQLException {

		DataSource miDataSource = null;
		Connection res = null;
		try {
			miDataSource = JNDI.getDataSource(dataSourceName);
			res = miDataSource.getConnection();
			if (res == null || res.isClosed()) {
				throw new SQLException("No hay conexion o esta cerrada");
			}
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new SQLException("No se pudo obtener el DataSource " + dataSourceName, ne);
		}
		return res;
	}

	static void rollback(Connection c) {
		if (c == null)
			return;
		try {
			c.rollback();
		} catch (SQLException sqle) {
			throw new RuntimeException(sqle);
		}
	}

	// Transforma la consulta en begin <<consulta>> returning <<ids>> into <<?>>
	// end;
	// <<ids>>: lista de nombres de atributos devueltos concatenados con ", "
	// <<?>>: tantos signos de interrogación como ids separados por ", "
	public static String prepareCall(String consulta, String... ids) {
		StringBuffer sb = new StringBuffer("begin ");

		sb.append(consulta);
		sb.append(" returning ");

		for (int i = 0; i < ids.length; i++) {
			sb.append(ids[i]);
			sb.append(", ");
		}
		// This removes the trailing separator. With no ids, the match is a ", " inside the query,
		// if it has one.
		int index = sb.lastIndexOf(", ");
		if (index > 0) {
			sb.delete(index, index + 2);
		}

		sb.append(" into ");
		for (int i = 0; i < ids.length; i++) {
			sb.append("?, ");
		}
		index = sb.lastIndexOf(", ");
		if (index > 0) {
			sb.delete(index, index + 2);
		}
		sb.append("; end;");

		return sb.toString();
	}

	/**
	 * Failures to close are swallowed here; a commit failure propagates as a RuntimeException after
	 * the connection is closed.
	 */
	public static void desconectar(Connection c, boolean commit) {
		try {
			if (commit)
				commit(c);
		} catch (RuntimeException e) {
			throw e;
		} finally {
			try {
				c.close();
			} catch (Throwable e) {
			} finally {
				c = null;
			}
		}
	}

	/**
	 * A commit failure here propagates as a RuntimeException, but
	 * only after the statement and the connection are closed.
	 */
	public static void desconectar(Connection c, PreparedStatement p,
			boolean commit) {

		try {
			if (commit)
				commit(c);
		} finally {
			try {
				if (p != null)
					p.close();
			} catch (Throwable e) {
			} finally {
				p = null;
			}
			desconectar(c, commit);
		}
	}

	public static void desconectar(PreparedStatement p) {
		try {
			if (p != null)
				p.close();
		} catch (Throwable e) {

		} finally {
			p = null;
		}
	}

	/**
	 * Close order is result set, then statement, then connection. The connection is committed a
	 * second time inside desconectar(c, commit).
	 */
	public static void desconectar(Connection c, PreparedStatement p,
			ResultSet rs, boolean commit) {
		try {
			if (commit)
				commit(c);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Throwable e) {
			} finally {
				rs = null;
			}

			try {
				if (p != null)
					p.close();
			} catch (Throwable e) {
			} finally {
				p = null;
			}

			desconectar(c, commit);
		}
	}

	private static void commit(Connection c) {
		if (c == null)
			return;
		try {
			c.commit();
		} catch (SQLException sqle) {
			throw new RuntimeException(sqle);
		}
	}
}
