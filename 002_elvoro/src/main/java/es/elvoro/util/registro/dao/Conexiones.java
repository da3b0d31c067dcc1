/*
 * Hands each thread one JDBC connection, taken lazily from a JNDI DataSource and kept in a
 * thread-local, and builds the schema-qualified table names that the DAOs splice into their SQL.
 * DAOs call getConnection, run statements, then call desconectar, which commits when asked but
 * leaves the connection open for the thread's next call; destroy closes it. A connection that
 * already had autocommit off when obtained counts as managed, and commit and rollback then do
 * nothing, leaving the transaction to whoever manages it. prepareCall wraps an INSERT in a PL/SQL
 * block that returns generated columns through output parameters.
 */
package es.elvoro.util.registro.dao;

import es.elvoro.util.jndi.JNDI;
import es.elvoro.util.logs.MCULogger;
import es.elvoro.util.registro.Propiedades;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

public final class Conexiones {
	
	/**
	 * Holds the per-thread connection together with a per-thread managed flag.
	 */
	private static final class ConnectionLocal extends ThreadLocal<Connection> {
		
		ConnectionLocal() { super(); }
		
		private boolean isManaged = false;
		
		private final ThreadLocal<Boolean> managed = new ThreadLocal<Boolean>();
		
		/*
		 * (non-Javadoc)
		 * @see java.lang.ThreadLocal#initialValue()
		 */
		@Override
		protected Connection initialValue() {
			/* Obtenemos el dataSource */
			DataSource ds = null;
			try {
				ds = JNDI.getDataSource(Conexiones.dataSourceName);
			} catch (NamingException ne) {
				throw new RuntimeException(ne);
			}
			/* Obtenemos una conexión */
			try {
				final Connection c = ds.getConnection();
				// The flag is read before getConnection forces autocommit off, so it records only
				// how the connection arrived.
				if (!c.getAutoCommit())
					this.managed.set(Boolean.TRUE);
				return(c);
			} catch (Throwable t) {
				if (t instanceof RuntimeException)
					throw(RuntimeException)t;
				throw new RuntimeException(t);
			}
		}
		
		/*
		 * (non-Javadoc)
		 * @see java.lang.ThreadLocal#remove()
		 */
		@Override
		public void remove() {
			// Closes the connection before clearing both thread-locals, so the next get on this
			// thread opens a new connection.
			try {
				final Connection c = this.get();
				if ((c != null) && (!(c.isClosed())))
					c.close();
			} catch (Throwable t) {
				MCULogger.log("Warning: Error cerrando conexion", t);
			}
			this.managed.remove();
			super.remove();
		}
		
		public boolean isManaged() { return(Boolean.TRUE.equals(this.managed.get())); }

	}
	
	/**
	 * Schema prefix for every table name below.
	 */
	private static String usuario = "regtelprxxx";
	
	private static String dataSourceName = Propiedades.DATASOURCENAMEFORSERVLETCONTEXT;
	private static String dataSourceNameEJB = Propiedades.DATASOURCENAMEFOREJBCONTEXT;
	
	private static ConnectionLocal holder = null;
	/**
	 * Padded with a space on each side so it can sit directly between SQL keywords, e.g. "DELETE
	 * FROM" + this + "WHERE aplicacion_id = ?".
	 */
	public static final String tAPLICACION = new StringBuilder(" ").append(usuario).append(".Aplicacion ").toString();
	public static final String tASIENTO = new StringBuilder(" ").append(usuario).append(".Asiento ").toString();
	public static final String tCA = new StringBuilder(" ").append(usuario).append(".CA ").toString();
	public static final String tFICHERO = new StringBuilder(" ").append(usuario).append(".Fichero ").toString();
	public static final String tJUSTIFICANTE = new StringBuilder(" ").append(usuario).append(".Justificante ").toString();
	public static final String tORGANISMO = new StringBuilder(" ").append(usuario).append(".Organismo ").toString();
	public static final String tSOLICITANTE = new StringBuilder(" ").append(usuario).append(".Solicitante ").toString();
	public static final String tSOLICITUD = new StringBuilder(" ").append(usuario).append(".Solicitud ").toString();
	public static final String tTIPODOCUMENTO = new StringBuilder(" ").append(usuario).append(".TipoDocumento ").toString();
	public static final String tESTADO = new StringBuilder(" ").append(usuario).append(".Estado ").toString();
	
