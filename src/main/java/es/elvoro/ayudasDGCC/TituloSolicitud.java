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
 * Clase que almacena los datos de un titulo
 */
public class TituloSolicitud implements Comparable<TituloSolicitud>{

	/**
	 * Identificador del Titulo que se maneja.
	 */
	private Integer id_Titulo = null;
	/**
	 * Denominacion del titulo
	 */
	private String denominacion = null;
	/**
	 * Centro oficial del que procede
	 */
	private String centro = null;
	/**
	 * Agnio de inicio
	 */
	private Integer añoInicio = null;
	/**
	 * Agnio de fin
	 */
	private Integer añoFin = null;
	/**
	 * Calificacion media
	 */
	private Double calificacion = null;
	/**
	 * NºHoras Lectivas
	 */
	private Double horas = null;
	/**
	 * Indica si es un Titulo oficial o no
	 */
	private Boolean oficial = null;
	/**
	 * Indica si ya habia sido validado
	 */
	private boolean validado = false;
	/**
	 * Indica si ya habia sido compulsado
	 */
	private boolean compulsado = false;
	/**
	 * Identificador del Curriculum al que
	 * pertenece el titulo
	 */
	private Integer id_Solicita = null;
	
	
	/**
	 * Instancia el objeto sobre un identificador dado (con los valores 
	 * que se encuentren en BdD!)
	 * @param id (Para el Titulo insertado dado)
	 * @throws SQLException
	 * @throws NamingException
	 */
	public TituloSolicitud(final int id) throws SQLException, 
											  	NamingException{
		this.id_Titulo = id;
		load();
	}
	
	/**
	 * Constructor vacio para solicitarlo en auxiliares
	 */
	private TituloSolicitud(){
		// Nada
	}
	
	
	/**
	 * Para los auxiliares no hace falta solicitar nada
	 * y devolver la instancia nueva
	 * @return
	 */
	public static TituloSolicitud getNewInstance(){
		return new TituloSolicitud();
	}
	
	
	/**
	 * Para cargar en los atributos los datos del 
	 * objeto que se encuentren en Base de Datos
	 * @throws NullPointerException
	 * @throws SQLException
	 * @throws NamingException
	 */
	
