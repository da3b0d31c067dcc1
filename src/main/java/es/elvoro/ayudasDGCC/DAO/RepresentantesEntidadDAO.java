package es.elvoro.ayudasDGCC.DAO;

import es.elvoro.ayudasDGCC.Conexiones;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Data access for the link table REPRESENTANTESENTIDAD, which pairs a representative with an
 * applicant.
 */
public class RepresentantesEntidadDAO {

	/**
	 * Adds one representative–applicant pair. It does not check whether the pair already exists,
	 * so callers can use existe first.
	 */
	public void inserta(int idRepresentante, int idSolicitante) throws SQLException, NamingException {
		// Negative ids are rejected before any connection is opened. Zero is accepted.
		if (idRepresentante < 0 || idSolicitante < 0) {
			throw new SQLException("Los valores que intenta añadir no son correctos. idRepresentante: " + idRepresentante + " idSolicitante: " + idSolicitante);
		}

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
			
		try {
			// Creamos la consulta de insercion en la base de datos
			StringBuffer consulta = new StringBuffer();
			consulta.append("INSERT INTO REPRESENTANTESENTIDAD ");
			consulta.append(" (ID_REPRESENTANTE, ID_SOLICITANTE ) ");
			consulta.append(" VALUES ( ?, ? )");
			// Realizamos la conexion a la base de datos
			conexion = Conexiones.conectar();
			// Ejecutamos la insercion
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, idRepresentante);  
			p.setInt(2, idSolicitante); 
			rs = p.executeQuery();

		// Cerrar conexiones
		} finally {
			// Releases the connection, statement and result set whether the insert succeeds or
			// throws.
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	/**
	 * Returns true when at least one row links the two ids.
	 */
	public boolean existe(int idRepresentante, int idSolicitante) throws SQLException, NamingException {
		// Negative ids can never match, so the query is skipped and no connection is opened.
		if (idRepresentante < 0 || idSolicitante < 0) {
			return false;
		}

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
			
		try {
			// Creamos la consulta de busqueda de datos en la base de datos
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT ID_REPRESENTANTE FROM REPRESENTANTESENTIDAD ");
			consulta.append(" WHERE ID_REPRESENTANTE = ? AND ID_SOLICITANTE = ?  ");
			// Realizamos la conexion a la base de datos
			conexion = Conexiones.conectar();
			// Tomamos los datos de la base de datos
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, idRepresentante);  
			p.setInt(2, idSolicitante); 
			rs = p.executeQuery();
			
			// Only the presence of a row matters; its column value is never read.
			if (!rs.next()) {
				return false;
			} else {
				return true;
			}

		// Cerrar conexiones
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}
}
