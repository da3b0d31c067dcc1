/*
 * Looks up a digitized signature by template identifier through Hibernate and wraps it in a value
 * object. Each call opens its own session and closes it.
 */
package es.elvoro.sab.notificaciones.hibernate.dao;

import es.elvoro.sab.notificaciones.hibernate.dao.interfaz.IFirmaDigitalizadaDAO;
import es.elvoro.sab.notificaciones.vo.FirmaDigitalizada;
import es.elvoro.sab.notificaciones.vo.FirmaDigitalizadaVO;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class FirmaDigitalizadaDAO implements IFirmaDigitalizadaDAO {

	// Obtenemos el logger
	private static Logger logger = Logger.getLogger(FirmaDigitalizadaDAO.class);

	/**
	 * Uses get with the template id as the primary key, so an unknown id returns null. A record
	 * whose signature bytes are null also returns null. Exceptions are logged and rethrown, and
	 * the finally block still closes the session.
	 */
	@Override
	public FirmaDigitalizadaVO findFirmaById(long idPlantilla) throws Exception {
		
		Session hbSession = null;
		FirmaDigitalizadaVO firma = null;
		try {
			hbSession = HibernateUtil.currentSession();

			FirmaDigitalizada fir = (FirmaDigitalizada) hbSession.get(FirmaDigitalizada.class, idPlantilla);
			if (fir != null && fir.getFirmadigitalizada() != null) {
				firma = new FirmaDigitalizadaVO(fir);
			}
			
		} catch(Exception e) {
			logger.error("--> Error al buscar la firma digitalizada de la plantilla");
			logger.error(e.toString());
			throw e;
		} finally {
			HibernateUtil.closeSession(hbSession);
		}
		
		return firma;
	}
	
	
}
