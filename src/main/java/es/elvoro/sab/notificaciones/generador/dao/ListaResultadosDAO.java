/*
 * Runs a PL/SQL procedure whose name comes from FuncionCartaVO, then reads the variables stored in
 * LISTARESULTADOS and SUBLISTARESULTADOS. generaListaResultados passes getIdEstadoInicial,
 * getIdCarta, getIdSubvencion, getIdCentro and an optional generation id, and gets back a numeric
 * result id. selectContenidoVar, selectNumCartas and selectContenidoVarLista select rows by a
 * RESULTADO value, while getSolicitantesExpediente reads across every result set. The read methods
 * use the caller's Connection, log and rethrow failures and close their statements;
 * generaListaResultados swallows failures and returns null.
 */
package es.elvoro.sab.notificaciones.generador.dao;

import es.elvoro.sab.notificaciones.vo.FuncionCartaVO;
import es.elvoro.sab.notificaciones.vo.GenerarCartasVO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class ListaResultadosDAO {

	static private Logger logger = Logger.getLogger(ListaResultadosDAO.class);
	

	public ListaResultadosDAO() {

	}

	/**
	 * Genera la lista de resultados de cada carta
	 * 
	 * @param conexion
	 * @param funcionVO
	 * @param genCartasVO
	 * @return resp - Identificador del conjunto de resultados generados
	 */
	public Integer generaListaResultados(Connection conexion,
			FuncionCartaVO funcionVO, GenerarCartasVO genCartasVO) {

		// Stays null only when the call throws; a completed call always gives a number, since
		// getInt turns a NULL OUT value into 0.
		Integer resultado = null;

		try {
			resultado = llamarProcedimiento(funcionVO, conexion, genCartasVO);
		} catch (Exception e) {
		    logger.error("Se ha producido un error al generar la lista de resultados.");
		    logger.error("-- El error es ---------");
		    logger.error(e);
		}

		return resultado;

	}

	/**
	 * Llama al procedimiento PL/SQL indicado en funcionVO para determinar el
	 * conjunto de Solicitantes
	 * 
	 * @param funcionVO
	 * @param con
	 * @param genCartasVO
	 * @throws Exception
	 */
	private Integer llamarProcedimiento(FuncionCartaVO funcionVO, Connection con,
			GenerarCartasVO genCartasVO)
			throws Exception {
		CallableStatement cstmt = null;

		// sbTraza inlines the argument values for the log only; the executed statement in sbQuery
		// uses six bind markers, the last being the OUT result id.
		StringBuffer sbTraza = new StringBuffer();
		StringBuffer sbQuery = new StringBuffer();

		try {

			sbTraza.append("{call ");
			sbTraza.append(funcionVO.getNombrePL());
			sbTraza.append(" (").append(funcionVO.getIdEstadoInicial());
			sbTraza.append(", ").append(funcionVO.getIdCarta());
			sbTraza.append(", ").append(funcionVO.getIdSubvencion());
			sbTraza.append(", ").append(funcionVO.getIdCentro());
			sbTraza.append(", ").append(genCartasVO.getIdGeneracion());
			sbTraza.append(") }");
                        
                        
			logger.debug("Llamando a la funcion PL/SQL de generación de resultados");
			logger.debug("Llamada PLSQL >>>>>>> " + sbTraza);

			sbQuery.append("{call ");
			sbQuery.append(funcionVO.getNombrePL());
			sbQuery.append("  (?, ?, ?, ?, ?, ?)}");

			// Creates and stores the JDBC CallableStatement object.
			cstmt = con.prepareCall(sbQuery.toString());
			Integer idResultado = null;

			// Describes the input parameters.
			cstmt.setLong(1,funcionVO.getIdEstadoInicial() );
			cstmt.setLong(2, funcionVO.getIdCarta());
			cstmt.setLong(3, funcionVO.getIdSubvencion());
			cstmt.setLong(4, funcionVO.getIdCentro());

			// A missing generation id is bound as SQL NULL; apart from that, both branches
			// register, execute and read the OUT parameter the same way.
			if (genCartasVO.getIdGeneracion() != null) {
				cstmt.setLong(5, genCartasVO.getIdGeneracion());

				// The OUT value is registered as BIGINT but read with getInt, so the returned id
				// is narrowed to int range.
				cstmt.registerOutParameter(6, java.sql.Types.BIGINT);

				cstmt.execute();
				idResultado = cstmt.getInt(6);

			} else {
				cstmt.setNull(5, java.sql.Types.BIGINT);

				cstmt.registerOutParameter(6,
						java.sql.Types.BIGINT);

				cstmt.execute();

				idResultado = cstmt.getInt(6);

			}
			cstmt.close();

			// The trace is logged at info level only after a successful execute; on failure only
			// the error is logged.
			logger.info("***** ***** Llamada PLSQL >>>>>>> "+sbTraza);
			logger.info(" El numero del resultado es "+idResultado+".");

			return idResultado;


		} catch (Exception e) {
		    logger.error("--> Error al llamar a la funcion de generación de resultados.");
		    logger.error(e.getMessage());
			throw e;
		} finally {
			if (cstmt != null)
				cstmt.close();
		}
	}

	/**
	 * Returns VALORVARIABLE from the first row matching result id, variable name and applicant
	 * number, or null if none matches. nombreVar goes through LIKE, so % and _ in it act as
	 * wildcards and several variables may match, of which only one is read.
	 */
	public String selectContenidoVar(Connection conexion, long idResul,
			String nombreVar, int numSolicitante) throws Exception {
		
		String contVar = null;
	 	PreparedStatement p = null;
	 	ResultSet rs = null;
	 	
	 	try {
	 		
	 		StringBuffer consulta = new StringBuffer();
	        consulta.append(" SELECT * ");
	        consulta.append(" FROM LISTARESULTADOS L");        
	        consulta.append(" WHERE L.RESULTADO = ? AND L.NOMBREVARIABLE LIKE ?");
	        consulta.append(" AND L.NUMSOLICITANTE = ?");
	        
	        p = conexion.prepareStatement(consulta.toString());
	
	        p.setLong(1, idResul);
	        p.setString(2, nombreVar);
	        p.setInt(3, numSolicitante);
	        
	     	rs = p.executeQuery();
	    	
	     	if (rs.next()) {
	    		
	    		contVar = rs.getString("VALORVARIABLE");
	    		
	    	}
	    		
	 	} catch (Exception e) {
	 		logger.error("--> Error al intentar obtener el contenido de la variable.");        
			logger.error(e.getMessage());
			throw e;
	 	} finally {
	 		if (p != null) p.close();
	 	}
		
		return contVar;
		
	}
	
	/**
	 * Takes MAX(NUMSOLICITANTE) as the count of letters; for example applicants numbered 1 to 5
	 * give 5. An aggregate always returns one row, so with no rows for the result MAX is NULL and
	 * getInt yields 0, not the initial -1.
	 */
	public int selectNumCartas(Connection conexion, long idResul) throws Exception {
		
		int numCartas = -1;
	 	PreparedStatement p = null;
	 	ResultSet rs = null;
	 	
	 	try {
	 		
	 		StringBuffer consulta = new StringBuffer();
	         consulta.append(" SELECT MAX(L.NUMSOLICITANTE) ");
	         consulta.append(" FROM LISTARESULTADOS L");        
	         consulta.append(" WHERE L.RESULTADO = ?");
	        
	         p = conexion.prepareStatement(consulta.toString());
	 
	 		 p.setLong(1, idResul);
	 
	     	rs = p.executeQuery();
	    	
	     	if (rs.next()) {
	    		
	    		numCartas = rs.getInt(1);
	    		
	    	}
	    		
	 	} catch (Exception e) {
	 		logger.error("--> Error al intentar obtener el numero de cartas generadas.");       
	 		logger.error(e);
			throw e;
	 	} finally {
	 		if (rs != null) rs.close();
	 		if (p != null) p.close();
	 	}
		
		return numCartas;
		
	}
	
	/**
	 * Maps each expediente id to an applicant number, pairing rows whose ID_SOLICITA variable
	 * holds a solicitante of that expediente; no RESULTADO filter applies, so every result set is
	 * scanned.
	 */
	public Hashtable<Long, Object> getSolicitantesExpediente(Connection conexion) throws Exception {
		
		Hashtable<Long, Object> solicitantesXExpediente = new Hashtable<Long, Object>();
		
	 	PreparedStatement p = null;
	 	ResultSet rs = null;
	 	
	 	try {
	 		
	 		StringBuffer consulta = new StringBuffer();
	        	consulta.append(" SELECT lis_res.numsolicitante, sol.id_solicita, sol_ayu.idexpediente ");
	        	consulta.append(" FROM listaresultados lis_res, solicita sol, solicitaayuda sol_ayu ");        
	        	consulta.append(" WHERE lis_res.nombrevariable = 'ID_SOLICITA' ");
			consulta.append(" AND lis_res.valorvariable = sol.id_solicita ");
			consulta.append(" AND sol.id_solicita = sol_ayu.id_solicita ");
			consulta.append(" ORDER BY lis_res.numsolicitante ASC ");
	        
	         p = conexion.prepareStatement(consulta.toString());
	 
	 		
	     	rs = p.executeQuery();
	    	
	     	while (rs.next()) {
	    		
	    		int numSolicitante = rs.getInt("NUMSOLICITANTE");
	    		long idExpediente = rs.getLong("IDEXPEDIENTE");
	    		
	    		// Rows arrive in ascending NUMSOLICITANTE order and put overwrites, so an
	    		// expediente seen for applicants 2 and 5 ends mapped to 5; the values are boxed
	    		// Integers.
	    		solicitantesXExpediente.put(idExpediente, numSolicitante);
	    		
	    	}
	    		
	 	} catch (Exception e) {
	 		logger.error("--> Error al intentar obtener el numero solicitantes por expediente.");
	 		logger.error(e);
			throw e;
	 	} finally {
	 		if (rs != null) rs.close();
	 		if (p != null) p.close();
	 	}
		
		return solicitantesXExpediente;
		
	}


	/**
	 * Two-step lookup for list variables: finds the LISTARESULTADOS row id of the variable, then
	 * collects every SUBLISTARESULTADOS value under that id. An empty list means no matching
	 * variable or no sub-values.
	 */
	public ArrayList<String> selectContenidoVarLista(Connection conexion, long idResultado,
			String nombreVar, int numSolicitanteActual) throws Exception {
		
		ArrayList<String> listaContenido = new ArrayList<String>();
	 	PreparedStatement p = null;
	 	ResultSet rs = null;
	 	PreparedStatement p2 = null;
	 	ResultSet rs2 = null;
	 	
	 	try {
	 		
	 		StringBuffer consulta = new StringBuffer();
	 		
	 		consulta.append(" SELECT IDLISTARESULTADOS ");
	 		consulta.append(" FROM LISTARESULTADOS L");        
	        	consulta.append(" WHERE L.RESULTADO = ? AND L.NOMBREVARIABLE LIKE ?");
	 		consulta.append(" AND L.NUMSOLICITANTE = ?");
	        
	         	p = conexion.prepareStatement(consulta.toString());
	
	         	p.setLong(1, idResultado);
	         	p.setString(2, nombreVar);
	        	p.setInt(3, numSolicitanteActual);
	        
	     	rs = p.executeQuery();
	     	
	     	// Only the first matching list variable is expanded, even if the LIKE pattern matches
	     	// several.
	     	if (rs.next()) {
	     		
	     		Long idListaResultados = rs.getLong("IDLISTARESULTADOS");
	     		
		        consulta = new StringBuffer();
		 		consulta.append(" SELECT VALORVARIABLE ");
		 		consulta.append(" FROM  sublistaresultados sub_lis_res ");
		 		consulta.append(" WHERE sub_lis_res.idlistaresultados = ? ");
		        
		         	p2 = conexion.prepareStatement(consulta.toString());
		
		         	p2.setLong(1, idListaResultados);
	
		     	rs2 = p2.executeQuery();
		    	
		     	// No ORDER BY is given, so values come in whatever order the database returns
		     	// them.
		     	while (rs2.next()) {
		     		
		    		String contVar = rs2.getString("VALORVARIABLE");
		    		listaContenido.add(contVar);
		    		
		    	}
	     		
	     	}
	    		
	 	} catch (Exception e) {
	 		logger.error("--> Error al intentar obtener el valor de la variable de tipo lista.");
	 		logger.error(e);
			throw e;
	 	} finally {
	 		if (rs != null) rs.close();
	 		if (p != null) p.close();
	 		if (rs2 != null) rs2.close();
	 		if (p2 != null) p2.close();
	 	}
		
		return listaContenido;
		
	}
	
	
}
