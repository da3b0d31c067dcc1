package es.elvoro.sabi.libro;

import es.elvoro.sabi.db.util.Conexiones;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Clase que vuelca los roles de los colaboradores de los libros en una entidad relacional.
 */
public class RolLibro {
	/**
	 * -1 marks "not set". The ResultSet constructor never assigns idformulario, so it stays -1.
	 */
	private int idroLlibro=-1;
	private String rolLibro=null;
	private int idformulario=-1;
	
	/**
	 * These are per-instance tables filled by load(). Instances built from a row carry their own
	 * empty ones.
	 */
	Hashtable<Integer, String> hasroles=new Hashtable<Integer, String>();
	ArrayList<RolLibro> roles=new ArrayList<RolLibro>();
	private SQLException errorCarga=null;

	/** 
	 *@return identificador único del rol recuperado.
	 */
	public int getIdroLlibro() {
		return idroLlibro;
	}

	/**
	 * 
	 * @param idroLlibro identificador de la tabala rol de un libro.
	 */
	public void setIdroLlibro(int idroLlibro) {
		this.idroLlibro = idroLlibro;
	}

	/**
	 *
	 * @return nombre del rol recuperado.
	 */
	public String getRolLibro() {
		return rolLibro;
	}

	
	/** 
	 * @param rolLibro nombre del rol.
	 */
	public void setRolLibro(String rolLibro) {
		this.rolLibro = rolLibro;
	}
	
	
	/**
	 * Constructor de la clase que obtienen los datos de roles de la BBDD.
	 * @throws SQLException Error producido por una incidencia en la conexión a la BBDD.
	 */
	public RolLibro() throws SQLException{
		// Every no-argument instance queries the table again. Nothing is shared between instances.
		load();
		if (errorCarga != null)
			throw errorCarga;
	}
	
	/**
	 * Constructor de la clase rol a partir de resultados ofrecidos por el objeto 
	 * ResultSet.
	 * @param rs resultados de la consulta.
	 * @throws SQLException error que se puede producir en la consulta a la BBDD.
	 */
	public RolLibro(ResultSet rs) throws SQLException
	{
		idroLlibro=rs.getInt("idrollibro");
		rolLibro=rs.getString("rollibro"); 
	}
	
	/**
	 * Método que accede a la propiedad roles de la clase roles de colaborador 
	 * de libro.
	 * @return contiene la relación de roles.
	 */
	public ArrayList<RolLibro> getRolesColaboradoresLibro()
	{
		return roles;
	}
	/**
	 * Método para cargar los datos de los roles.
	 */
	public void load()
	{
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;
		errorCarga = null;
		try 
		{
			conexion = Conexiones.conectar();
		    st = conexion.createStatement();
		    rs = st.executeQuery("select * from rollibro");
		    while(rs.next())
		    {
		    	RolLibro rol = new RolLibro(rs);
		    	hasroles.put(rol.getIdroLlibro(), rol.getRolLibro());
		    	roles.add(rol);
		    }
		}
		
		catch (Throwable t)
		{
			t.printStackTrace();
			// On failure, the tables keep the rows read before the error, and the error is kept
			// so the constructor can throw it.
			errorCarga = (t instanceof SQLException) ? (SQLException) t : new SQLException(t);
			return;
		}
		finally
		{
		  Conexiones.desconectar(conexion, st, rs); 
		}
	}

/**
 * Método que obtiene los datos de roles filtrados por el identificador del formulario.
 * @param idformulario identificador del formulario.
 * @return ArrayList con una relación de roles que rellenan los datos del formulario de colaboradores.
 */
	public static ArrayList<RolLibro> getRoles(int idformulario)
	{
		ArrayList<RolLibro> rolesPorFormulario=new ArrayList<RolLibro>(); 
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;
		try 
		{
			conexion = Conexiones.conectar();
		    st = conexion.createStatement();
		    // Roles with a null idformulario apply to every form. For form 2, the result is those
		    // shared roles plus the roles of form 2.
		    rs = st.executeQuery("select * " +
		    					 "from rollibro where idformulario is null or idformulario = "+idformulario);
		    while(rs.next())
		    {
		    	RolLibro rol = new RolLibro(rs);
		    	rolesPorFormulario.add(rol);
		    }
		}
		
		catch (Throwable t)
		{
			// Errors return the rows read so far, possibly an empty list, and never null.
			t.printStackTrace();
		}
		finally
		{
		  Conexiones.desconectar(conexion, st, rs); 
		}
		return rolesPorFormulario;
	}

/**
 * Método que recupera el nombre del rol dado su identificador.
 * @param idrol identificador del rol en la tabla sql de rollibro.
 * @return nombre del rol.
 */
	public String getNombreRol(int idrol)
	{
		// Returns null for an unknown id, or if load() read no rows.
		return hasroles.get(idrol);
	}
/**
 * Método para acceder al identificador del formulario.
 * @return identificador del formulario del tipo de publicación.
 */
	public int getIdformulario() {
		return idformulario;
	}
/**
 * Método para establecer el identificador del formulario del tipo de publicación.
 * @param idformulario identificador del formulario del tipo de publicación.;
 */
	public void setIdformulario(int idformulario) {
		this.idformulario = idformulario;
	}
}
