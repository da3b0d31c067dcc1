/*
 * Loads the support-type lookup table into a map from id to name, in the same way as the binding
 * types. getTiposSoporte selects all rows of tiposoporte, wraps each in an instance through the
 * ResultSet constructor, and copies its id and name into a Hashtable. Conexiones.desconectar
 * releases the resources in finally.
 */
package es.elvoro.sabi.libro;

import es.elvoro.sabi.db.util.Conexiones;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

public class Tiposoporte {
	private int idtiposoporte = -1;
	private String soporte = null;

	/**
	 * @return the idtiposoporte
	 */
	public int getIdtiposoporte() {
		return idtiposoporte;
	}

	/**
	 * @param idtiposoporte
	 *            the idtiposoporte to set
	 */
	public void setIdtiposoporte(int idtiposoporte) {
		this.idtiposoporte = idtiposoporte;
	}

	/**
	 * @return the soporte
	 */
	public String getSoporte() {
		return soporte;
	}

	/**
	 * @param soporte
	 *            the soporte to set
	 */
	public void setSoporte(String soporte) {
		this.soporte = soporte;
	}

	/**
	 * Returns null whenever anything is thrown, including a NULL soporte value, because Hashtable
	 * refuses null values. A duplicate id overwrites the earlier entry.
	 */
	public static Hashtable<Integer, String> getTiposSoporte() {
		Hashtable<Integer, String> tiposSoporte = new Hashtable<Integer, String>();
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;

		try {
			conexion = Conexiones.conectar();
			st = conexion.createStatement();
			rs = st.executeQuery("select * from tiposoporte");
			while (rs.next()) {
				Tiposoporte tiposoporte = new Tiposoporte(rs);
				tiposSoporte.put(tiposoporte.getIdtiposoporte(), tiposoporte.getSoporte());
			}
			return tiposSoporte;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		} finally {
			Conexiones.desconectar(conexion, st, rs);
		}
	}

	/**
	 * Expects columns named idtiposoporte and soporte; a NULL id reads as 0.
	 */
	public Tiposoporte(ResultSet rs) throws SQLException {
		this.idtiposoporte = rs.getInt("idtiposoporte");
		this.soporte = rs.getString("soporte");
	}
}
