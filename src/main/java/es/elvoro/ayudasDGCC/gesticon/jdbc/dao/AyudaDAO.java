/*
 * Inserts, edits, deletes and queries AYUDA rows keyed by the model-solicitation id. Each public
 * method opens its own connection with conectar and closes it with desconectar in finally. The
 * insert and edit methods turn auto-commit off, set a savepoint named S1 and commit after their
 * statements; on SQLException they roll back to that savepoint and rethrow. anyadeAyudaConSubtipos
 * inserts the AYUDA row and then each subtype in the same transaction through the private
 * anyadeSubtipoAyuda, which relies on the connection already being open. eliminaAyuda does not
 * touch auto-commit, and existenSolicitudes only reads.
 */
package es.elvoro.ayudasDGCC.gesticon.jdbc.dao;

import es.elvoro.ayudasDGCC.gesticon.vo.AyudaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.SubtipoAyudaVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.ArrayList;

import javax.naming.NamingException;

public class AyudaDAO extends BaseDAO {

	/**
	 * Agrega un objeto subtipoAyuda, si se produce un error, se lanza la excepci?n
	 * correspondiente. No se produce commit.
	 * 
	 * Precondici?n: la conexi?n est? establecida e iniciada transacci?n.
	 * 
	 * @param subtipoAyudaVO
	 * @throws SQLException
	 * @throws NamingException
	 */
	private void anyadeSubtipoAyuda(SubtipoAyudaVO subtipoAyudaVO) throws SQLException, NamingException {

		// ID_SUBTIPO is taken from sequence SSUBTIPOAYUDA rather than from the value object.
		String ANYADE_SUBTIPOAYUDA = "INSERT INTO SUBTIPOAYUDA(ID_SUBTIPO,ID_MODELOSOLICITUD,QUIENPUEDE,ID_TIPOSUBTIPOAYUDA) VALUES (SSUBTIPOAYUDA.NEXTVAL,?,?,?)";
		try {
			// Uses the conexion field opened by the caller and does not commit, so the insert
			// belongs to the caller's transaction and is undone with it.
			PreparedStatement pStatement = conexion.prepareStatement(ANYADE_SUBTIPOAYUDA);
			pStatement.setLong(1, subtipoAyudaVO.getIdModSol());
			pStatement.setString(2, subtipoAyudaVO.getQuienPuede());
			pStatement.setLong(3, subtipoAyudaVO.getIdTipoSubtipoAyuda());
			pStatement.executeUpdate();

		} catch (SQLException sqle) {
			// Rethrown unchanged so the caller's catch rolls back to its savepoint.
			throw sqle;
		}
	}

	/**
	 * Inserts one AYUDA row plus one SUBTIPOAYUDA row per element of getSubtipos and commits only
	 * after all succeed; an empty list commits just the AYUDA row.
	 */
	public void anyadeAyudaConSubtipos(AyudaVO ayudaVO) throws SQLException, NamingException {

		String ANYADE_AYUDA = "INSERT INTO AYUDA (ID_MODELOSOLICITUD,QUIENPUEDE,ID_TIPO,FECHAINICIALJUSTIFICACION) VALUES (?,?,?,?)";
		PreparedStatement pStatement = null;
		Savepoint savepoint = null;
		try {
			conectar();
			// With auto-commit off, the AYUDA insert and the subtype inserts stay uncommitted
			// until the single commit below.
			conexion.setAutoCommit(false);
			// The savepoint is taken before any insert, so rolling back to it discards every row
			// written by this call.
			savepoint = conexion.setSavepoint("S1");

			pStatement = conexion.prepareStatement(ANYADE_AYUDA);
			pStatement.setLong(1, ayudaVO.getIdModSol());
			pStatement.setString(2, ayudaVO.getQuienPuede());
			pStatement.setLong(3, ayudaVO.getIdTipoAyuda());
			pStatement.setDate(4, ayudaVO.getFechaJustificacion());
			pStatement.executeUpdate();

			ArrayList<SubtipoAyudaVO> subtipos = ayudaVO.getSubtipos();
			// The first failing subtype insert jumps to the catch, and the remaining subtypes are
			// not attempted.
			for (int i = 0; i < subtipos.size(); i++) {
				SubtipoAyudaVO subtipoAyudaVO = subtipos.get(i);
				anyadeSubtipoAyuda(subtipoAyudaVO);
			}

			// Efectuamos commit y restauramos el commit autom?tico
			conexion.commit();
			// Reached only on success; desconectar then closes the connection.
			conexion.setAutoCommit(true);

		} catch (SQLException sqle) {
			// Se produce excepci?n, restauramos la integridad y lanzamos la nueva
			// excepci?n
			if (savepoint != null) {
				// savepoint is still null when conectar, setAutoCommit or setSavepoint failed, so
				// no rollback is attempted in that case.
				conexion.rollback(savepoint);
			}
			throw sqle;

		} finally {
			desconectar();
		}
	}

