/*
 * Tests whether a state belongs to a milestone by looking for a matching row in table hitoEstado;
 * otherwise it only carries the three ids of such a row, with -1 meaning unset.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class HitoEstado {
	private long idHitoEstado=-1;
	private int idHito=-1;
	private int idEstado=-1;



	public HitoEstado() {

	}

	private HitoEstado(long idHitoEstado, int idHito, int idEstado) {
		this.idHitoEstado=idHitoEstado;
		this.idHito=idHito;
		this.idEstado=idEstado;
	}

	/**
	 * Uses only its parameters and neither reads nor changes this object's fields. Only existence
	 * matters: any matching row makes the result true and its idHitoEstado is not read, while no
	 * row gives false. SQL and naming errors reach the caller, and the finally releases the
	 * connection either way.
	 */
	public boolean perteneceEstadoAHito(int idHito, int idestado)
			throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		boolean estadoPerteneceAHito=false;
		try {
			conexion = Conexiones.conectar();
			StringBuffer sql= new StringBuffer();
			sql.append(" SELECT idHitoEstado ");
			sql.append("  FROM  hitoEstado");
			sql.append(" WHERE idhito=? and idestado = ?");
			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, idHito);
			p.setInt(2, idestado);
			rs = p.executeQuery();
			if (rs.next()) {
				estadoPerteneceAHito=true;
			}

		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		return estadoPerteneceAHito;

	}

	public int getIdEstado(){
		return this.idEstado;
	}

	public void setIdEstado(int idEstado){
		this.idEstado=idEstado;
	}

	public int getIdHito(){
		return this.idHito;
	}

	public void setIdHito(int idHito){
		this.idHito=idHito;
	}

	public long getIdHitoEstado(){
		return this.idHitoEstado;
	}

	public void setIdHitoEstado(long idHitoEstado){
		this.idHitoEstado=idHitoEstado;
	}



}//end HitoEstado
