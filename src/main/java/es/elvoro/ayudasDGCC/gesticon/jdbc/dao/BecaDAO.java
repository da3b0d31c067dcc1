package es.elvoro.ayudasDGCC.gesticon.jdbc.dao;

import es.elvoro.ayudasDGCC.gesticon.vo.BecaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.SubtipoBecaVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.ArrayList;

import javax.naming.NamingException;

/**
 * DAO para acceso a las tablas Beca, SUbtipoBeca y DestinoBeca
 */

public class BecaDAO extends BaseDAO {

	/**
	 * Agrega un objeto SubtipoBecaVO a la tabla subtiposBeca. No usar directamente
	 * usar el metodo anyadeBeca (transacional)
	 * 
	 * @param subtipoBecaVO Objeto con los datos a insertar
	 * @throws SQLException
	 * @throws NamingException
	 */
	private void anyadeSubtipoBeca(SubtipoBecaVO subtipoBecaVO) throws SQLException, NamingException {

		// Runs on the caller's connection with no commit; relies on anyadeBeca having disabled
		// autocommit so a failure here is rolled back with the BECA row.
		PreparedStatement pStatement = null;
		// ID_SUBTIPO comes from the SSUBTIPOBECA sequence.
		String ANYADE_SUBTIPOBECA = "INSERT INTO SUBTIPOBECA(ID_SUBTIPO,ID_MODELOSOLICITUD,CENTRO,FECHAINICIO,FECHAFIN,NPLAZAS,ID_TIPO) VALUES (SSUBTIPOBECA.NEXTVAL,?,?,?,?,?,?)";

		pStatement = conexion.prepareStatement(ANYADE_SUBTIPOBECA);
		pStatement.setLong(1, subtipoBecaVO.getIdModSol());

		// Centro is an object that may be null; it is written as a NUMERIC NULL rather than
		// unboxed, which would throw.
		if (subtipoBecaVO.getCentro() != null) {
			pStatement.setLong(2, subtipoBecaVO.getCentro());
		} else {
			pStatement.setNull(2, Types.NUMERIC);
		}
		pStatement.setDate(3, subtipoBecaVO.getFechaInicio());
		pStatement.setDate(4, subtipoBecaVO.getFechaFin());
		pStatement.setLong(5, subtipoBecaVO.getPlazas());
		pStatement.setLong(6, subtipoBecaVO.getIdTipoSubtipoBeca());
		pStatement.executeUpdate();
	}

