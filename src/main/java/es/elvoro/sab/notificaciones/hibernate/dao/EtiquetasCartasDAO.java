/*
 * Holds only a class logger and defines no data-access methods.
 */
package es.elvoro.sab.notificaciones.hibernate.dao;

import org.apache.log4j.Logger;

public class EtiquetasCartasDAO {

	// Obtenemos el logger
	private static Logger logger = Logger.getLogger(EtiquetasCartasDAO.class);
	
	
}
