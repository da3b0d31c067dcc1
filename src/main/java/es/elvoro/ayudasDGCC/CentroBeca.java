/*
 * Loads the name and organismo of one scholarship centre from CentroBeca by its centro id. The
 * constructor throws SQLException when no row matches, and the getters only return the loaded
 * values.
 */
package es.elvoro.ayudasDGCC;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Funcionalidad de becarios pertenecientes a un centro.
 */
public class CentroBeca implements Serializable {

	private String nombre;
	private String organismo;

	/**
	 * The connection, statement and result set are released in finally whether or not the row is
	 * found.
	 */
	public CentroBeca(int id) throws SQLException, NamingException{

		Connection conexion = null;		
        PreparedStatement p = null;
        ResultSet rs = null;
		
        try {
			String tCentro = "CentroBeca";
			String consulta = "SELECT nombre, organismo FROM "+tCentro+" WHERE centro = ?";

			conexion = Conexiones.conectar();

			p = conexion.prepareStatement(consulta);
			p.setInt(1, id);

			rs = p.executeQuery();

			if (!rs.next()){
				throw new SQLException("El centro no existe");
			}

			this.nombre=rs.getString("nombre");
			this.organismo=rs.getString("organismo");
        } finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/** Devuelve el nombre del centro */
	public String getNombre(){
		return this.nombre;
	}

	/** Devuelve el organismo del centro */
	public String getOrganismo(){
		return this.organismo;
	}
}
