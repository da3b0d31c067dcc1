/*
 * Represents one academic title of a curriculum, stored as a row of TituloCurriculum. An existing
 * title is read by its id, while a new one is built in memory with id -1 and gets its generated id
 * only after agregaBdD inserts it under a curriculum. Official titles carry an average grade and
 * non-official ones carry teaching hours, and the getter for each value throws for the other kind.
 * elimina removes a row by id without needing an instance.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.NamingException;

public class Titulo {
	
	private int id_Titulo;
	private String denominacion;
	private String centro;
	private int añoInicio;
	private int añoFin;
	private double calificacion;
	private double horas;
	private boolean oficial;
	private boolean validado;
	private boolean compulsado;

    /**
     * All columns are loaded in one query. An id with no row ends in SQLException, after the
     * finally block has released the connection. If reading the grade or the hours throws, -1.0 is
     * stored for that value instead of aborting the load.
     */
    public Titulo(int id) throws SQLException, NamingException {
    	Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try {
			this.id_Titulo= id;
			String from= "TituloCurriculum";
			String consulta = "SELECT denominacion, centro, añoInicio, añoFin, calificacionMedia, horasLectivas, esOficial, " +
								"estaValidado, estaCompulsado FROM " + from + " WHERE id_Titulo = ?";
			conexion=Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, this.id_Titulo);
			rs = p.executeQuery();
			if(rs.next()){
				this.denominacion = rs.getString("denominacion"); 
				this.centro= rs.getString("centro");   
				this.añoInicio= rs.getInt("añoInicio"); 
				this.añoFin= rs.getInt("añoFin");
				try {
					this.calificacion= rs.getDouble("calificacionMedia");
				}catch(Exception e){
					this.calificacion = -1.0;
				}    
				try {
					this.horas = rs.getDouble("horasLectivas"); 
				}catch(Exception e){
					this.horas = -1.0;
				}
				this.oficial= rs.getBoolean("esOficial"); 
				this.validado = rs.getBoolean("estaValidado");  
				this.compulsado= rs.getBoolean("estaCompulsado"); 	
			}else{
				throw new SQLException("NO existe el titulo especificado");
			}
		}finally {
			Conexiones.desconectar(conexion,p,rs);
		}
    }
	
	/**
	 * Only the value that matches the kind of title is kept. For example, (..., 7.5, 120, false)
	 * stores horas 120 and leaves calificacion at 0.0. New titles always start neither validated
	 * nor compulsado.
	 */
	public Titulo(String denominacion, String centro, int añoIni, int AñoF, 
				  double calificacion, double horas, boolean esOficial) {
		this.id_Titulo = -1; 
		this.denominacion = denominacion;
		this.centro = centro;
		this.añoInicio = añoIni;
		this.añoFin = AñoF;
    	if(esOficial) {
    		this.calificacion = calificacion;
    	}else {
    		this.horas = horas;
    	}
    	this.compulsado = false;
    	this.validado = false;
    	this.oficial = esOficial;
	}
	
	public int getId() {
		return this.id_Titulo;
	}
	public String getDenominacion() {
		return denominacion;
	}

	public String getCentro() {
		return centro;
	}

	public int getAñoInicio() {
		return añoInicio;
	}

	public int getAñoFin() {
		return añoFin;
	}
	
	public double getCalificacion() throws Exception {
		if(this.oficial)
			return calificacion;
		else
			throw new Exception("Los titulos NO OFICIALES no llevan asociada una calificación media");
	}
	
	public double getHoras() throws Exception {
		if(!this.oficial)
			return horas;
		else
			throw new Exception("Los titulos OFICIALES no llevan asociado las horas lectivas");
	}
	
	public boolean esOficial() {
		return oficial;
	}
	
	public boolean estaValidado() {
		return validado;
	}
	
	public boolean estaCompulsado() {
		return compulsado;
	}
	
	/**
	 * Inserts this title under the given curriculum id with both the validated and compulsado
	 * flags false, whatever the object holds. The SQL text passes through Conexiones.prepareCall
	 * together with the key column name. Parameter 11 is registered as a NUMERIC output after the
	 * ten inputs, and the id it returns replaces -1.
	 */
	protected void agregaBdD(int id_Curriculum) throws SQLException, NamingException {
		Connection conexion=null;
		CallableStatement p=null;
		try{
			conexion=Conexiones.conectar();
			String tabla="TituloCurriculum";
			String insert = "INSERT INTO " + tabla + "(denominacion, centro, añoInicio, añoFin, " +
							"calificacionMedia, HorasLectivas, esOficial, " +
							"id_Solicitante, estaValidado, estaCompulsado) VALUES (?,?,?,?,?,?,?,?,?,?)";
			p = conexion.prepareCall(Conexiones.prepareCall(insert, "id_Titulo"));
			p.setString(1, denominacion);
			p.setString(2, centro);
			p.setInt(3, añoInicio);
			p.setInt(4, añoFin);
			p.setDouble(5, calificacion);
			p.setDouble(6, horas);
			p.setBoolean(7, oficial);
			p.setInt(8, id_Curriculum);
			p.setBoolean(9, false);
			p.setBoolean(10, false);
			p.registerOutParameter(11, Types.NUMERIC, 20);
			p.executeUpdate();	
			this.id_Titulo = p.getInt(11);
		}finally {
			Conexiones.desconectar(conexion,p);
		}
	}
	
	/**
	 * Deletes by id directly; the affected row count is ignored, so a missing id raises no error.
	 */
	public static void elimina(int id) throws SQLException, NamingException {
		String tabla   = "TituloCurriculum";
		String delete = "DELETE FROM " + tabla + " WHERE id_Titulo = ?";
		Connection conexion=null;
		PreparedStatement p=null;
		try{
			conexion=Conexiones.conectar();
			
			p = conexion.prepareStatement(delete);
			p.setInt(1, id);
			p.executeUpdate();
		}finally {
			Conexiones.desconectar(conexion,p);
		}
	}
	
}
