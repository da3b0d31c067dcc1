/*
 * Looks up a binding type in tipoencuadernacion by id, by name or by both, depending on which
 * fields were set beforehand, and copies the matching row back into the object.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class TipoEncuadernacion {
	
	private long idTipoEncuadernacion = -1;
	private String encuadernacion = null;

	public String getEncuadernacion() {
   	return encuadernacion;
   }

	public void setEncuadernacion(String encuadernacion) {
   	this.encuadernacion = encuadernacion;
   }

	public long getIdTipoEncuadernacion() {
   	return idTipoEncuadernacion;
   }

	public void setIdTipoEncuadernacion(long idTipoEncuadernacion) {
   	this.idTipoEncuadernacion = idTipoEncuadernacion;
   }
	
	protected void buscar() {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			conexion = Conexiones.conectar();

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT te.idtipoencuadernacion, te.encuadernacion from tipoencuadernacion te where ");
			// Only the id set (name null) searches by id, and only the name set (id -1) searches
			// by name. Every other combination binds both, so for example id 3 and name "Rústica"
			// must match in the same row.
			if(idTipoEncuadernacion != -1 && encuadernacion == null)
				sql.append(" idtipoencuadernacion =? ");
			else if(idTipoEncuadernacion == -1 && encuadernacion != null)
				sql.append(" encuadernacion = ? ");
			else 
				sql.append(" idtipoencuadernacion =?  and encuadernacion = ? ");

			p = conexion.prepareStatement(sql.toString());
			if(idTipoEncuadernacion != -1 && encuadernacion == null)
				p.setLong(1, this.idTipoEncuadernacion);
			else if(idTipoEncuadernacion == -1 && encuadernacion != null)
				p.setString(1, this.encuadernacion);
			else {
				p.setLong(1, this.idTipoEncuadernacion);
				p.setString(2, this.encuadernacion);
			}

			rs = p.executeQuery();
			// Only the first matching row is copied; with no match, both fields keep their
			// previous values.
			if (rs.next()){
				encuadernacion = rs.getString("encuadernacion");
				idTipoEncuadernacion = rs.getLong("idTipoEncuadernacion");
			}

		} catch (SQLException e) {
			// Database and naming errors are printed and not thrown, so a caller sees the same
			// unchanged fields as after a search with no match.
			e.printStackTrace();
		} 
		catch (NamingException e) {
			e.printStackTrace();
		}
		finally {
			Conexiones.desconectar(conexion, p, rs);
		}// fin del try-catch-finally
	}
}
