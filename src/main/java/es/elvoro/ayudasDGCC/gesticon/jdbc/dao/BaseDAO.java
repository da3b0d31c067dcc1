package es.elvoro.ayudasDGCC.gesticon.jdbc.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Clase gen?rica que debe ser extendida por todos los DAO. Contiene m?todos
 * para conectar y desconectar del origen de datos establecido.
 */
public class BaseDAO implements Serializable {

	// Usuario propietario del esquema
	protected String usuario = null;

	protected String contrasena = null;

	// Origen de datos al que nos conectamos
	protected String origenDatos = null;

	// Conexi?n con la base de datos
	protected Connection conexion = null;

	/**
	 * Constructor por defecto.
	 */
	public BaseDAO() {
		// Without explicit credentials the data source is looked up as "java:/gesticon_ds" and
		// connections use no user or password.
		super();
		origenDatos = "gesticon_ds";
	}

	/**
	 * Constructor con usuario, clave y origen de datos.
	 */
	public BaseDAO(String usr, String psw, String ori) {
		super();
		this.usuario = usr;
		this.contrasena = psw;
		this.origenDatos = ori;
	}

	/**
	 * Closes a connection that was left open if the object is collected before desconectar() ran.
	 */
	@Override
	public void finalize() throws Throwable {

		if (conexion != null) {
			desconectar();
		}
	}

	/**
	 * Devuelve el usuario por entrada.
	 */
	public String getusuario() {
		return this.usuario;
	}

	/**
	 * Almacena el nombre de usuario introducido como par?metro.
	 */
	public void setusuario(String newVal) {
		this.usuario = newVal;
	}

	/**
	 * Almacena la clave introducida como par?metro.
	 */
	public void setcontrasena(String newVal) {
		this.contrasena = newVal;
	}

	/**
	 * Almacena el origen de datos introducido como par?metro.
	 */
	public void setorigenDatos(String newVal) {
		this.origenDatos = newVal;
	}

	/**
	 * Crea la conexi?n al origen de datos establecido. Si el usuario es null,
	 * entonces la conexi?n se crea sin usuario ni clave, en otro caso se crea
	 * teniendo en cuenta estos par?metros. Siempre devuelve false.
	 * 
	 * @throws NamingException Si el origen de datos contiene valores incorrectos.
	 * @throws SQLException    SI las propiedades de la conexi?n contienen valores
	 *                         incorrectos.
	 */
	public boolean conectar() throws NamingException, SQLException {

		// The return value is always false, even when a connection is made; callers must check
		// conexion instead.
		boolean retorno = false;
		DataSource miDataSource = null;

		// Creamos el contexto para la conexi?n indicando el origen de datos
		InitialContext ic = new InitialContext();
		miDataSource = (DataSource) ic.lookup("java:/" + origenDatos);
		// The context is only needed for the lookup and is closed before the connection is
		// requested.
		ic.close();

		// If the lookup returns null, conexion is left as it was, which may be null or an older
		// connection.
		if (miDataSource != null) {

			// Si usuario = null entonces se crea la conexi?n sin usuario y clave
			if (usuario == null) {
				conexion = miDataSource.getConnection();
			}

			// En otro caso se crea con los datos de usuario y clave
			else {
				conexion = miDataSource.getConnection(usuario, contrasena);
			}
		}

		return retorno;
	}

	/**
	 * Cierra la conexi?n con el origen de datos.
	 * 
	 * @throws SQLException
	 */
	public boolean desconectar() throws SQLException {

		boolean retorno = false;

		// Safe to call twice: the field is cleared after close, so a second call does nothing.
		if (conexion != null) {
			conexion.close();
			conexion = null;
		}

		// Always returns true once no exception is thrown.
		retorno = true;
		return retorno;
	}

	public Connection getConexion() {
		return conexion;

	}

	/**
	 * Replaces the field without closing any current connection; the next conectar() or
	 * desconectar() acts on the new one.
	 */
	public void setConexion(Connection c) {
		this.conexion = c;

	}

}
