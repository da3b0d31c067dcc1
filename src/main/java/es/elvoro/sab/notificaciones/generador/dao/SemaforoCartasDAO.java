package es.elvoro.sab.notificaciones.generador.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

/**
 * Clase DAO que proporciona acceso a la tabla de la base de datos: SemaforoCartas.
 */
public class SemaforoCartasDAO {	
    // Log
    private static Logger logger = Logger.getLogger (SemaforoCartasDAO.class);
	
	/**
	 * Obtiene un semaforo a partir de la clave primaria, por lo que nos indicara si la carta
	 * esta bloqueada o no.
	 * @param conexion
	 * @param idCarta
	 * @return - false si se puede acceder.<br/>
	 * 		   - true si no.
	 * @throws Exception 
	 */
	public boolean get(Connection conexion, long idCarta) throws Exception {
		
		PreparedStatement p = null;
		
		try{
			StringBuffer consulta = new StringBuffer();
			consulta.append(" SELECT * ");
			consulta.append(" FROM semaforocartas ");
			consulta.append(" WHERE idcarta = ? ");
			
			p = conexion.prepareStatement(consulta.toString());
			p.setLong(1, idCarta);
			ResultSet rs = p.executeQuery();
			
			// Any row for the letter means it is locked, whatever its other columns hold.
			if(!rs.next()){
				// No esta en el semaforo por lo que puede consultarse.
				return false;
			}else{
				// Esta en el semaforo por lo que no puede consultarse.
				return true;
			}
		}catch(Exception e){
			logger.error("--> Error al acceder al semaforo.");
			logger.error(e.getMessage());
			throw e;
		}finally{
			if(p != null) p.close();
		}
	}
	
	/**
	 * Elimina el semaforo de la base de datos.
	 * @param conexion
	 * @param idCarta
	 * @throws Exception 
	 */
	public void delete(Connection conexion, long idCarta) throws Exception {
		
		PreparedStatement p = null;
		
		try{
			StringBuffer consulta = new StringBuffer();
			consulta.append(" DELETE FROM semaforocartas ");
			consulta.append(" WHERE idcarta = ? ");
			
			p = conexion.prepareStatement(consulta.toString());
			p.setLong(1, idCarta);
			// Deleting a letter that is not in the semaphore affects no rows and raises no error.
			p.execute();
		}catch(Exception e){
			logger.error("--> Error al acceder al semaforo.");
			logger.error(e.getMessage());
			throw e;
		}finally{
			if(p != null) p.close();
		}
	}

	/**
	 * Introduce en el semaforo el identificador de la carta, bloqueandola.
	 * @param conexion
	 * @param idCarta
	 * @throws Exception 
	 */
	public void insert(Connection conexion, long idCarta) throws Exception {
		
		PreparedStatement p = null;
		
		try{
			StringBuffer consulta = new StringBuffer();
			consulta.append(" INSERT INTO semaforocartas(idcarta) ");
			consulta.append(" VALUES (?) ");
			
			p = conexion.prepareStatement(consulta.toString());
			p.setLong(1, idCarta);
			// The lock becomes visible to other sessions only once the caller's transaction
			// commits.
			p.execute();
		}catch(Exception e){
			logger.error("--> Error al insertar al semaforo.");
			logger.error(e.getMessage());
			throw e;
		}finally{
			if(p != null) p.close();
		}
	}
}
