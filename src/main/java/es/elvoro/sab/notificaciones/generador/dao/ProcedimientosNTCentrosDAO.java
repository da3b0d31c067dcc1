package es.elvoro.sab.notificaciones.generador.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class ProcedimientosNTCentrosDAO {
	// Log
    private static Logger logger = Logger.getLogger (ProcedimientosNTCentrosDAO.class);
	
	/**
	 * Llama a la funcion PL/SQL creada, a la que pasa como parametro 
	 * el identificador de la carta generada y nos devuelve la categoria
	 * de esta.
	 * @param conexion
	 * @param idCarta
	 * @return
	 * @throws Exception
	 */
	public Long getCategoriaByCarta(Connection conexion, Long idCarta) 
		throws Exception{
		
		// Any failure is logged and swallowed, so the caller gets null instead of an exception.
		Long idCategoria = null;
		
		try{
			idCategoria = callGetCategoriaCarta(conexion, idCarta);
		} catch (Exception e) {
			logger.error("** ERROR obteniendo la categoria de la carta");
			logger.error(e);
		} 

		return idCategoria;
	}
	
	private Long callGetCategoriaCarta(Connection con,
			  Long idCarta)
			  throws Exception{
		
		CallableStatement cstmt = null;
		StringBuffer sbQuery = new StringBuffer();		
		
		try{
			sbQuery.append("{? = call GET_CATEGORIA_CARTA(?)}");
			
			logger.info("Llamada PLSQL >>>>>>> " + sbQuery);
			cstmt = con.prepareCall(sbQuery.toString());
			// The return slot of the function is registered as the first parameter, before
			// executing.
			cstmt.registerOutParameter(1, java.sql.Types.BIGINT);
 			cstmt.setLong(2, idCarta);

	    	cstmt.execute();
	    	// getLong turns an SQL NULL result into 0, so "no category" shows up as 0 and not as
	    	// null.
	    	Long idCategoria = cstmt.getLong(1);
	    	// The second close in finally is a no-op on an already closed statement.
	    	cstmt.close();
	    	
	    	logger.info(" Categoria de la carta = " + idCategoria + ".");
	    	
	    	return idCategoria;
	    	
		}catch (Exception e) {
			logger.error("*** ERROR recuperando la categoria de la carta creada");
			logger.error(e.getMessage());
	    	throw e;
	    }finally {
	    	if(cstmt != null) cstmt.close();
	  	}    	
	}
	
	/**
	 * Dado un identificador de centro y una categoria, obtiene su correspondiente codigo
	 * de procedimiento en la tabla procedimientosntcentros.
	 * @param idCentro
	 * @param idCategoria
	 * @return
	 * @throws Exception 
	 */
	public String getCodProcedimientoByCentroTipo(Connection conexion, int idCentro, Long idCategoria) throws Exception {
		
		PreparedStatement p = null;
		String codProced = null;
		
		try{
			StringBuffer consulta = new StringBuffer();
			consulta.append(" SELECT proc.cod_procedimiento ");
			consulta.append(" FROM procedimientosntcentros proc ");
			consulta.append(" WHERE proc.id_centro = ?  ");
			consulta.append(" AND proc.id_categoria = ?");
			
			p = conexion.prepareStatement(consulta.toString());
			p.setLong(1, idCentro);
			// idCategoria must not be null, because unboxing it throws NullPointerException.
			// getCategoriaByCarta can return null.
			p.setLong(2, idCategoria);
			ResultSet rs = p.executeQuery();
			
			// Only the first matching row is used. The result is null when the centre has no code
			// for that category.
			if(rs.next()){
				codProced = rs.getString("cod_procedimiento");
			}
			
			return codProced;
			
		}catch(Exception e){
			logger.error("*** ERROR obteniendo el codigo de procedimiento para el centro");
			logger.error(e.getMessage());
	    	throw e;
		}finally{
			if(p != null) p.close();
		}
	}
}
