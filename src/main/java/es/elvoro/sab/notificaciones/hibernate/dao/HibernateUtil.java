package es.elvoro.sab.notificaciones.hibernate.dao;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class HibernateUtil {

	// Obtenemos el logger
	private static Logger logger = Logger.getLogger(HibernateUtil.class);
	/**
	 * JNDI name under which the container binds the SessionFactory.
	 */
	private static String jbossName = "java:/hibernate/SessionFactory";
	
	/**
	 * 
	 * Este método es el que devuelve la sesión de Hibernate.
	 * @return
	 * @throws HibernateException
	 */
	public static Session currentSession() throws HibernateException {
		// Each call looks the factory up and opens a new session; the caller owns it and must pass
		// it to closeSession.
		try {
			InitialContext ic = new InitialContext();
			Session s = ((SessionFactory) ic.lookup(jbossName)).openSession();
			logger.debug("<<< Abriendo sesion de Hibernate <<<");
			return s;
		} catch (NamingException ne) {
			logger.error("Error al obtener la sesion de Hibernate" + ne);
			throw new HibernateException(ne);
		} catch (Exception e) {
			logger.error("Error al obtener la sesion de Hibernate" + e);
			throw new  RuntimeException(e);
		}
	}


	/**
	 * 
	 * Cierra la sesión de Hibernate.
	 * @param s
	 * @throws HibernateException
	 */
	public static void closeSession(Session s) throws HibernateException {
		// Accepts null so a finally block can call it even when currentSession threw.
		if (s != null) {
			s.close();
			logger.debug(">>> Cerando sesion de Hibernate >>>");
		}
	}
}
