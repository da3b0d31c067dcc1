package es.elvoro.ayudasDGCC;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Esta clase guarda la información del centro donde se imparte la beca
 */
public class CentroBeca implements Serializable {
	
	/** nombre del centro */
	private String nombre;
	/** organismo de centro en el que se imparte la beca */
	private String organismo;
	
	/**
	 * Constructor de la clase dado un identificador de un centro de la beca
	 * @param id identificador del centro de la beca
	 * @throws SQLException 
	 * @throws NamingException 
	 */
	public CentroBeca(int id) throws SQLException, NamingException {
		// Loads name and organismo of the centre with the given id, reading only the first
		// matching row. Throws SQLException when the centre does not exist.
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			String from = "CentroBeca";
			String consulta = "SELECT nombre, organismo "+
							  "FROM "+from+" WHERE centro = ?";
			conexion = Conexiones.conectar();
	
			p = conexion.prepareStatement(consulta);
			p.setInt(1, id);
			rs = p.executeQuery();
			if (rs.next()) {
				this.nombre = rs.getString("nombre");
				this.organismo = rs.getString("organismo");
			} else {
				throw new SQLException("El centro no existe");
			}
		} finally {
			// Runs whether the lookup succeeded or threw.
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/**
	 * 
	 * @return nombre del centro
	 */
	public String getNombre() {
		return this.nombre;
	}
	
	/**
	 * 
	 * @return organismo en el que se enmarca el centro
	 */
	public String getOrganismo() {
		return this.organismo;
	}

}
