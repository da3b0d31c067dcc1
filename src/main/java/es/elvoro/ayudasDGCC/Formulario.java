/*
 * Holds the text of one form, read from table formulario by its id when the object is built with
 * an id; the no-argument constructor leaves idFormulario at -1 and the text empty.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class Formulario {
	private long idFormulario=-1;
	private String formulario="";

	public Formulario() {

	}

	public Formulario(long idFormulario){
		this.idFormulario=idFormulario;
		rellenarFormulario(idFormulario);
	}

	/**
	 * If no row has that id, formulario stays the empty string; database and naming failures are
	 * rethrown as IllegalStateException, so the constructor fails instead of returning a
	 * half-loaded object.
	 */
	private void rellenarFormulario(long idFormulario){
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		String consulta = "SELECT f.formulario  FROM formulario f  WHERE idformulario=?";
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setLong(1, idFormulario);
			rs = p.executeQuery();
			if (rs.next()) {
				formulario = rs.getString("formulario");
			}

		} catch (SQLException sqle) {
			throw new IllegalStateException("No se pudo cargar el formulario " + idFormulario, sqle);
		} catch (NamingException e) {
			throw new IllegalStateException("No se pudo cargar el formulario " + idFormulario, e);
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}


	public String getFormulario(){
		return this.formulario;
	}

	public void setFormulario(String formulario){
		this.formulario=formulario;
	}

	public long getIdFormulario(){
		return this.idFormulario;
	}

	public void setIdFormulario(long idFormulario){
		this.idFormulario=idFormulario;
	}
}//end Formulario