	/**
	 * Does the same AYUDA insert as anyadeAyudaConSubtipos but without subtypes, and returns the
	 * update count from executeUpdate, 1 for this single-row INSERT ... VALUES.
	 */
	public int anyadeAyuda(AyudaVO ayudaVO) throws SQLException, NamingException {

		String ANYADE_AYUDA = "INSERT INTO AYUDA (ID_MODELOSOLICITUD,QUIENPUEDE,ID_TIPO,FECHAINICIALJUSTIFICACION) VALUES (?,?,?,?)";
		PreparedStatement pStatement = null;
		Savepoint savepoint = null;
		int filas;
		try {
			conectar();
			conexion.setAutoCommit(false);
			savepoint = conexion.setSavepoint("S1");

			pStatement = conexion.prepareStatement(ANYADE_AYUDA);
			pStatement.setLong(1, ayudaVO.getIdModSol());
			pStatement.setString(2, ayudaVO.getQuienPuede());
			pStatement.setLong(3, ayudaVO.getIdTipoAyuda());
			pStatement.setDate(4, ayudaVO.getFechaJustificacion());
			// Every path that skips this assignment throws, so filas always holds a value at the
			// return.
			filas = pStatement.executeUpdate();

			// Efectuamos commit y restauramos el commit autom?tico
			conexion.commit();
			conexion.setAutoCommit(true);

		} catch (SQLException sqle) {
			// Se produce excepci?n, restauramos la integridad y lanzamos la nueva
			// excepci?n
			if (savepoint != null) {
				conexion.rollback(savepoint);
			}
			throw sqle;

		} finally {
			desconectar();
		}
		return filas;
	}

	/**
	 * Deletes every AYUDA row whose ID_MODELOSOLICITUD matches; zero matching rows is not an
	 * error.
	 */
	public void eliminaAyuda(AyudaVO ayudaVO) throws SQLException, NamingException {

		String ELIMINA_AYUDA = "DELETE FROM AYUDA WHERE ID_MODELOSOLICITUD = ?";
		PreparedStatement pStatement = null;

		try {
			conectar();

			pStatement = conexion.prepareStatement(ELIMINA_AYUDA);
			pStatement.setLong(1, ayudaVO.getIdModSol());
			pStatement.executeUpdate();

		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			desconectar();
		}
	}

	/**
	 * Updates who-can-apply, justification date and amount for the model id; ID_TIPO and the
	 * subtypes are left unchanged.
	 */
	public void editaAyuda(AyudaVO ayudaVO) throws SQLException, NamingException {
		String EDITA_AYUDA = "UPDATE AYUDA SET QUIENPUEDE = ?, FECHAINICIALJUSTIFICACION = ?, IMPORTE=? WHERE ID_MODELOSOLICITUD = ?";
		PreparedStatement pStatement = null;
		Savepoint savepoint = null;

		try {
			conectar();
			conexion.setAutoCommit(false);
			savepoint = conexion.setSavepoint("S1");
			pStatement = conexion.prepareStatement(EDITA_AYUDA);

			// A null getQuienPuede is written as a VARCHAR SQL NULL, clearing the column.
			if (ayudaVO.getQuienPuede() != null) {
				pStatement.setString(1, ayudaVO.getQuienPuede());
			} else {
				pStatement.setNull(1, Types.VARCHAR);
			}
			pStatement.setDate(2, ayudaVO.getFechaJustificacion());
			pStatement.setLong(3, ayudaVO.getImporte());
			pStatement.setLong(4, ayudaVO.getIdModSol());
			pStatement.executeUpdate();

			// Efectuamos commit y restauramos el commit autom?tico
			conexion.commit();
			conexion.setAutoCommit(true);
		} catch (SQLException sqle) {
			// Se produce excepci?n, restauramos la integridad y lanzamos la nueva
			// excepci?n
			if (savepoint != null) {
				conexion.rollback(savepoint);
			}
			throw sqle;

		} finally {
			desconectar();
		}

	}

	/**
	 * Returns true when at least one solicitaayuda row references the model id; for a model with
	 * no applications it returns false.
	 */
	public boolean existenSolicitudes(long idModeloSolicitud) throws SQLException, NamingException {
		boolean existenSolicitudes = false;
		String EXISTE_SOLICITUD = "";
		try {
			EXISTE_SOLICITUD = "select distinct id_solicita from solicitaayuda sa where sa.id_modelosolicitud =? ";

			conectar();
			PreparedStatement pStatement = conexion.prepareStatement(EXISTE_SOLICITUD);
			pStatement.setLong(1, idModeloSolicitud);
			ResultSet rs = pStatement.executeQuery();
			// Only the presence of a first row is checked; the ids themselves are not read.
			if (rs.next()) {
				existenSolicitudes = true;
			} else {
				existenSolicitudes = false;
			}

		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			// Closes the connection on both the success and exception paths.
			desconectar();
		}
		return existenSolicitudes;
	}
}
