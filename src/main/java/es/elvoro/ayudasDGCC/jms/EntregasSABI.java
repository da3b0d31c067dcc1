/*
 * Holds one delivery record for a parent application and inserts it into entregas_sabi, returning
 * the generated id_entrega. The setters fill the fields first. insert then runs on a
 * caller-supplied connection, which it neither commits nor closes.
 */
package es.elvoro.ayudasDGCC.jms;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.util.ControlFecha;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

public class EntregasSABI {

	/**
	 * insert does not fill this field; the generated id is only returned.
	 */
	Integer ID_ENTREGA;
	Calendar FECHA;
	Integer ID_SOLICITAPADRE;
	String NRTELEMATICO;
	String RUTA_RESGUARDO;
	String RUTA_SOLICITUD;
	
	public Integer getID_ENTREGA() { return ID_ENTREGA; }
	
	public void setID_ENTREGA(Integer id_entrega) { ID_ENTREGA = id_entrega; }
	
	public Calendar getFECHA() { return FECHA; }
	
	public void setFECHA(Calendar fecha) { FECHA = fecha; }
	
	public Integer getID_SOLICITAPADRE() { return ID_SOLICITAPADRE; }

	public void setID_SOLICITAPADRE(Integer id_solicitapadre) { ID_SOLICITAPADRE = id_solicitapadre; }
	
	public String getNRTELEMATICO() {return NRTELEMATICO;}
	
	public void setNRTELEMATICO(String nrtelematico) {NRTELEMATICO = nrtelematico;}
	  
	public String getRUTA_RESGUARDO() {return RUTA_RESGUARDO;}
	
	public void setRUTA_RESGUARDO(String ruta_resguardo) {RUTA_RESGUARDO = ruta_resguardo;}		
	
	public String getRUTA_SOLICITUD() {return RUTA_SOLICITUD;}
	
	public void setRUTA_SOLICITUD(String ruta_solicitud) {RUTA_SOLICITUD = ruta_solicitud;}
	
	public Integer insert(Connection conexion) throws SQLException{
		String sql = "Insert into entregas_sabi(ID_SOLICITA,RUTA_RESGUARDO,NRTELEMATICO,FECHA,RUTA_SOLICITUD) values (?,?,?,?,?)";
		// The rewritten SQL is expected to expose id_entrega as a sixth, output parameter, which
		// is why a CallableStatement is used and parameter 6 is read after the update.
		String sqlreturning = Conexiones.prepareCall(sql, new String[] {"id_entrega"});
		CallableStatement p=null;
		try{
			p = conexion.prepareCall(sqlreturning);
			// ID_SOLICITAPADRE must be set; if it is null, intValue throws NullPointerException
			// before anything executes.
			p.setInt(1, getID_SOLICITAPADRE().intValue());
			p.setString(2, getRUTA_RESGUARDO());
			p.setString(3, getNRTELEMATICO());
			p.setDate(4,ControlFecha.toSQLDate(getFECHA()));
			p.setString(5, getRUTA_SOLICITUD());
			p.registerOutParameter(6,  Types.NUMERIC,20);
			p.executeUpdate();
			// Read with getInt, so the generated id must fit in an int.
			return p.getInt(6);
		}finally{
			// The statement is released through Conexiones even when the insert fails; the
			// connection stays open for the caller.
			if(p!=null) Conexiones.desconectar(p);
		}
	}
	
}
