/*
 * Loads the applicants a letter applies to, choosing one of three SQL queries by the letter's
 * model type and, for type 1, by whether the letter works on case files. Each query matches the
 * letter's request model and initial state against the applications and filters by the caller's
 * search string. Each row becomes a value object carrying an id, a reference number, a name and a
 * document. Model types other than 1 and 2 yield an empty list.
 */
package es.elvoro.sab.notificaciones.generador.dao;

import es.elvoro.sab.notificaciones.vo.DatosCartaVO;
import es.elvoro.sab.notificaciones.vo.SolicitanteCartasExpVO;
import es.elvoro.sab.notificaciones.vo.SolicitanteCartasSolVO;
import es.elvoro.sab.notificaciones.vo.SolicitanteCartasVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class SolicitantesCartasDAO {

	private static Logger logger = Logger.getLogger(SolicitantesCartasDAO.class);

	/**
	 * The search string is always bound as the second parameter. It is matched against
	 * NUMEXPEDIENTE in the case-file branch and against IDANUAL otherwise, so its meaning depends
	 * on the branch taken. Only one branch runs, so a single statement is prepared per call. The
	 * list comes back empty when no row matches.
	 */
	public ArrayList<SolicitanteCartasVO> getSolicitantesByCarta(Connection conexion, DatosCartaVO carta,String cadBusqueda) throws Exception {
		PreparedStatement p = null;

		ArrayList<SolicitanteCartasVO> listaSol = new ArrayList<SolicitanteCartasVO>();
		StringBuffer consulta = new StringBuffer();

		logger.info("Obteniendo los solicitantes...");
		try {


			// Type 1 covers aid requests, and the case-file flag decides whether results are keyed
			// by case file or by individual application.
			if (carta.getIdTipoModelo() == 1) { // Cartas comunes.

				if (carta.isExpediente()) { // La carta ya es de tipo expediente.

					logger.info("Solicitantes de ayuda de expediente.");

					// DISTINCT applies to the whole selected row, not just the parenthesised
					// column, so rows collapse only when every selected column matches.
					consulta.append(" select distinct(sol_ayu.IDEXPEDIENTE), exped.NUMEXPEDIENTE, solicitan.DOCUMENTO, ");
					consulta.append(" pers.nombre || ' ' || pers.APELLIDO1 || ' ' || pers.APELLIDO2 as nombre_persona, ent.NOMBRE as nombre_entidad, ");
					consulta.append(" solicitan.ESPERSONA ");
					consulta.append(" from carta car, solicitaayuda sol_ayu, expedientes exped, solicitante solicitan, ");
					consulta.append(" solicita sol, persona pers, entidad ent ");
					consulta.append(" where car.IDCARTA = ? ");
					consulta.append(" and exped.NUMEXPEDIENTE = ? ");
					consulta.append(" and sol_ayu.ID_MODELOSOLICITUD = car.ID_MODELOSOLICITUD ");
					consulta.append(" and exped.IDEXPEDIENTE = sol_ayu.IDEXPEDIENTE ");
					consulta.append(" and sol.ID_SOLICITA = sol_ayu.ID_SOLICITA ");
					// Only applications still in the letter's initial state are selected.
					consulta.append(" and sol.IDESTADO = car.IDESTADOINICIAL ");
					consulta.append(" and solicitan.ID_SOLICITANTE = sol.ID_SOLICITANTE ");
					// The Oracle (+) outer joins keep applicants with no persona or no entidad
					// row, and the unmatched side's columns come back null.
					consulta.append(" AND solicitan.id_solicitante = pers.id_solicitante(+) ");
					consulta.append(" AND solicitan.id_solicitante = ent.id_solicitante(+) ");
					consulta.append(" order by sol_ayu.IDEXPEDIENTE");

					logger.info("Consulta = " + consulta.toString());
					logger.info("idCarta = "+carta.getIdCarta());
					logger.info("cadBusqueda = "+cadBusqueda);

					p = conexion.prepareStatement(consulta.toString());
					// Parameter order follows the placeholders: letter id first, then the search
					// string.
					p.setLong(1, carta.getIdCarta());
					p.setString(2,cadBusqueda);

					ResultSet rs = p.executeQuery();

					SolicitanteCartasExpVO solExp = null;

					while (rs.next()) {
						// getLong returns 0 for a SQL NULL, so missing values appear as zero
						// rather than null.
						Long idExp = rs.getLong("IDEXPEDIENTE");
						Long numExp = rs.getLong("NUMEXPEDIENTE");
						// ESPERSONA picks which name column is read, either the concatenated
						// person name or the entity name; the other column is ignored.
						Boolean esPersona = rs.getBoolean("ESPERSONA");
						String nombre = "";
						if (esPersona)
							nombre = rs.getString("nombre_persona");
						else
							nombre = rs.getString("nombre_entidad");
						String documento = rs.getString("DOCUMENTO");

						solExp = new SolicitanteCartasExpVO();
						// The StringBuffer constructor throws on null, so a missing name or
						// document aborts the whole call through the catch below.
						solExp.setNombre(new StringBuffer(nombre));
						// For case-file letters, the generation id and number are the case file's
						// id and number.
						solExp.setIdGeneracion(idExp);
						solExp.setNumGeneracion(numExp);
						solExp.setDocumento(new StringBuffer(documento));

						listaSol.add(solExp);
					}

				} else { // La carta es de tipo solicitud.

					logger.info("Solicitantes de ayuda de solicitud.");

					consulta.append(" select distinct(sol_ayu.id_solicita), sol.idanual, solicitan.DOCUMENTO, ");
					consulta.append(" pers.nombre || ' ' || pers.APELLIDO1 || ' ' || pers.APELLIDO2 as nombre_persona, ent.NOMBRE as nombre_entidad, ");
					consulta.append(" solicitan.ESPERSONA ");
					consulta.append(" from carta car, solicitaayuda sol_ayu, solicitante solicitan, ");
					consulta.append(" solicita sol, persona pers, entidad ent ");
					consulta.append(" where car.IDCARTA = ? ");
					consulta.append(" and sol.IDANUAL  = ? ");
					consulta.append(" and sol_ayu.ID_MODELOSOLICITUD = car.ID_MODELOSOLICITUD ");
					consulta.append(" and sol.ID_SOLICITA = sol_ayu.ID_SOLICITA ");
					consulta.append(" and sol.IDESTADO = car.IDESTADOINICIAL ");
					consulta.append(" and solicitan.ID_SOLICITANTE = sol.ID_SOLICITANTE ");
					consulta.append(" AND solicitan.id_solicitante = pers.id_solicitante(+) ");
					consulta.append(" AND solicitan.id_solicitante = ent.id_solicitante(+) ");
					consulta.append(" order by sol_ayu.id_solicita ");

					logger.info("Consulta = " + consulta.toString());
					logger.info("idCarta = "+carta.getIdCarta());
					logger.info("cadBusqueda = "+cadBusqueda);

					p = conexion.prepareStatement(consulta.toString());
					p.setLong(1, carta.getIdCarta());
					p.setString(2,cadBusqueda);

					ResultSet rs = p.executeQuery();

					SolicitanteCartasSolVO scSol = null;

					while (rs.next()) {
						Long idSolicita = rs.getLong("id_solicita");
						Long numRef = rs.getLong("idanual");
						Boolean esPersona = rs.getBoolean("ESPERSONA");
						String nombre = "";
						if (esPersona)
							nombre = rs.getString("nombre_persona");
						else
							nombre = rs.getString("nombre_entidad");
						String documento = rs.getString("DOCUMENTO");

						scSol = new SolicitanteCartasSolVO();
						scSol.setNombre(new StringBuffer(nombre));
						// Here the generation id is the application id, and the number is its
						// yearly reference.
						scSol.setIdGeneracion(idSolicita);
						scSol.setNumGeneracion(numRef);
						scSol.setDocumento(new StringBuffer(documento));
						listaSol.add(scSol);
					}
				}

			} else if (carta.getIdTipoModelo() == 2) { // Solicitud de becas.

				logger.info("Solicitantes de beca.");

				// Grant requests reach the letter's model through the grant subtype. Persona is
				// inner-joined, so applicants without a persona row are left out, and no entity
				// name is read.
				consulta.append(" select distinct(sol_bec.id_solicita), sol.idanual, solicitan.DOCUMENTO, ");
				consulta.append(" pers.nombre || ' ' || pers.APELLIDO1 || ' ' || pers.APELLIDO2 as nombre_persona ");
				consulta.append(" from carta car, solicitabeca sol_bec, solicitante solicitan, ");
				consulta.append(" solicita sol, persona pers, subtipobeca sub_bec ");
				consulta.append(" where car.IDCARTA = ? ");
				consulta.append(" and sol.IDANUAL = ? ");
				consulta.append(" and sub_bec.ID_MODELOSOLICITUD =  car.ID_MODELOSOLICITUD ");
				consulta.append(" and sol_bec.ID_Subtipo = sub_bec.ID_SUBTIPO ");
				consulta.append(" and sol.ID_SOLICITA = sol_bec.ID_SOLICITA ");
				consulta.append(" and sol.IDESTADO = car.IDESTADOINICIAL ");
				consulta.append(" and solicitan.ID_SOLICITANTE = sol.ID_SOLICITANTE ");
				consulta.append(" AND solicitan.id_solicitante = pers.id_solicitante ");
				consulta.append(" order by sol_bec.id_solicita ");

				logger.info("Consulta = " + consulta.toString());
				logger.info("idCarta = "+carta.getIdCarta());
				logger.info("cadBusqueda = "+cadBusqueda);

				p = conexion.prepareStatement(consulta.toString());
				p.setLong(1, carta.getIdCarta());
				p.setString(2,cadBusqueda);

				ResultSet rs = p.executeQuery();

				SolicitanteCartasSolVO scSol = null;

				while (rs.next()) {
					Long idSolicita = rs.getLong("id_solicita");
					Long numRef = rs.getLong("idanual");
					String nombre = "";
					nombre = rs.getString("nombre_persona");
					String documento = rs.getString("DOCUMENTO");

					scSol = new SolicitanteCartasSolVO();
					scSol.setNombre(new StringBuffer(nombre));
					scSol.setIdGeneracion(idSolicita);
					scSol.setNumGeneracion(numRef);
					scSol.setDocumento(new StringBuffer(documento));
					listaSol.add(scSol);
				}
			}

		} catch (Exception e) {
			logger.error("--> ERROR En la funcion getSolicitantesByCarta() de la clase "+getClass().getName());
			logger.error(e.getMessage());
			// The exception is rethrown after logging, so callers see the failure, and the finally
			// block still closes the statement.
			throw e;
		} finally {
			if (p!=null) p.close();
		}
		return listaSol;

	}

}
