package es.elvoro.consultaDNI;

import es.elvoro.exception.FaltaPropiedadException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;

import oracle.jdbc.pool.OracleDataSource;

/**
 * Only static helpers. The class is abstract, so it is never instantiated.
 */
public abstract class Conexiones {
	/*
	 * Función para obtener una conexión a la base de datos
	 */
	public static Connection conectar()throws SQLException, NamingException, FaltaPropiedadException
	{
		final String FICHERO_CONFIGURACION = "parametros.properties"; 
		java.sql.Connection c = null;
		try {
		       //Leo de un properties la url de conexion
		       Class clase = ConsultaIdentidad.class;
		       ClassLoader classLoader = clase.getClassLoader();
		       // This is null when parametros.properties is not on the classpath. Properties.load
		       // then throws NullPointerException, which the catch below turns into
		       // NamingException.
		       InputStream inputStream = classLoader.getResourceAsStream( FICHERO_CONFIGURACION );
		       //Leemos las propiedades del fichero de configuración
		        Properties propiedades = new Properties();
		        propiedades.load( inputStream );
		        inputStream.close();
		        //Obtengo los valores necesarios para conectarme a la BBDD (url, pass y usuario)
		        String cadUrl  = propiedades.getProperty("basedatos.url");
		        String usuario = propiedades.getProperty("basedatos.username");
		        String clave   = propiedades.getProperty("basedatos.password");
		        		        
		        // Any one of the three keys missing fails with a single exception that names all
		        // three.
		        if ((cadUrl == null) || (usuario == null ) || (clave == null ) ){
		        	throw new FaltaPropiedadException("basedatos.url ó basedatos.username ó basedatos.password");
		        }
		        //Nos conectamos a la BBDD por medio de esos valores
		        OracleDataSource ds = new OracleDataSource();
   		        ds.setURL(cadUrl);
		        c = ds.getConnection(usuario, clave);
		        if(c == null || c.isClosed())
				{
					throw new SQLException("No hay conexion o esta cerrada");
				}
		} catch(NullPointerException npe)
		{
			// Every NullPointerException in the block, including one from a missing properties
			// file, reaches callers as NamingException.
			throw new NamingException(npe.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
			
		// Null only when reading the properties failed with an IOException, since that path is
		// printed and not thrown. Every other failure throws.
		return c;
	}

	/*
	 * Funcion para desconectarse de base de datos
	 * @param conn - Connection, conexion
	 */
	public static void desconectar(Connection conn){
		try{
			conn.close();
		}catch(Throwable e){}
		conn = null;
	}//desconectar

	/*
	 * Funcion para desconectarse de base de datos
	 * @param c - Connection, conexion
	 * @param p - PreparedStatement, PreparedStatement
	 */
	public static void desconectar(Connection c, PreparedStatement p){
    	try{
    		// The statement is closed before the connection. Each close has its own try, so a null
    		// or failing argument does not stop the next close.
    		p.close();
    	}catch(Throwable e){}
    	p = null;
    	try{
    		c.close();
    	}catch(Throwable e){}
    	c = null;
    }//desconectar

	/*
	 * Funcion para desconectarse de base de datos y activa el autocommit
	 * @param c - Connection, conexion
	 * @param p - PreparedStatement, PreparedStatement
	 * @param rs - ResultSet, ResultSet
	 */
	public static void desconectar(Connection c, PreparedStatement p, ResultSet rs){
    	try{
    		rs.close();
    	}catch(Throwable e){}
    	rs = null;
    	try{
    		p.close();
    	}catch(Throwable e){}
    	p = null;
    	try{
    		if(c!=null)
    		{
	    		// Under JDBC, turning auto-commit back on during a transaction commits it. So
	    		// pending changes are committed here, not discarded, before the close.
	    		if(!c.getAutoCommit()) c.setAutoCommit(true);
	    		c.close();
    		}
    	}catch(Throwable e){}
    	c = null;
    }//desconectar

	/**
	 * Function para deshabilitar autocommit
	 * @param   c  Connection
	 * @param   auto  boolean, se deshabilita si se pone a false
	 * @return el valor de autocommit que tenía la conexión antes del cambio.
	 */
	public static boolean setAutoCommit(Connection c, boolean auto) throws SQLException
	{
		// The previous mode is returned so the caller can restore it. The connection is only
		// changed when the requested mode differs.
		boolean autoCommitAnterior = c.getAutoCommit();
		if ((!auto) && (autoCommitAnterior))
			c.setAutoCommit(false);
		else if ((auto) && (!autoCommitAnterior))
			c.setAutoCommit(true);
		return  autoCommitAnterior;
	} 
	/**
	 * Function para hacer rollback a una conexión
	 * @param   conexion  Connection
	 */
	public static void rollback(Connection conexion)
	{
		try{
			// Rollback is skipped in auto-commit mode, where no transaction is open. A
			// SQLException is rethrown unchecked.
			if (!conexion.getAutoCommit())
				conexion.rollback();
		} catch(SQLException sqle)
		{
			throw new RuntimeException(sqle);
		}
	}
}/*CLASS Conexiones*/
