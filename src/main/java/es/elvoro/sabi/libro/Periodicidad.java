package es.elvoro.sabi.libro;

import es.elvoro.sabi.db.util.Conexiones;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * Clase que considera un modelo de entidad relacional de las periodiciades de
 * las revistas.
 */

public class Periodicidad {
	private Integer idperiodicidad;
	private String periodicidad;
	private static Hashtable<Integer, Periodicidad> periodicidades = new Hashtable<Integer, Periodicidad>();

	public Integer getIdperiodicidad() {
		return idperiodicidad;
	}

	public void setIdperiodicidad(Integer idperiodicidad) {
		this.idperiodicidad = idperiodicidad;
	}

	public String getPeriodicidad() {
		return periodicidad;
	}

	public void setPeriodicidad(String periodicidad) {
		this.periodicidad = periodicidad;
	}

	/**
	 * 
	 * @param idPeriodicidad: identificador de la periodicidad.
	 * @return dato de la periodicidad.
	 */
	public static Periodicidad getPeriodicidad(Integer idPeriodicidad) {
		// This never loads the table itself. It returns null until getPeriodicidades has filled
		// it, unlike the other lookups.
		return periodicidades.get(idPeriodicidad);
	}

	/**
	 * @return hashtable con el identificador y datos de la periodicidad.
	 */
	public static Hashtable<Integer, Periodicidad> getPeriodicidades() {
		// The cache is replaced only after a complete load, so no reader sees a partial table; a
		// failure returns null and leaves the previous one.
		Hashtable<Integer, Periodicidad> cargadas = new Hashtable<Integer, Periodicidad>();
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;
		try {
			conexion = Conexiones.conectar();
			st = conexion.createStatement();
			rs = st.executeQuery("select * from periodicidad");
			while (rs.next()) {
				Periodicidad per = new Periodicidad(rs);
				cargadas.put(per.getIdperiodicidad(), per);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		} finally {
			Conexiones.desconectar(conexion, st, rs);
		}
		periodicidades = cargadas;
		return cargadas;
	}

	/**
	 * Constructor de la clase periodicidad a partir de resultados ofrecidos por
	 * el objeto ResultSet.
	 * 
	 * @param rs
	 *            resultados de la consulta.
	 * @throws SQLException
	 *             error que se puede producir en la consulta a la BBDD.
	 */
	public Periodicidad(ResultSet rs) throws SQLException {
		// getInt returns 0 for a SQL NULL id, and that 0 is then used as the key.
		this.setIdperiodicidad(rs.getInt("id_periodicidad"));
		this.setPeriodicidad(rs.getString("periodicidad"));

	}

}