	/**
	 * Agrega un objeto BecaVO incluyendo los objetos SubtipoBeca apuntando al
	 * mismo. Si se produce un error, se lanza la excepci?n correspondiente y no se
	 * produce commit.
	 * 
	 * @param becaVO Objeto con los datos a insertar
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void anyadeBeca(BecaVO becaVO) throws SQLException, NamingException {

		String ANYADE_BECA = "INSERT INTO BECA (ID_MODELOSOLICITUD,PLAZAS,REQUISITOS,ID_TIPO,FECHAMAXEVALUACION) VALUES (?,?,?,?,?)";
		PreparedStatement pStatement = null;
		Savepoint savepoint = null;
		try {
			// Establecemos la conexion
			conectar();

			// La transaccion se completa cuando se hayan agregado todos los objetos
			// subTipoBeca enlazados al objeto Beca
			conexion.setAutoCommit(false);

			savepoint = conexion.setSavepoint("S1");

			pStatement = conexion.prepareStatement(ANYADE_BECA);
			pStatement.setLong(1, becaVO.getIdModSol());
			pStatement.setLong(2, becaVO.getPlazas());
			pStatement.setString(3, becaVO.getRequisitos());
			pStatement.setLong(4, becaVO.getIdTipoBeca());
			pStatement.setDate(5, becaVO.getFechaMaxEval());
			pStatement.executeUpdate();

			// An empty list commits BECA on its own.
			ArrayList<SubtipoBecaVO> subtipos = becaVO.getSubtipos();
			for (int i = 0; i < subtipos.size(); i++) {
				SubtipoBecaVO subtipoBecaVO = subtipos.get(i);
				anyadeSubtipoBeca(subtipoBecaVO);
			}

			// Efectuamos commit y restauramos el commit autom?tico
			conexion.commit();
			// Only reached on success; after a failure the connection is closed with autocommit
			// still false.
			conexion.setAutoCommit(true);

		} catch (SQLException sqle) {
			// Se produce excepci?n, restauramos la integridad y lanzamos la nueva
			// excepci?n
			if (savepoint != null) {
				conexion.rollback(savepoint);
			}

			throw sqle;

		} finally {
			// Desconectamos la conexion.
			desconectar();
		}
	}

	/**
	 * Elimina un objeto BecaVO eliminando los registros de subtiposBeca, destino y
	 * criterios de evaluaci?n.
	 * 
	 * @param becaVO Objeto con los datos a eliminar
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void eliminaBeca(BecaVO becaVO) throws SQLException, NamingException {

		String ELIMINA_BECA = "DELETE FROM BECA WHERE BECA.ID_MODELOSOLICITUD = ? ";
		boolean enTransaccion = false;

		try {
			conectar();
			conexion.setAutoCommit(false);
			enTransaccion = true;

			// Order matters: destinations and criteria are found through SUBTIPOBECA rows, so they
			// must go before eliminaSubtiposBeca deletes those rows, and BECA goes last.
			eliminaDestinoBeca(becaVO);
			eliminaCriteriosEvaluacion(becaVO);
			eliminaSubtiposBeca(becaVO);
			PreparedStatement pStatement = conexion.prepareStatement(ELIMINA_BECA);
			pStatement.setLong(1, becaVO.getIdModSol());
			pStatement.executeUpdate();
			conexion.commit();
			conexion.setAutoCommit(true);

		} catch (SQLException sqle) {
			if (enTransaccion) {
				conexion.rollback();
			}
			throw sqle;
		} finally {
			desconectar();
		}
	}

	/**
	 * Elimina los registros de subtiposBeca de una beca. Precondici?n: la
	 * conexi?n est? establecida.
	 * 
	 * @param becaVO Objeto con los datos a eliminar
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void eliminaSubtiposBeca(BecaVO becaVO) throws SQLException, NamingException {
		PreparedStatement pStatement = null;

		String ELIMINA_SUBTIPOS_BECA = "DELETE FROM SUBTIPOBECA WHERE SUBTIPOBECA.ID_MODELOSOLICITUD = ? ";
		pStatement = conexion.prepareStatement(ELIMINA_SUBTIPOS_BECA);
		pStatement.setLong(1, becaVO.getIdModSol());
		pStatement.executeUpdate();
	}

	/**
	 * Elimina los destinos de los subtipos de una beca. Precondici?n: la
	 * conexi?n est? establecida.
	 * 
	 * @param becaVO Objeto con los datos a eliminar
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void eliminaDestinoBeca(BecaVO becaVO) throws SQLException, NamingException {

		// Se deben eliminar el destino de los subtipos de la beca
		String ELIMINA_DESTINO_BECA = "DELETE FROM DESTINOBECA  WHERE DESTINOBECA.ID_SUBTIPO  IN (SELECT SUBTIPOBECA.ID_SUBTIPO FROM SUBTIPOBECA  WHERE SUBTIPOBECA.ID_MODELOSOLICITUD = ?)";
		PreparedStatement pStatement = conexion.prepareStatement(ELIMINA_DESTINO_BECA);
		pStatement.setLong(1, becaVO.getIdModSol());
		pStatement.executeUpdate();
	}

	/**
	 * Elimina los criterios y subcriterios de evaluaci?n de los subtipos de una
	 * beca. Precondici?n: la conexi?n est? establecida.
	 * 
	 * @param becaVO Objeto con los datos a eliminar
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void eliminaCriteriosEvaluacion(BecaVO becaVO) throws SQLException, NamingException {
		// Se deben eliminar los criterios de evaluacion de los subtipos de la beca
		// Primero se seleccionan los idCriterio de la beca
		String SELECT_CRITERIOS_BECA = "select distinct crit.IDCRITERIO from subtipobeca subB, criterioevaluacion crit where subB.ID_MODELOSOLICITUD = ?  and crit.ID_SUBTIPO = subB.ID_SUBTIPO";
		String DELETE_SUBCRITERIO = "delete from subcriterioevaluacion s where s.IDCRITERIO = ?";
		String DELETE_CRITERIO = "delete from criterioevaluacion c where c.IDCRITERIO = ?";

		PreparedStatement ps = conexion.prepareStatement(SELECT_CRITERIOS_BECA);
		ps.setLong(1, becaVO.getIdModSol());
		ResultSet rs = ps.executeQuery();

		while (rs.next()) {
			long idCriterio = rs.getLong("IDCRITERIO");
			// Subcriteria are deleted before their criterion because they refer to it by
			// IDCRITERIO.
			PreparedStatement ps2 = conexion.prepareStatement(DELETE_SUBCRITERIO);
			ps2.setLong(1, idCriterio);
			ps2.executeUpdate();
			PreparedStatement ps3 = conexion.prepareStatement(DELETE_CRITERIO);
			ps3.setLong(1, idCriterio);
			ps3.executeUpdate();
		}

	}

	/**
	 * Edita un objeto SubtipoBecaVO de la tabla subtiposBeca. No usar directamente
	 * usar el metodo editaBeca (transacional)
	 * 
	 * @param subtipoBecaVO Objeto con los datos a editar
	 * @throws SQLException
	 * @throws NamingException
	 */
	private void editaSubtipoBeca(SubtipoBecaVO subtipoBecaVO) throws SQLException, NamingException {
		String EDITA_SUBTIPOBECA = "UPDATE SUBTIPOBECA SET CENTRO = ?, FECHAINICIO = ?,"
				+ "FECHAFIN = ?,NPLAZAS = ?,SOLICITUDDESTINOS = ? WHERE ID_MODELOSOLICITUD = ? AND ID_TIPO = ?";
		PreparedStatement pStatement = conexion.prepareStatement(EDITA_SUBTIPOBECA);

		if (subtipoBecaVO.getCentro() != null) {
			pStatement.setLong(1, subtipoBecaVO.getCentro());
		} else {
			pStatement.setNull(1, Types.NUMERIC);
		}

		pStatement.setDate(2, subtipoBecaVO.getFechaInicio());
		pStatement.setDate(3, subtipoBecaVO.getFechaFin());
		pStatement.setLong(4, subtipoBecaVO.getPlazas());
		pStatement.setInt(5, subtipoBecaVO.getSolicitudDestinos());
		pStatement.setLong(6, subtipoBecaVO.getIdModSol());
		pStatement.setLong(7, subtipoBecaVO.getIdTipoSubtipoBeca());
		pStatement.executeUpdate();

	}