	public void load() throws SQLException, NamingException{
		Connection conexion   = null;
		PreparedStatement p   = null;
		ResultSet         rs  = null;
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(SELECT);
			// Unboxing a null id_Titulo here throws NullPointerException.
			p.setInt(1, id_Titulo);
			
			rs = p.executeQuery();
			
			if (rs.next()){
				denominacion = rs.getString(1);
				centro = rs.getString(2);
				añoInicio = rs.getInt(3);
				añoFin = rs.getInt(4);
				
				// Calificaciones a null's
				
				calificacion = rs.getDouble(5);
				if (rs.wasNull()) calificacion = null;
				
				horas = rs.getDouble(6);
				if (rs.wasNull()) horas = null;
				
				// Resto
				
				oficial = rs.getBoolean(7);
				validado = rs.getBoolean(8);
				compulsado = rs.getBoolean(9);
				id_Solicita = rs.getInt(10);
			}else{
				throw new SQLException("NO existe el titulo especificado");
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/**
	 * Para insertar en Base de datos el objeto
	 * @throws SQLException
	 * @throws NamingException
	 * @throws NullPointerException
	 */
	public void insert(Connection conexion) throws SQLException, NamingException{
		
		if (id_Titulo != null) 
			throw new RuntimeException("Imposible insertar un título que ya existe");
		
		CallableStatement p = null;
		
		try{
			p = conexion.prepareCall(INSERT);
			
			p.setString(1, denominacion);
			p.setString(2, centro);
			p.setInt(3, añoInicio.intValue());
			p.setInt(4, añoFin.intValue());
			
			// Calificaciones a null's
			
			if (calificacion != null) p.setDouble(5,calificacion.doubleValue());
			else p.setNull(5, Types.FLOAT);
			
			if (horas != null) p.setDouble(6,horas.doubleValue());
			else p.setNull(6, Types.FLOAT);
			
			// Resto
			
			p.setBoolean(7,oficial.booleanValue());
			p.setBoolean(8,validado);
			p.setBoolean(9,compulsado);
			p.setInt(10,id_Solicita.intValue());
			p.registerOutParameter(11, java.sql.Types.NUMERIC,20);
			
			p.executeUpdate();
		
			// Storing the generated id makes a second insert on the same object throw.
			setIdTitulo(p.getInt(11));
		}finally{
			Conexiones.desconectar(p);
		}
	}
	

	/**
	 * Para actualizar en Base Datos el objeto modificado
	 * @throws SQLException 
	 * @throws NamingException 
	 * @throws NullPointerException
	 */
	public void update() throws SQLException,NamingException {
		if (id_Titulo == null ) 
			throw new NullPointerException("Imposible actualizar un " +
					"título sin conocer su identificador");
		
		Connection conexion = null;
		PreparedStatement p = null;
		
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(UPDATE);
			
			p.setString(1,denominacion);
			p.setString(2,centro);
			p.setInt(3,añoInicio);
			p.setInt(4, añoFin);
			
			// Guardamos null si son dobles
			
			if (oficial && calificacion != null) p.setDouble(5, calificacion);
			else p.setNull(5, Types.FLOAT);
			if (!oficial && horas != null) p.setDouble(6, horas);
			else p.setNull(6, Types.FLOAT);
			
			// Seguimos con los atributos
			
			p.setBoolean(7, oficial);
			p.setBoolean(8,validado);
			p.setBoolean(9,compulsado);
			
			// id_Solicita is not in the UPDATE, so the owning curriculum cannot be changed this
			// way.
			p.setInt(10,id_Titulo);
			
			p.executeUpdate();
			
		}finally{
			Conexiones.desconectar(conexion, p);
		}
	}
	
	/**
	 * Para eliminar en Base de Datos el objeto actual
	 * @throws SQLException
	 * @throws NamingException
	 * @throws NullPointerException
	 */
	public void delete() throws SQLException,NamingException{
		if (id_Titulo == null) 
			throw new NullPointerException("Imposible eliminar un " +
					"título sin conocer su identificador");
		Connection conexion = null;
		PreparedStatement p   = null;
		
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(DELETE);
			p.setInt(1, id_Titulo);
			
			p.executeUpdate();
			
			// Se marca el objeto como
			// inexistente en BdD
			this.setIdTitulo(null);
			this.setCurriculum(null);
		}finally{
			Conexiones.desconectar(conexion, p);
		}
	}

	//----------------------------
	//------ GETTERS Y SETTERS 
	//----------------------------
	
	public Boolean isOficial(){
		return this.oficial;
	}
	
	public boolean isCompulsado(){
		return this.compulsado;
	}
	
	public boolean isValidado(){
		return this.validado;
	}
	
	public Integer getAñoFin(){
		return this.añoFin;
	}
	
	public Integer getAñoInicio(){
		return this.añoInicio;
	}
	
	public Double getCalificacion() throws Exception{
		if(oficial) return this.calificacion;
		else throw new Exception("Los titulos NO OFICIALES no llevan asociada " +
				"una calificación media");
	}
	
	public String getCentro(){
		return this.centro;
	}
	
	public String getDenominacion(){
		return this.denominacion;
	}
	
	public Double getHoras() throws Exception{
		if(!oficial) return this.horas;
		else throw new Exception("Los titulos OFICIALES no llevan asociado las horas" +
		" lectivas");
	}
	
	public Integer getIdTitulo(){
		return this.id_Titulo;
	}
	
	public void setAñoFin(Integer af){
		this.añoFin = af;
	}
	
	public void setAñoInicio(Integer ai){
		this.añoInicio = ai;
	}
	
	public void setCalificacion(Double c){
		this.calificacion = c;
	}
	
	public void setCentro(String c){
		this.centro = c;
	}
	
	public void setDenominacion(String d){
		this.denominacion = d;
	}
	
	public void setHoras(Double h){
		this.horas = h;
	}
	
	public void setIdTitulo(Integer idTitulo){
		this.id_Titulo = idTitulo;
	}
	
	public void setCompulsado(boolean c){
		this.compulsado = c;
	}
	