	private Conexiones() { super(); }
	
	/** Método que devuelve la conexión del hilo actual, con autocommit desactivado */
	static Connection getConnection() throws SQLException {
		// The holder is created once under the class lock. destroy may reset it to null, after
		// which a new one is made here.
		synchronized (Conexiones.class) {
			if (holder == null)
				holder = new ConnectionLocal();
		}
		Connection res = holder.get();
		// A closed connection is discarded and reported as an error; the next call obtains a fresh
		// one through initialValue.
		if ((res == null) || res.isClosed()) {
			holder.remove();
			throw new SQLException("No hay conexion o esta cerrada");
		}
		
		// Autocommit is forced off, so statements stay uncommitted until desconectar is called
		// with commit true.
		if(res.getAutoCommit())
		    res.setAutoCommit(false);
		
		return(res);
	}
	
	/**
	 * Método para realizar rollback de la transacción sobre la conexión activa.
	 * Si la conexión es gestionada (tenía el autocommit desactivado al obtenerla)
	 * no se hace nada.
	 */
	static void rollback() {
		if (!holder.isManaged()) {
			try {
				final Connection c = getConnection();
				c.rollback();
			} catch (SQLException sqle) {
				// Rethrown unchecked, so a DAO's catch block propagates this failure in place of
				// its original SQLException.
				throw new RuntimeException(sqle);
			}
		}
	}
	
	
	/**
	 * For prepareCall("INSERT INTO t (a) VALUES (?)", "id") the result is "begin INSERT INTO t (a)
	 * VALUES (?) returning id into ?; end;". With two ids it reads "returning x, y into ?, ?". The
	 * output placeholders come after the statement's own, so their indexes continue its numbering.
	 */
	public static String prepareCall(String consulta, String... ids) {
		StringBuffer sb = new StringBuffer("begin ");
		sb.append(consulta);
		sb.append(" returning ");
		for(int i=0; i<ids.length; i++) {
			sb.append(ids[i]);
			sb.append(", ");
		}
		// Strips the trailing ", " left by the loop.
		int index = sb.lastIndexOf(", ");
		if (index > 0)
			sb.delete(index, index+2);
		sb.append(" into ");
		for(int i=0; i<ids.length; i++) {
			sb.append("?, ");
		}
		index = sb.lastIndexOf(", ");
		if (index > 0)
			sb.delete(index, index+2);
		sb.append("; end;");
		return(sb.toString());
	}
	
	/**
	 * @param c conexión
	 * @param commit si se hace commit
	 */
	public static void desconectar(Connection c, boolean commit) {
		if(commit) 
		 commit(c);
	}

	/**
	 * @param c conexión
	 * @param p sentencia a cerrar
	 * @param commit si se hace commit
	 */
	public static void desconectar(Connection c, PreparedStatement p, boolean commit) {
		// Commit runs first. The statement is still closed in finally when commit throws, and
		// close errors, including a null statement, are swallowed.
		try {
			if(commit)
			    commit(c);
		} finally {
			try {
				p.close();
			} catch (Throwable t) {
			} finally {
				p = null;
			}
			// The connection itself stays open for the thread's next DAO call; only destroy closes
			// it.
			desconectar(c, commit);
		}
	}

	/**
	 * @param c conexión
	 * @param p sentencia a cerrar
	 * @param rs resultado a cerrar
	 * @param commit si se hace commit
	 */
	public static void desconectar(Connection c, PreparedStatement p, ResultSet rs, boolean commit) {
		try {
			if(commit)
			    commit(c);
		} finally {
			try {
				// The result set is closed before its statement, and errors or nulls from either
				// are ignored.
				rs.close();
			} catch (Throwable t) { }
			rs = null;
			try {
				p.close();
			} catch (Throwable t) { }
			p = null;
			desconectar(c, commit);
		}
	}

	/**
	 * Hace commit sobre la conexión salvo que sea gestionada.
	 * @param c conexión
	 */
	private static void commit(Connection c) {
		// Managed connections are never committed here; a failed commit is rethrown unchecked.
		if (!holder.isManaged()) {
			try {
				c.commit();
			} catch (SQLException sqle) {
				throw new RuntimeException(sqle);
			}
		}
	}
	
	public static void destroy() {
		if (holder != null) {
			// Closes only the calling thread's connection, then drops the holder so that
			// getConnection builds a new one.
			holder.remove();
			holder = null;
		}
	}

}
