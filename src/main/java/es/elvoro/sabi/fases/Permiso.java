/*
 * Loads one row of the permisos table by id and exposes its name and its prompt, acceptance and
 * refusal texts. getIntance builds a plain statement with the id appended and maps the first row
 * through the ResultSet constructor. In every case it closes the connection, statement and result
 * set through Conexiones.desconectar. No row and any error both yield null; errors are printed
 * first.
 */
package es.elvoro.sabi.fases;

import es.elvoro.sabi.db.util.Conexiones;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Permiso {

	int idpermiso;
	String nombre;
	String textopermiso;
	String textoaceptacion;
	String textonegacion;
	
	public static String IDPERMISO="id_permiso";
	public static String NOMBRE="nombre";
	public static String TEXTOPERMISO="texto_permiso";
	public static String TEXTOACEPTACION="texto_aceptacion";
	public static String TEXTONEGACION="texto_negacion";
	public static String TABLENAME="permisos";

	
	/**
	 * Reads the current row only; the caller must have positioned the cursor with next().
	 */
	public Permiso(ResultSet rs) throws SQLException{
		this.idpermiso=rs.getInt(IDPERMISO);
		this.nombre=rs.getString(NOMBRE);
		this.textopermiso=rs.getString(TEXTOPERMISO);
		this.textoaceptacion=rs.getString(TEXTOACEPTACION);
		this.textonegacion=rs.getString(TEXTONEGACION);
	}
	
		
	public static Permiso getIntance(int idpermiso) {
		StringBuffer sql = new StringBuffer();
		sql.append("select * from ");
		sql.append(TABLENAME);
		sql.append(" where ");
		sql.append(Permiso.IDPERMISO);
		sql.append("=");
		// idpermiso is an int, so the appended literal holds only digits and possibly a minus
		// sign.
		sql.append(idpermiso);
		
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;
		
		try {
			conexion = Conexiones.conectar();
			st = conexion.createStatement();
			rs = st.executeQuery(sql.toString());

			// Only the first matching row is used.
			if(rs.next()){
				return new Permiso(rs);
			}
		}
		catch(Throwable t)
		{
			// A failure returns the same null as a missing row.
			t.printStackTrace();
			return null;
		}
		finally
		{
			Conexiones.desconectar(conexion, st, rs);
		}
		
		return null;
		
	}
	
	public int getIdpermiso() {
		return idpermiso;
	}

	public void setIdpermiso(int idpermiso) {
		this.idpermiso = idpermiso;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getTextopermiso() {
		return textopermiso;
	}

	public void setTextopermiso(String textopermiso) {
		this.textopermiso = textopermiso;
	}

	public String getTextoaceptacion() {
		return textoaceptacion;
	}

	public void setTextoaceptacion(String textoaceptacion) {
		this.textoaceptacion = textoaceptacion;
	}

	public String getTextonegacion() {
		return textonegacion;
	}

	public void setTextonegacion(String textonegacion) {
		this.textonegacion = textonegacion;
	}
	

	
}
