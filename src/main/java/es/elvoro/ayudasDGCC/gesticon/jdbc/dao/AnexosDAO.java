/*
 * Checks whether an annex requirement has annexes stored. It opens a connection with the inherited
 * conectar, runs one parameterized join query and closes the connection in finally.
 */
package es.elvoro.ayudasDGCC.gesticon.jdbc.dao;

import es.elvoro.ayudasDGCC.gesticon.vo.RequiereAnexoVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * DAO para acceso a la tabla Anexos
 */
public class AnexosDAO extends BaseDAO {

	/**
	 * Returns true when the join gives at least one row for the id. A requiereanexo row with no
	 * anexos rows, or whose ID_DESCRIPCION matches no descripcionanexo, gives false.
	 */
	public boolean existenAnexos(RequiereAnexoVO requiereAnexoVO) throws SQLException, NamingException {
		boolean existenAnexos = false;
		String EXISTEN_ANEXOS = "select distinct descripcionanexo.NOMBREANEXO, descripcionanexo.DESCRIPCION from requiereanexo,anexos,descripcionanexo where requiereanexo.ID_DESCRIPCION = descripcionanexo.ID_DESCRIPCION and requiereanexo.ID_REQUIEREANEXO = anexos.ID_REQUIEREANEXO and requiereanexo.ID_REQUIEREANEXO = ?";
		try {
			conectar();
			PreparedStatement pStatement = conexion.prepareStatement(EXISTEN_ANEXOS);
			pStatement.setLong(1, requiereAnexoVO.getIdRequiereAnexo());
			ResultSet rs = pStatement.executeQuery();
			// Only whether a first row exists matters; the selected name and description columns
			// are never read.
			if (rs.next()) {
				existenAnexos = true;
			} else {
				existenAnexos = false;
			}
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			// Runs whether the query succeeds or throws, so the connection is closed and conexion
			// reset to null before returning or rethrowing.
			desconectar();
		}
		return existenAnexos;
	}
}
