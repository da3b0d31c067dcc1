package es.elvoro.sab.notificaciones.generador.dao;

import es.elvoro.sab.notificaciones.vo.ListaCorreosCartasVO;
import es.elvoro.sab.notificaciones.vo.PaqueteEnvioVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Each method runs on the caller's connection and never commits.
 */
public class PaqueteCartasDAO {
    // Log
    private static Logger logger = Logger.getLogger (PaqueteCartasDAO.class);
    
	/**
	 * Inserta el nuevo paquete con todos los datos necesarios y lo relaciona con
	 * los listados de correos.
	 * @param idEtiquetas
	 * @throws Exception 
	 */
	public long insert(Connection conexion, long idEtiquetas, ArrayList<ListaCorreosCartasVO> lCorreosVO, 
			int numCartas) throws Exception {
		
		PreparedStatement p = null;
		
		try{
			// Obtenemos el proximo identificador de su secuencia.
			StringBuffer consulta = new StringBuffer();
			// The id is taken from the sequence first so the same value goes into the package row
			// and into every link row.
			consulta.append(" select spaquetecartas.nextval as id_paquete_next from dual");
			
			p = conexion.prepareStatement(consulta.toString());
			ResultSet rs = p.executeQuery();
			
			if(rs.next()){
				// Insertamos en paquetecartasenvio
				long idPaquete = rs.getLong("id_paquete_next");
				consulta = new StringBuffer();
				consulta.append(" insert into paquetecartasenvio ( ");
				consulta.append(" id_paquete, id_etiquetas_cartas, fecha_envio, num_cartas) ");
				// The send date comes from the database clock (sysdate), not from the JVM.
				consulta.append(" values ( ? , ? , sysdate, ?) ");
				
				p.close();
				p = conexion.prepareStatement(consulta.toString());
				p.setLong(1, idPaquete);
				p.setLong(2, idEtiquetas);
				p.setInt(3, numCartas);
				p.execute();
				
				// Crear las relaciones paquete-listaCorreos
				consulta = new StringBuffer();
				consulta.append(" insert into listacorreospaquete (");
				consulta.append(" id_paquete, id_lista_correos_cartas) ");
				consulta.append(" values ( ? , ? )");
				
				// Each list gets one link row. An empty list leaves a package with no links. If an
				// insert fails midway, the package row and earlier links stay in the caller's open
				// transaction.
				for(int i = 0; i < lCorreosVO.size(); i++){
					p.close();
					p = conexion.prepareStatement(consulta.toString());
					p.setLong(1, idPaquete);
					p.setLong(2, lCorreosVO.get(i).getIdListaCorreosCartas());
					p.execute();
				}
				
				// Devolvemos el idPaquete que hemos insertado.
				return idPaquete;
			}else{
				// This is reached only when the sequence query returns no row.
				return -1;
			}
			
		}catch(Exception e){
			logger.error("--> Error al insertar un nuevo paquete.");
			logger.error(e.getMessage());
			throw e;
		}finally{
			if(p != null) p.close();
		}
	}
	
	/**
	 * Crea un nuevo paquete en BBDD correspondiente a las cartas telemáticas.
	 * @param conexion
	 * @param numCartas
	 * @throws Exception
	 */
	public long insertTelematico(Connection conexion, int numCartas) throws Exception {
		
		PreparedStatement p = null;
		
		try{
			// Obtenemos el proximo identificador de su secuencia.
			StringBuffer consulta = new StringBuffer();
			consulta.append(" select spaquetecartas.nextval as id_paquete_next from dual");
			
			p = conexion.prepareStatement(consulta.toString());
			ResultSet rs = p.executeQuery();
			
			if(rs.next()){
				// Insertamos en paquetecartasenvio
				long idPaquete = rs.getLong("id_paquete_next");
				consulta = new StringBuffer();
				consulta.append(" insert into paquetecartasenvio ( ");
				consulta.append(" id_paquete, id_etiquetas_cartas, fecha_envio, num_cartas, es_telematico) ");
				// A telematic package has no labels, so id_etiquetas_cartas is null and
				// es_telematico is set to 1.
				consulta.append(" values ( ? , null , sysdate, ?, 1) ");
				
				p.close();
				p = conexion.prepareStatement(consulta.toString());
				p.setLong(1, idPaquete);
				p.setInt(2, numCartas);
				p.execute();
				
				// Devolvemos el idPaquete que hemos insertado.
				return idPaquete;
			}else{
				return -1;
			}
			
		}catch(Exception e){
			logger.error("ERROR en la clase " + this.getClass().getName() + " al insertar un paquete telemático");
			logger.error("Método: insertTelematico()");
			logger.error(e.getMessage());
			throw e;
		}finally{
			if(p != null) p.close();
		}
  	}
	
	/**
	 * Retorna una lista de todos los paquetes de envio en los que ha sido incluida la carta.
	 * @param idCarta
	 * @return
	 * @throws Exception
	 */
	public ArrayList<PaqueteEnvioVO> findByCarta(Connection conexion, long idCarta) throws Exception {

		PreparedStatement p = null;
		ArrayList<PaqueteEnvioVO> lPaquetesVO = new ArrayList<PaqueteEnvioVO>();		
		
		try{
			StringBuffer consulta = new StringBuffer();
			// Distinct keeps a package once even if the letter appears in it several times in
			// almacencartas. Newest packages come first.
			consulta.append(" select distinct (paq.id_paquete), paq.fecha_envio, paq.num_cartas, paq.es_telematico");
			consulta.append(" from paquetecartasenvio paq, almacencartas alm ");
			consulta.append(" where alm.idcarta = ? ");			
			consulta.append(" and alm.id_paquete = paq.id_paquete");
			consulta.append(" order by paq.fecha_envio desc");
			
			p = conexion.prepareStatement(consulta.toString());
			p.setLong(1, idCarta);
			ResultSet rs = p.executeQuery();
			
			while (rs.next()){
				Long idPaquete = rs.getLong("id_paquete");
				// getTimestamp keeps the time of day that getDate would drop. A null fecha_envio
				// would throw here, but both inserts always set sysdate.
				Date fechaEnvio = new Date(rs.getTimestamp("fecha_envio").getTime());
				// A null num_cartas is read as 0.
				Integer numCartas = rs.getInt("num_cartas");
				// 0 or null reads as false, and 1 as true.
				Boolean esTelematico = rs.getBoolean("es_telematico");
				PaqueteEnvioVO paqueteVO = new PaqueteEnvioVO();
				paqueteVO.setIdPaquete(idPaquete);
				paqueteVO.setFechaEnvio(fechaEnvio);
				paqueteVO.setNumCartasPaquete(numCartas);
				paqueteVO.setTelematico(esTelematico);
				lPaquetesVO.add(paqueteVO);
			}
			// Retornamos el array de los paquetes asociados a la carta.
			return lPaquetesVO;
			
		}catch(Exception e){
			logger.error("--> Error buscando los paquetes asociados a la carta.");
			logger.error(e.getMessage());
			throw e;
		}finally{
			if(p != null) p.close();
		}
	}
}