	public void setValidado(boolean v){
		this.validado = v;
	}
	
	public void setOficial(boolean o){
		this.oficial = o;
	}
	
	/**
	 * Para devolver en un auxiliar un conjunto 
	 * de objetos de este tipo
	 * @param cs
	 * @return
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static Set<TituloSolicitud> getInstance(CurriculumSolicitud cs) throws SQLException,
												  NamingException{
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
			
		} finally {
			Conexiones.desconectar(c, p, rs);
		}
		
		// No titles gives null, not an empty set, so callers must check.
		if (idS.size() <= 0) return null;
		
		// Ordered by compareTo, so every title needs non-null start and end years. Titles that
		// compare as 0 keep only the first one added.
		Set<TituloSolicitud> res = new TreeSet<TituloSolicitud>();
		
		for (Integer i : idS){
			res.add(new TituloSolicitud(i.intValue()));
		}
		
		return res;
	}
	
	/**
	 * Para obtener el auxiliar del Currrículum al que
	 * pertenece este titulo.
	 * NUNCA DEVUELVE NULL!
	 * @return
	 * @throws SQLException 
	 * @throws NamingException 
	 */
	public CurriculumSolicitud getCurriculum() throws SQLException,NamingException{
		return new CurriculumSolicitud(id_Solicita);
	}
	
	/**
	 * Cambia el valor del curriculum al que pertenece
	 * el titulo
	 * @param c
	 */
	public void setCurriculum(CurriculumSolicitud c) {
		this.id_Solicita = (c != null)? c.getIdSolicita() : null;
	}
	
	//----------------------------
	//------ SENTENCIAS SQL
	//----------------------------
	private static String SELECT = "SELECT denominacion, centro, añoInicio, " +
					"añoFin, calificacionMedia, horasLectivas, " +
					"esOficial, estaValidado, estaCompulsado, id_Solicita " +
					"FROM  TituloCurriculumSolicitud  WHERE id_Titulo = ?";
	
	private static String INSERT = Conexiones.prepareCall("INSERT INTO TituloCurriculumSolicitud (denominacion, " +
					"centro, añoInicio, añoFin, calificacionMedia, horasLectivas, " +
					"esOficial, estaValidado, estaCompulsado, id_solicita) " +
					"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)","id_Titulo");
	
	private static String UPDATE = "UPDATE  TituloCurriculumSolicitud " +
					"SET denominacion = ?, centro = ?, añoInicio = ?, añoFin = ?, " +
					"calificacionMedia = ?, horasLectivas = ?, esOficial = ?, " +
					"estaValidado = ?, estaCompulsado = ? WHERE id_Titulo = ?";
	
	private static String DELETE = "DELETE FROM TituloCurriculumSolicitud " + 
						"WHERE id_Titulo = ?";
	
	private static String findByCurriculum = "SELECT id_Titulo " +
		"FROM  TituloCurriculumSolicitud WHERE id_Solicita=?";
	
	
	// Ordena por año de inicio y, a igualdad, por año de fin
	public int compareTo(TituloSolicitud t){
		// Titles with the same id compare as 0. Otherwise years decide, e.g. (2001, 2004) sorts
		// before (2001, 2005), and stored titles with equal years are ordered by id.
		if (this.equals(t)) return 0;
		
		int res = 0;
		res = this.getAñoInicio().compareTo(t.getAñoInicio());
		if (res == 0) res = this.getAñoFin().compareTo(t.getAñoFin());
		if (res == 0 && this.getIdTitulo() != null && t.getIdTitulo() != null)
			res = this.getIdTitulo().compareTo(t.getIdTitulo());
		
		return res;
	}
		
		@Override
		public boolean equals(Object o){
			if (o == null) return false;

			if (!(o instanceof TituloSolicitud)) return false;

			final TituloSolicitud t = (TituloSolicitud)o;
			
			// Objects not yet stored are never equal, not even to themselves. hashCode is not
			// overridden.
			if (this.getIdTitulo() != null && t.getIdTitulo() != null)
				return this.getIdTitulo().equals(t.getIdTitulo());
			else return false;
		}
}
