/*
 * Reads letter images and the template data a letter needs when it is rendered: image bytes, image
 * descriptions, a template's id and description, and the template's format bytes as a stream. Each
 * method opens a session with HibernateUtil.currentSession, copies the values it needs out of the
 * loaded entity while the session is open, and closes the session in a finally block. Hibernate
 * exceptions are logged and rethrown; some methods swallow other exceptions and return their
 * default value.
 */
package es.elvoro.sab.notificaciones.hibernate.dao;

import es.elvoro.sab.notificaciones.vo.Carta;
import es.elvoro.sab.notificaciones.vo.DetallesCartaVO;
import es.elvoro.sab.notificaciones.vo.Imagenescartas;
import es.elvoro.sab.notificaciones.vo.Plantillacarta;

import java.io.ByteArrayInputStream;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;

public class ImagenesCartasDAO {

	// Obtenemos el logger
	private static Logger logger = Logger.getLogger(ImagenesCartasDAO.class);
	
	/**
	 * Returns the stored image bytes for idImagen. A Hibernate failure is rethrown, while any
	 * other exception is logged and null is returned.
	 */
	public byte[] getById(long idImagen){
		Session hbSession = null;
		byte[] bytesImagen = null;
		try{
			hbSession = HibernateUtil.currentSession();
			Imagenescartas imagen = (Imagenescartas)hbSession.load(Imagenescartas.class, idImagen);
			if(imagen!=null){
				bytesImagen = imagen.getImagen();
			}
		}catch ( HibernateException hbe ) {
			logger.error("--> Error en el método getById()");
			logger.error(hbe.getMessage());
			throw hbe;
		}catch (Exception e) {
			// Non-Hibernate exceptions stop here, so the caller sees null instead of an error.
			logger.error("*** Error en la clase "+getClass().getName()+", en el metodo getById()");
			logger.error(e);
		} finally {
			HibernateUtil.closeSession(hbSession);
		}
		return bytesImagen;
	}
	
	/**
	 * Returns the image's description. If a non-Hibernate exception occurs, it is not logged with
	 * its details and the initial empty string is returned.
	 */
	public String getImageDescById(long idImagen){
		Session hbSession = null;
		String descImagen = "";
		try{
			hbSession = HibernateUtil.currentSession();
			Imagenescartas imagen = (Imagenescartas)hbSession.load(Imagenescartas.class, idImagen);
			if(imagen!=null){
				descImagen = imagen.getDescripcion();
			}
		}catch ( HibernateException hbe ) {
			logger.error("--> Error en el método getImageDescById()");
			logger.error(hbe.getMessage());
			throw hbe;
		}catch (Exception e) {
			logger.error("*** Error en la clase "+getClass().getName()+", en el metodo getImageDescById()");
		} finally {
			HibernateUtil.closeSession(hbSession);
		}
		return descImagen;
	}
	
	/**
	 * Lighter than the CartasDAO version of the same name: it fills in only the template
	 * description and id, with no subsidy or state lookup.
	 */
	public DetallesCartaVO getDetalleCarta(long idCarta) {
		Session hbSession = null;
		DetallesCartaVO detalleCarta = null;
		try {
			hbSession = HibernateUtil.currentSession();
			Carta carta = (Carta)hbSession.load(Carta.class, idCarta);
			if(carta!=null){
				detalleCarta = new DetallesCartaVO();
				detalleCarta.setDescPlantilla(new StringBuffer(carta.getPlantillacarta().getDescripcion()));
				detalleCarta.setIdPlantilla(carta.getPlantillacarta().getIdplantilla());
			}
		} catch ( HibernateException hbe ) {
			logger.error("--> Error en el m\u00e9todo getDetalleCarta()");
			logger.error(hbe.getMessage());
			throw hbe;
		} finally {
			HibernateUtil.closeSession(hbSession);
		}

		return detalleCarta;
	}
	
	/**
	 * Returns the letter's template format bytes as a stream. The bytes are read before the
	 * session closes, so the stream can be read afterwards.
	 */
	public ByteArrayInputStream getPlantillaXMLCarta(long idCarta) {
		Session hbSession = null;
		ByteArrayInputStream xmlPlantilla = null;
		try {
			hbSession = HibernateUtil.currentSession();
			Carta carta = (Carta)hbSession.load(Carta.class, idCarta);
			if(carta!=null){
				Plantillacarta plantilla = carta.getPlantillacarta();
				xmlPlantilla = new ByteArrayInputStream(plantilla.getFormato());
			}
		}catch ( HibernateException hbe ) {
			logger.error("--> Error en el m\u00e9todo getPlantillaXMLCarta()");
			logger.error(hbe.getMessage());
			throw hbe;
		} finally {
			HibernateUtil.closeSession(hbSession);
		}
		return xmlPlantilla;
	}

	
}