	/**
	 * Edita un objeto BecaVO incluyendo los objetos SubtipoBeca apuntando al mismo.
	 * Si se produce un error, se lanza la excepci?n correspondiente y no se produce
	 * commit.
	 * 
	 * @param becaVO Objeto con los datos a editar
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void editaBeca(BecaVO becaVO) throws SQLException, NamingException {

		Savepoint savepoint = null;
		try {

			conectar();
			conexion.setAutoCommit(false);
			savepoint = conexion.setSavepoint("S1");

			// IMPORTE is always written from the value object.
			String EDITA_BECA = "UPDATE BECA SET PLAZAS = ?,REQUISITOS = ?,FECHAMAXEVALUACION = ?,IMPORTE=? WHERE ID_MODELOSOLICITUD = ?";
			PreparedStatement pStatement = conexion.prepareStatement(EDITA_BECA);
			pStatement.setLong(1, becaVO.getPlazas());
			pStatement.setString(2, becaVO.getRequisitos());
			pStatement.setDate(3, becaVO.getFechaMaxEval());
			pStatement.setLong(4, becaVO.getImporte());
			pStatement.setLong(5, becaVO.getIdModSol());
			pStatement.executeUpdate();

			ArrayList<SubtipoBecaVO> subtipos = becaVO.getSubtipos();
			// Each subtype update runs in the same transaction as the BECA update and is undone
			// with it on failure.
			for (int i = 0; i < subtipos.size(); i++) {
				SubtipoBecaVO subtipoBecaVO = subtipos.get(i);
				editaSubtipoBeca(subtipoBecaVO);
			}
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
	 * Requests are linked through SUBTIPOBECA, so a beca whose subtypes were already deleted
	 * reports false.
	 */
	public boolean existenSolicitudes(long idModeloSolicitud) throws SQLException, NamingException {
		boolean existenSolicitudes = false;
		String EXISTE_SOLICITUD = "";
		try {
			EXISTE_SOLICITUD = "select distinct id_solicita from solicitabeca sb, subtipobeca stb where sb.id_subtipo=stb.id_subtipo and stb.id_modelosolicitud =? ";

			conectar();
			PreparedStatement pStatement = conexion.prepareStatement(EXISTE_SOLICITUD);
			pStatement.setLong(1, idModeloSolicitud);
			ResultSet rs = pStatement.executeQuery();
			if (rs.next()) {
				existenSolicitudes = true;
			} else {
				existenSolicitudes = false;
			}

		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			desconectar();
		}
		return existenSolicitudes;
	}
}
