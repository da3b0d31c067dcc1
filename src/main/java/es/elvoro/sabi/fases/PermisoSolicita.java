/*
 * A granted-or-refused answer to a permission, tied to an nrtelematico value, for table
 * permisossolicita. It is built either from a result row or from a text answer, then stored with
 * insert. insert uses a connection the caller owns and keeps the id that the database returns in
 * this object.
 */
package es.elvoro.sabi.fases;

import es.elvoro.ayudasDGCC.Conexiones;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class PermisoSolicita {

	int idpermisosolicita;
	boolean permisoconcedido;
	String nrtelematico;
	
	/**
	 * Column label shared by the row constructor and by insert's output column.
	 */
	public static String IDPERMISOSOLICITA="id_permisossolicita";
	public static String VALORPERMISO="valor_permiso";
	public static String NRTELEMATICO="nrtelematico";
	public static String TABLENAME = "permisossolicita";
	
	
	
	
	public PermisoSolicita(ResultSet rs) throws SQLException {
		idpermisosolicita = rs.getInt(IDPERMISOSOLICITA);
		permisoconcedido = rs.getBoolean(VALORPERMISO);
		nrtelematico = rs.getString(NRTELEMATICO);
	}
	
	
	/**
	 * "SI" or "yes" in any letter case gives true; any other text gives false. A null answer
	 * throws NullPointerException.
	 */
	public PermisoSolicita(String permisoconcedido, String nrtelematico) {
		if (permisoconcedido.equalsIgnoreCase("SI") ||
				permisoconcedido.equalsIgnoreCase("yes"))
			this.permisoconcedido=true;
		else
			this.permisoconcedido=false;
		
		this.nrtelematico=nrtelematico;
	}


	public String getNrtelematico() {
		return nrtelematico;
	}


	public void setNrtelematico(String nrtelematico) {
		this.nrtelematico = nrtelematico;
	}


	public int getIdpermisosolicita() {
		return idpermisosolicita;
	}


	public void setIdpermisosolicita(int idpermisosolicita) {
		this.idpermisosolicita = idpermisosolicita;
	}


	public boolean isPermisoconcedido() {
		return permisoconcedido;
	}


	public void setPermisoconcedido(boolean permisoconcedido) {
		this.permisoconcedido = permisoconcedido;
	}
	
	public int insert(Connection conexion) throws SQLException{
		// -1 is never returned: any failure leaves the method by exception after the statement is
		// closed.
		int idpermisossolicita=-1;
		CallableStatement p = null;

		try
		{
			// prepareCall here comes from es.elvoro.ayudasDGCC.Conexiones, not the
			// es.elvoro.sabi.db.util class with the same name.
			String sql = Conexiones.
			prepareCall("INSERT INTO "+TABLENAME+"("
						+VALORPERMISO+","+NRTELEMATICO+") VALUES (?,?)", 
					PermisoSolicita.IDPERMISOSOLICITA);
			p = conexion.prepareCall(sql);

			// Indexes 1 and 2 match the two placeholders in the VALUES list, so the returned id is
			// the third parameter.
			p.setBoolean(1, this.permisoconcedido);
			p.setString(2, this.nrtelematico);
			// Registered as a NUMERIC output; getInt reads it only after executeUpdate.
			p.registerOutParameter(3, Types.NUMERIC, 5);
			
			p.executeUpdate();
			
			idpermisossolicita=p.getInt(3);
			this.setIdpermisosolicita(idpermisossolicita);
			
			return idpermisossolicita;
		}
		finally
		{
			// Closes only the statement; the connection, and any transaction on it, stays with the
			// caller.
			if(p != null) p.close();
		}
	}
}
