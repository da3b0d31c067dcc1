/*
 * Loads one Convocatoria row by id when constructed and exposes its fields through getters; the
 * object keeps no connection afterwards.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

public class Convocatoria {

	
	
	private int id_Convocatoria=0;  
    private Calendar fechaConvocatoria = null;
	private Calendar fechaBOE = null;
	private int anno = 0;
	private Regulacion regulacion = null;
	private int numeroBOE;
	
	/**
	 * A missing row throws SQLException; the connection, statement and result set are released in
	 * finally either way.
	 */
	public Convocatoria(int id) throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try{
			id_Convocatoria = id;
			conexion = Conexiones.conectar();
			String from = "Convocatoria";
			String consulta = "SELECT fechaConvocatoria, fechaBOEConvocatoria, año, id_Regulacion, numeroBOE" +
			  				  " FROM " + from +
			  				  " WHERE id_Convocatoria = ?";
			p = conexion.prepareStatement(consulta);
			p.setInt(1,id);
			rs = p.executeQuery();
			if(rs.next()){
				Date fechaDate = rs.getDate("fechaConvocatoria");
				// wasNull keeps a NULL date as null instead of converting it.
				if (! rs.wasNull())	fechaConvocatoria = ControlFecha.toCalendar(fechaDate); 
				else  fechaConvocatoria = null;
				fechaDate = rs.getDate("fechaBOEConvocatoria");
				if (! rs.wasNull()) fechaBOE = ControlFecha.toCalendar(fechaDate);
				else fechaBOE = null;
				
				anno = rs.getInt("año");
				regulacion = new Regulacion(rs.getInt("id_Regulacion"));
				int nboeTMP = rs.getInt("numeroBOE");
				// A NULL numeroBOE leaves the field at 0, so a 0 from getNumeroBOE can also mean
				// no number was stored.
				if(! rs.wasNull()) numeroBOE = nboeTMP;
			} else {
				throw  new SQLException("La convocatoria no existe");
			}
		} finally {
			Conexiones.desconectar(conexion, p,rs);
		}
		
	}
	
	public Calendar getFechaConvocatoria() {
		return fechaConvocatoria;
	}
	public Calendar getFechaBOE() {
		return fechaBOE;
	}
	public int getId() {
		return id_Convocatoria;
	}
	public int getAnno() {
		return anno;
	}
	public Regulacion getRegulacion() {
		return regulacion;
	}
	public int getNumeroBOE() {
		return numeroBOE;
	}
}
