package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.NamingException;

/**
 * Representa el objeto de un Titulo
 * de un CV
 */
public class Titulo {
	
	private int id_Titulo;
	private String denominacion, centro;
	private int añoInicio, añoFin;
	private double calificacion, horas; 
	private boolean oficial, validado, compulsado;
	
	/**
	 * Construye una instancia sobre un titulo
	 * de un CV ya existente en BdD
	 * @param id, identificador del Titulo
	 * a recuperar
	 */
	public Titulo(final int id) throws SQLException, 
									   NamingException {
		Connection conexion     = null;
		PreparedStatement p     = null;
		ResultSet         rs	= null;
		
		
		try{
			
			// Primero asignamos el identificador
			id_Titulo=id;
			String from="TituloCurriculum";
			// Segundo construimos la sentencia
			String consulta="SELECT denominacion, centro, añoInicio, " +
					"añoFin, calificacionMedia, horasLectivas, " +
					"esOficial, estaValidado, estaCompulsado " +
					"FROM "+from +" WHERE id_Titulo = ?";
			
			// Tercero recuperamos la conexion
			conexion = Conexiones.conectar();
			
			// Cuarto la sentencia Sql
			p = conexion.prepareStatement(consulta);
			
			// Quinto asignamos a los parametros sus valores
			p.setInt(1, id_Titulo);
			
			// Sexto realizamos la consulta
			rs = p.executeQuery();
			
			// Los valores se asignan desde el resultado
			if (rs.next()){
				denominacion = rs.getString("denominacion");
				centro = rs.getString("centro");
				añoInicio = rs.getInt("añoInicio");
				añoFin = rs.getInt("añoFin");
				
				//Puesto que para los titulos Oficial
				//no tiene que haber horas y para los
				//no oficiales no habra media
				try{
					calificacion = rs.getDouble("calificacionMedia");
				}catch(Exception e){
					calificacion = -1;
				}
				try{
					horas = rs.getDouble("horasLectivas");
				}catch(Exception e){
					horas = -1;
				}
				
				oficial = rs.getBoolean("esOficial");
				validado = rs.getBoolean("estaValidado");
				compulsado = rs.getBoolean("estaCompulsado");
			}else{
				// A missing row fails construction, so a built Titulo always comes from an
				// existing record.
				throw new SQLException("NO existe el titulo especificado");
			}
			
		}finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	/**
	 * Construye un Titulo que no existe
	 * en la BdD para almacenarlo
	 * @param denominacion
	 * @param centro
	 * @param añoIni
	 * @param AñoF
	 * @param calificacion
	 * @param horas
	 */
	public Titulo(final String denominacion,final String centro,
			final int añoIni,final int AñoF,final double calificacion,
			final double horas,final boolean esOficial) {
		// -1 marks a title not yet stored; agregaBdD replaces it with the generated id.
		id_Titulo = -1;
		this.denominacion = denominacion;
		this.centro = centro;
		this.añoInicio = añoIni;
		this.añoFin = AñoF;
		// Only the value matching the kind is kept: the grade for official titles, the hours
		// otherwise. The other stays 0 and is still written by agregaBdD.
		if (esOficial)
			this.calificacion = calificacion;
		else
			this.horas  = horas;
		this.compulsado = false;
		this.validado = false;
		this.oficial = esOficial;
	}
	
	public int getId(){
		return id_Titulo;
	}
	
	public String getDenominacion(){
		return denominacion;
	}
	
	public String getCentro(){
		return centro;
	}
	
	public int getAñoInicio(){
		return añoInicio;
	}
	public int getAñoFin(){
		return añoFin;
	}
	
	/**
	 * Throws for non-official titles, so check esOficial() first.
	 */
	public double getCalificacion() throws Exception{
		if(oficial)return calificacion;
		throw new Exception("Los titulos NO OFICIALES no llevan asociada " +
				"una calificación media");
	}
	
	public double getHoras() throws Exception{
		if(!oficial)return horas;
		throw new Exception("Los titulos OFICIALES no llevan asociado las horas" +
				" lectivas");
	}
	
	public boolean esOficial(){
		return oficial;
	}	
	
	public boolean estaValidado(){
		return validado;
	}
	
	public boolean estaCompulsado(){
		return compulsado;
	}
	/**
	 * Inserta en BdD el Titulo dado ¡No hace 
	 * insercciones referenciadas a él!
	 * Cambia el atributo id_Titulo al 
	 * autoincremental que le tiene reservado 
	 * la BdD 
	 * @param id_Curriculum, identificador del 
	 * CV al que pertenece el titulo
	 */
	protected void agregaBdD(int id_Curriculum) 
		throws SQLException, NamingException  {
		Connection conexion     = null;
		CallableStatement p     = null;
		
		try{
			conexion = Conexiones.conectar();
			
			String tabla = "TituloCurriculum";
			String insert = "INSERT INTO "+tabla
				+"(denominacion, centro, añoInicio, añoFin, calificacionMedia"
				+", HorasLectivas, esOficial, id_Solicitante, estaValidado, "
				+"estaCompulsado) VALUES (?,?,?,?,?,?,?,?,?,?)";
			
			// Conexiones.prepareCall is given the key column name. Parameter 11, after the ten
			// values, is registered as output and read back as the new id.
			p = conexion.prepareCall(Conexiones.prepareCall(insert, "id_Titulo"));
			
			// Construimos la sentencia Sql 
			p.setString(1, denominacion);
			p.setString(2,centro);
			p.setInt(3, añoInicio);
			p.setInt(4, añoFin);
			p.setDouble(5, calificacion);
			p.setDouble(6, horas);
			p.setBoolean(7,oficial);
			p.setInt(8, id_Curriculum);
			
			
			// Un Titulo recien añadido no se 
			// puede haber compulsado ni validado
			p.setBoolean(9, false);
			p.setBoolean(10, false);
			p.registerOutParameter(11, Types.NUMERIC,20);
			
			// Realizamos la consulta
			p.executeUpdate();
			
			id_Titulo = p.getInt(11);	
			
		}finally {
			Conexiones.desconectar(conexion, p);
		}	
	}
	
	public static void elimina(int id) throws SQLException, NamingException {
		String tabla = "TituloCurriculum";
		String delete = "DELETE FROM "+tabla+" WHERE id_Titulo = ?";
		
		Connection conexion = null;
		PreparedStatement p = null;
		
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(delete);
			p.setInt(1, id);
				
			p.executeUpdate();
		}finally {
			Conexiones.desconectar(conexion, p);
		}
	}

}
