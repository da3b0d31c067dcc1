/*
 * Checks whether a data requirement has metadata stored. It opens a connection with conectar, runs
 * one parameterized join over requieredato, metadatos and descripciondato, and closes the
 * connection in finally.
 */
package es.elvoro.ayudasDGCC.gesticon.jdbc.dao;

import es.elvoro.ayudasDGCC.gesticon.vo.RequiereDatoVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * DAO para acceso a la tabla Metadatos
 */
public class MetadatosDAO extends BaseDAO {
	/**
	 * Returns true when the join gives at least one row for the id. A requieredato row with no
	 * metadatos rows, or with no matching descripciondato, gives false.
	 */
	public boolean existenMetadatos(RequiereDatoVO requiereDatoVO) throws SQLException, NamingException {
		boolean existenMetadatos = false;
		String EXISTEN_METADATOS = "select distinct descripciondato.NOMBRE, descripciondato.DESCRIPCION from requieredato,metadatos,descripciondato where requieredato.ID_DESCRIPCION = descripciondato.ID_DESCRIPCION and requieredato.ID_DATO = metadatos.ID_DATO and requieredato.ID_DATO = ?";
		try {
			conectar();
			PreparedStatement pStatement = conexion.prepareStatement(EXISTEN_METADATOS);
			pStatement.setLong(1, requiereDatoVO.getIdRequiereDato());
			ResultSet rs = pStatement.executeQuery();
			// Only whether a first row exists matters; the name and description columns are never
			// read.
			if (rs.next()) {
				existenMetadatos = true;
			} else {
				existenMetadatos = false;
			}
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			// Runs on success and on failure, so conexion is closed and set to null before
			// returning or rethrowing.
			desconectar();
		}
		return existenMetadatos;
	}
}
