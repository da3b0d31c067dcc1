package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

/**
 * A language entry belonging to a CurriculumSolicitud; id_Idioma is null until inserted and again
 * after delete.
 */
public class IdiomaSolicitud implements Comparable<IdiomaSolicitud> {
	
	
	//CAMPOS	
	private Integer id_Idioma; // ->Clave primaria de la tabla.
	private String nombre;
	private String nivel;
	private Integer id_Solicita; //-> Identidicador de la instancia del CurriculumSolicitud al que pertenece. 
	
	private static String SELECT = "SELECT idioma, nivel, id_Solicita FROM IdiomaCurriculumSolicitud WHERE id_Idioma = ?";
	/**
	 * Built once at class load; the out parameter added for id_Idioma becomes parameter 4 in
	 * insert.
	 */
	private static String INSERT =  Conexiones.prepareCall("INSERT INTO IdiomaCurriculumSolicitud (idioma, nivel, id_Solicita) VALUES (?, ?, ?)", "id_Idioma");
	private static String UPDATE = "UPDATE  IdiomaCurriculumSolicitud SET idioma = ?, nivel = ? WHERE id_Idioma = ?";
	private static String DELETE = "DELETE FROM IdiomaCurriculumSolicitud WHERE id_Idioma = ?";
	private static String findByCurriculum = "SELECT id_Idioma FROM  IdiomaCurriculumSolicitud WHERE id_Solicita=?"; 
		//CONSTRUCTORES
	
	/**
	 * Constructor de clase que toma datos de la base para formar la instancia.
	 * @param id
	 * @throws SQLException
	 * @throws NamingException
	 */
	private IdiomaSolicitud(int id) throws SQLException, NamingException {
		this.id_Idioma = id;
		// The id must be set before load, which reads by it.
		load();	
	}
	
	private IdiomaSolicitud(){
		
	}
	
	public static IdiomaSolicitud getNewInstance(){
		return new IdiomaSolicitud();
	}

	//METODOS
	/**
	 * Metodo que carga a partir del id, cargando el resto de campos.
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void load()throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(SELECT);
			p.setInt(1, id_Idioma);
			
			rs = p.executeQuery();
			if(rs.next()){
				nombre = rs.getString(1);
				nivel = rs.getString(2);
				// getInt returns 0 for a NULL column, so a missing owner is read as 0, not null.
				id_Solicita = rs.getInt(3);
			}
			else{
				throw new SQLException("No existe la entrada solicitada en la tabla IdiomaCurriculumSolicitud");
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs);			
		}
	}
	/**
	 * Metodo para insertar en la base un objeto
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void insert(Connection conexion)throws SQLException, NamingException{
		if(this.id_Idioma != null){
			throw new RuntimeException("Imposible insertar un idioma que ya existe");
		}
		CallableStatement p = null;
		try{
			p = conexion.prepareCall(INSERT);
			p.setString(1, nombre);
			p.setString(2, nivel);
			p.setInt(3, id_Solicita);
			p.registerOutParameter(4, Types.NUMERIC, 20);
			p.executeUpdate();
			// The generated key makes the object updatable and deletable.
			this.setIdIdioma(p.getInt(4));
		}finally{
			Conexiones.desconectar(p);					
		}
		
	}
	
	/**
	 * Metodo para actualizar un objeto en la base
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void update()throws SQLException, NamingException{
		if(this.id_Idioma == null){
			throw new NullPointerException("Imposible actualizar un idioma sin " +
					"conocer su identificador");
		}
		Connection conexion = null;
		PreparedStatement p = null;
		
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(UPDATE);
			p.setString(1, nombre);
			p.setString(2, nivel);
			p.setInt(3, id_Idioma);
			p.executeUpdate();
		}
		finally{
			Conexiones.desconectar(conexion, p);					
		}
	}
	
	/**
	 * Metodo para borrar un objeto en la base
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void delete()throws SQLException, NamingException{
		if(this.id_Idioma == null){
			throw new NullPointerException("Imposible eliminar un idioma sin " +
					"conocer su identificador");
		}
		Connection conexion = null;
		PreparedStatement p = null;
		
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(DELETE);
			p.setInt(1, id_Idioma);
			p.executeUpdate();
			// Clearing the id and the owner after the delete lets the object be inserted again as
			// new.
			this.setIdIdioma(null);
			this.setCurriculum(null);
		}finally{
			Conexiones.desconectar(conexion, p);					
		}
	}
	
	
	//GETS Y SETS
	public Integer getIdIdioma() {
		return id_Idioma;
	}
	
	public String getNivel() {
		return nivel;
	}
	
	public String getNombre() {
		return nombre;
	}

	public void setIdIdioma(Integer idIdioma) {
		this.id_Idioma = idIdioma;
	}
	
	public void setNivel(String n) {
		this.nivel = n;
	}
	
	public void setNombre(String n) {
		this.nombre = n;
	}
	
	/**
	 * Returns null, not an empty set, when the curriculum has no languages. Each element costs one
	 * more query.
	 */
	public static Set<IdiomaSolicitud> getInstance(CurriculumSolicitud cs)throws SQLException, NamingException{
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<Integer> idS = new ArrayList<Integer>();
		try{
			c = Conexiones.conectar();
			p = c.prepareStatement(findByCurriculum);
			p.setInt(1, cs.getIdSolicita());
			rs = p.executeQuery();
			while(rs.next()){
				idS.add(rs.getInt(1));
			}
		}finally{
			Conexiones.desconectar(c, p ,rs);					
		}
		
		if(idS.size()<=0){
			return null;
		}
		
		//A estas alturas ya tenemos las id y ahora creamos el set
		
		Set<IdiomaSolicitud> res = new TreeSet<IdiomaSolicitud>();
		for(Integer i : idS){
			res.add(new IdiomaSolicitud(i.intValue()));
		}
		
		return res;
	}

	public CurriculumSolicitud getCurriculum() throws SQLException, NamingException{
		return new CurriculumSolicitud(this.id_Solicita);
	}
	
	public void setCurriculum(CurriculumSolicitud c){
		this.id_Solicita = (c!=null?c.getIdSolicita():null);
	}
	
	
	@Override
	public boolean equals(Object o){
		if(o==null){
			return false;
		}
		
		if (!(o instanceof IdiomaSolicitud)) {
			return false;
		}
		
		IdiomaSolicitud i = (IdiomaSolicitud) o;
		
		// Objects without an id never equal anything, not even themselves.
		if(this.getIdIdioma()==null || i.getIdIdioma() == null){
			return false;
		}else{
			return this.getIdIdioma().equals(i.getIdIdioma());
		}
	}

	/**
	 * Orders by name and throws NullPointerException if either name is null; equal names are
	 * ordered by id when both ids are set.
	 */
	public int compareTo(IdiomaSolicitud t) {
		if(this.equals(t))return 0; //Having equals been overriden, use compareTo with caution.
		
		int res = 0;
		
		res = this.getNombre().compareTo(t.getNombre());
		if(res == 0 && this.getIdIdioma() != null && t.getIdIdioma() != null){
			res = this.getIdIdioma().compareTo(t.getIdIdioma());
		}
		
			
		return res;		
	}

	
}
