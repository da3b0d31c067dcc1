/*
 * Holds one journal record in memory and moves it to and from the database. buscar loads the row
 * for id_revista into the fields, building an Ambito through its own buscar and a previous-journal
 * Revista that carries only an id. actualizar sends the current fields, an action and a requester
 * id to the stored function actualiza_datos_revista and returns its text result.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.NamingException;

public class Revista {
	
	private long id_revista = -1;

	private String nombre_actual = null;
	
	private Revista revista_antigua = null;
	
	private Ambito ambito = null;

	private int anyo = -1;

	public Revista  ()
	{

	}
	
	public int getAnyo() {
		return anyo;
	}
	public void setAnyo(int anyo) {
		this.anyo = anyo;
	}
	

	public long getId_revista() {
		return id_revista;
	}

	public void setId_revista(long id_revista) {
		this.id_revista = id_revista;
	}
	
	public String getNombre_actual() {
		return nombre_actual;
	}

	public void setNombre_actual(String nombre_actual) {
		this.nombre_actual = nombre_actual;
	}

	public Revista getRevista_antigua() {
		return revista_antigua;
	}

	public void setRevista_antigua(Revista revista_antigua) {
		this.revista_antigua = revista_antigua;
	}
	
	public Ambito getAmbito() {
		return ambito;
	}

	public void setAmbito(Ambito ambito) {
		this.ambito = ambito;
	}
	
	
	/**
	 * Each optional field goes as SQL NULL when unset: an ambito or previous journal without a
	 * positive id, a year of 0 or less, or a null or empty name. Returns the function's VARCHAR
	 * result, or the exception message when the call fails.
	 */
	public String actualizar (String accion, long id_solicita)
	{
		Connection conexion = null;
		CallableStatement cstmt = null;
		String errores= null;
		try{
			conexion  = Conexiones.conectar();
			
			cstmt = conexion.prepareCall ("{?= call actualiza_datos_revista (?,?,?,?,?,?,?)}");
		    cstmt.registerOutParameter(1, Types.VARCHAR);
		    cstmt.setString(2,accion);
		    cstmt.setLong(3, this.getId_revista());
		    
		    if(ambito!=null && ambito.getId_ambito() >0)
		    	cstmt.setLong(4, this.getAmbito().getId_ambito());
		    else
		    	cstmt.setNull(4, Types.NUMERIC);
		    		    
		    if (anyo > 0)
		    	cstmt.setInt(5,this.getAnyo());
		    else
		    	cstmt.setNull(5, Types.DOUBLE);
		    
		    if (nombre_actual != null && !nombre_actual.equals(""))
		    	cstmt.setString(6,this.getNombre_actual());
		    else
		    	cstmt.setNull(6, Types.VARCHAR);
		    
		    if(revista_antigua != null  && revista_antigua.getId_revista() > 0)
		    	cstmt.setLong(7, this.getRevista_antigua().getId_revista());
		    else 
		    	cstmt.setNull(7, Types.NUMERIC);

		    cstmt.setLong(8,id_solicita);
		    
		    cstmt.execute();
		    errores = cstmt.getString(1);
		    
		}catch(SQLException s){
			return s.getMessage();
		} 
		catch (NamingException e) {
			return e.getMessage();
		}
		finally{
			// The statement is closed here because this desconectar call receives only the
			// connection.
			try{
				if (cstmt != null)
					cstmt.close();
			}catch(SQLException s){s.printStackTrace();}
			cstmt = null;
			Conexiones.desconectar(conexion);
		}
		return errores;
	}
	
	/**
	 * Overwrites fields from the matching row; when no row matches or the query fails the fields
	 * stay as they were, and errors are only printed.
	 */
	public void buscar()
	{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		
		

		try{
		conexion = Conexiones.conectar();
		StringBuffer sql =new StringBuffer();
		sql.append("SELECT r.id_revista, r.id_ambito, r.nombre_actual, r.revista_antigua,");
		sql.append(" r.anyo_inicio from revistas r where ");
		if (id_revista > 0)
			sql.append(" id_revista =? ");		
		p = conexion.prepareStatement(sql.toString());
		
		if (id_revista > 0)
			p.setLong(1, id_revista);

		rs = p.executeQuery();
		if(rs.next())
		{
			id_revista = rs.getLong("id_revista");
			nombre_actual = rs.getString("nombre_actual");
			// getLong gives 0 for SQL NULL, so a missing previous journal creates no object and
			// keeps any one set earlier.
			if(rs.getLong("revista_antigua") > 0)
			{
				Revista revistaAntigua = new Revista();				
				revistaAntigua.setId_revista(rs.getLong("revista_antigua"));
				revista_antigua = revistaAntigua;
			}
			
			anyo = rs.getInt("anyo_inicio");
			long id_ambito = rs.getLong("id_ambito");
			// wasNull checks id_ambito, the column just read; a non-null id loads the full Ambito
			// with a second query.
			if(rs.wasNull()) ambito = null;
			else
			{
				Ambito ambito = new Ambito();
				ambito.setId_ambito(id_ambito);
				ambito.buscar();
				this.ambito = ambito;
			}
		}
		}catch(SQLException s){s.printStackTrace();
		} 
		catch (NamingException e) {
			e.printStackTrace();
		}
		finally{
			Conexiones.desconectar(conexion,p,rs);
		}		
	}

}
