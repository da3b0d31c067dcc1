/*
 * Loads the binding-type lookup table into a map from id to name, and doubles as a bean holding
 * one row of it. getTiposEncuadernacion opens a connection through Conexiones, selects every row
 * of tipoencuadernacion, and builds an instance from each row through the ResultSet constructor,
 * keeping only its id and name. The finally block hands the connection, statement and result set
 * back to Conexiones.desconectar on success and on failure alike.
 */
package es.elvoro.sabi.libro;

import es.elvoro.sabi.db.util.Conexiones;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

public class Tipoencuadernacion {
	private int idtipoencuadernacion = -1;
	private String encuadernacion = null;

	/**
	 * @return the idtipoencuadernacion
	 */
	public int getIdtipoencuadernacion() {
		return idtipoencuadernacion;
	}

	/**
	 * @param idtipoencuadernacion
	 *            the idtipoencuadernacion to set
	 */
	public void setIdtipoencuadernacion(int idtipoencuadernacion) {
		this.idtipoencuadernacion = idtipoencuadernacion;
	}

	/**
	 * @return the encuadernacion
	 */
	public String getEncuadernacion() {
		return encuadernacion;
	}

	/**
	 * @param encuadernacion
	 *            the encuadernacion to set
	 */
	public void setEncuadernacion(String encuadernacion) {
		this.encuadernacion = encuadernacion;
	}

	/**
	 * Any Throwable yields null rather than a partial or empty map, so callers must check for
	 * null. A repeated id keeps the last row read. Hashtable rejects null values, so a row with a
	 * NULL encuadernacion makes the whole call return null.
	 */
	public static Hashtable<Integer, String> getTiposEncuadernacion() {
		Hashtable<Integer, String> tiposEncuadernacion = new Hashtable<Integer, String>();
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;

		try {
			conexion = Conexiones.conectar();
			st = conexion.createStatement();
			rs = st.executeQuery("select * from tipoencuadernacion");
			while (rs.next()) {
				Tipoencuadernacion tipo = new Tipoencuadernacion(rs);
				tiposEncuadernacion.put(tipo.getIdtipoencuadernacion(), tipo.getEncuadernacion());
			}
			return tiposEncuadernacion;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		} finally {
			Conexiones.desconectar(conexion, st, rs);
		}
	}

	/**
	 * Columns are read by name, so the result set must include idtipoencuadernacion and
	 * encuadernacion; a SQL NULL id arrives as 0 from getInt.
	 */
	public Tipoencuadernacion(ResultSet rs) throws SQLException {
		this.idtipoencuadernacion = rs.getInt("idtipoencuadernacion");
		this.encuadernacion = rs.getString("encuadernacion");
	}
}
