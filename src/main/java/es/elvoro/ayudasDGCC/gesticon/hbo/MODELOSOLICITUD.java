package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseMODELOSOLICITUD;
import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.AyudaDAO;
import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.BecaDAO;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.naming.NamingException;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Common entity for BECA and AYUDA models. The eliminate methods check the runtime type and hand
 * off to that subclass. For any other runtime type they do nothing.
 */
public class MODELOSOLICITUD extends BaseMODELOSOLICITUD {
public MODELOSOLICITUD() {
	super();
}
/**
 * @param idModelosolicitud
 */
public MODELOSOLICITUD(long idModelosolicitud) {
	super(idModelosolicitud);
}
/**
 * @param idModelosolicitud
 * @param convocatoria
 * @param tipoModelo
 * @param centroDirectivo
 */
public MODELOSOLICITUD(long idModelosolicitud, CONVOCATORIA convocatoria,
		TIPOMODELO tipoModelo, CENTRODIRECTIVO centroDirectivo) {
	super(idModelosolicitud, convocatoria, tipoModelo, centroDirectivo);
}
/**
 * 
 * Comprueba si existen solicitantes para un modelo de solicitud, que sea 
 * beca o ayuda.
 * 
 * @param HBSession
 *          Sesi√≥n de Hibernate
 *          
 * @return boolean
 *          Devuelve si tiene solicitantes o no
 *          
 * @throws HibernateException			Excepcion salida
 */
public boolean tieneSolicitantes(Session HBSession) 
	throws HibernateException {
	
	boolean haySolicitantes = false;

	// The branch depends on the TIPOMODELO text: "ayuda" in any letter case means AYUDA. Every
	// other value is handled as a BECA.
	if (getTipoModelo().getTipo().equalsIgnoreCase("ayuda")) {	
		// Si se trata de una ayuda, obtenemos sus subtipos:
		String queryAyuda = "from AYUDA ayuda where ayuda.idModelosolicitud = ?";
		Query q = HBSession.createQuery(queryAyuda);					
		q.setParameter(0, getIdModelosolicitud() );
		// Only the first AYUDA returned is examined; any further rows are ignored.
		List listaAyudas = q.list();
		if (!listaAyudas.isEmpty()) { 
			// Tomamos la AYUDA del MODELOSOLICITUD (realmente solo hay una):
			Iterator iterAyuda = listaAyudas.iterator();			
															
				AYUDA ayuda = (AYUDA) iterAyuda.next();				
				
				// Comprobamos si existen solicitantes en esta AYUDA:
				if (ayuda.getSolicitudes().isEmpty()) {
					
					// Buscamos en subtiposayuda:				
					Set especialidades = ayuda.getSubtiposayuda();			
					if(!especialidades.isEmpty()) {
						Iterator iter = especialidades.iterator();
						while(iter.hasNext()) {							
							SUBTIPOAYUDA especialidad = (SUBTIPOAYUDA)iter.next();
							// Stops at the first subtype that has requests, so the rest are never
							// loaded.
							if(!especialidad.getSolicitudes().isEmpty()) {
								haySolicitantes = true;
								return haySolicitantes;
							}
						} // Fin while
					}
					else {
						haySolicitantes = false;
					}
				}				
				else {		
					haySolicitantes = true;					
				}
		}
		else {
			// No tiene AYUDAS, asi que no tiene solicitantes:		
			haySolicitantes = false;			
		}
	} // Se trata de AYUDA
	else {			
		// Se trata de una BECA:
		
		
		String queryBeca = "from BECA beca where beca.idModelosolicitud = ?";
		Query q = HBSession.createQuery(queryBeca);					
		q.setParameter(0, getIdModelosolicitud() );
		List listaBecas = q.list();
		if (!listaBecas.isEmpty()) { 
			// Tomamos la BECA del MODELOSOLICITUD (realmente solo hay una):
			Iterator iterBeca = listaBecas.iterator();			
			
			
			// For a BECA only the subtypes are examined. Requests on the BECA itself are not
			// checked here.
			BECA beca = (BECA) iterBeca.next();
			
															
			// Buscamos en subtiposbeca:				
			Set especialidades = beca.getSubtiposbeca();			
			if (!especialidades.isEmpty()) {
				Iterator iter = especialidades.iterator();
				while(iter.hasNext()) {							
					SUBTIPOBECA especialidad = (SUBTIPOBECA)iter.next();
					if(!especialidad.getSolicitudes().isEmpty()) {
						haySolicitantes = true;
						return haySolicitantes;
					}
				} // Fin while
			} // Fin if
		}
		else {
			// No tiene BECAS, asi que no tiene solicitantes:		
			haySolicitantes = false;			
		}			
	} // Fin se trata de BECA
	
	// False when there is no row, no subtypes, or no subtype with requests.
	return haySolicitantes;

}
/**
 * 
 * Elimina los organismos y destinos de las becas para poder eliminar el 
 * modelo.
 * 
 * @param HBSession            	Sesion de hibernate
 * 
 * @throws HibernateException	Excepcion de BBDD	
 */
public void eliminaDestinosBecas(Session HBSession) 
	throws HibernateException {
	
	if (this instanceof BECA) {
		
		BECA beca = (BECA) this;
		beca.eliminaDestinosBecas(HBSession);
	} 
	
} // Final eliminaDestinosBecas

	/**
	 * Elimina los Conceptos de una ayuda y permite eliminarla.
	 * 
	 * @param HBSession Sesion de Hibernate
	 * 
	 * @throws HibernateException
	 *             Excepcion de BBDD
	 * 
	 */
	public void eliminaConceptos(Session HBSession) throws HibernateException {
		if (this instanceof AYUDA) {

			AYUDA ayuda = (AYUDA) this;
			ayuda.eliminaConceptos(HBSession);
		}
	} // Final eliminaConceptos

	/**
	 * Elimina las solicitudes de las otras personas de una
	 * beca/ayuda/subtipobeca/subtipoayuda y permite eliminarla.
	 * 
	 * @param HBSession
	 *            Sesion de Hibernate
	 * 
	 * @throws HibernateException
	 *             Excepcion de BBDD
	 * 
	 */
	public void eliminaOtrasPersonas(Session HBSession)
			throws HibernateException {
		if (this instanceof BECA) {

			BECA beca = (BECA) this;
			beca.eliminaOtrasPersonas(HBSession);
		} else {
			if (this instanceof AYUDA) {
				AYUDA ayuda = (AYUDA) this;
				ayuda.eliminaOtrasPersonas(HBSession);
			}
		}
	} // Final eliminaOtrasPersonas

	/**
	 * Elimina la lista de tipoactividad de una ayuda y permite eliminarla.
	 * 
	 * @param HBSession
	 *            Sesion de Hibernate
	 * 
	 * @throws HibernateException
	 *             Excepcion de BBDD
	 * 
	 */
	public void eliminaTipoActividades(Session HBSession)
			throws HibernateException {
		if (this instanceof AYUDA) {
			AYUDA ayuda = (AYUDA) this;
			ayuda.eliminaTipoActividades(HBSession);
		}
	} // Final eliminaTipoActividades

	/**
	 * Elimina los anexos y fases de una beca/ayuda y permite eliminarla.
	 * 
	 * @param HBSession
	 *            Sesion de Hibernate
	 * 
	 * @throws HibernateException
	 *             Excepcion de BBDD
	 * 
	 */
	public void eliminaAnexosYFases(Session HBSession)
			throws HibernateException {
		if (this instanceof BECA) {
			BECA beca = (BECA) this;
			beca.eliminaAnexosYFases(HBSession);
		} else {
			if (this instanceof AYUDA) {
				AYUDA ayuda = (AYUDA) this;
				ayuda.eliminaAnexosYFases(HBSession);
			}
		}
	} // Final eliminaAnexosYFases

	/**
	 * Elimina el tipo de beca/ayuda si es una solicitud de tipo 'petici√≥n' (no
	 * es plantilla), para poder eliminar el modelo.
	 * 
	 * @param HBSession
	 *            Sesion de hibernate
	 * @throws HibernateException
	 *             Excepcion de base de datos
	 */
	public boolean eliminaTipoBecaAyuda(Session HBSession)
			throws HibernateException {
		// True means there was nothing left to block removal of the model. Template types
		// (esPlantilla != 0) are kept and give false. A model that is neither BECA nor AYUDA gives
		// true.
		boolean eliminado = false;
		if (this instanceof BECA) {
			BECA beca = (BECA) this;

			// Recuperamos el TIPOBECA dependiente:
			TIPOBECA tipoBeca = beca.getTipoBeca();
			if (tipoBeca.getEsPlantilla() == 0) {
				tipoBeca.eliminar(HBSession);
				eliminado = true;
			} else {
				eliminado = false;
			}
		} else {
			if (this instanceof AYUDA) {
				AYUDA ayuda = (AYUDA) this;

				// Recuperamos el TIPOAYUDA dependiente:
				TIPOAYUDA tipoAyuda = ayuda.getTipoAyuda();
				if (tipoAyuda.getEsPlantilla() == 0) {
					// The AYUDA type also receives the model id, unlike the BECA type.
					tipoAyuda.eliminar(HBSession, this.getIdModelosolicitud());
					eliminado = true;
				} else {
					eliminado = false;
				}
			} else
				eliminado = true;
		}
		
		return eliminado;
	} // Final eliminaTipoBecaAyuda

	/**
	 * Elimina los criterios de evaluacion de una beca/ayuda y permite
	 * eliminarlos.
	 * 
	 * @param HBSession
	 *            Sesion de Hibernate
	 * 
	 * @throws HibernateException
	 *             Excepcion de BBDD
	 * 
	 */
	public void eliminaCriteriosEvaluacion(Session HBSession)
			throws HibernateException {
		if (this instanceof BECA) {
			BECA beca = (BECA) this;
			beca.eliminaCriteriosEvaluacion(HBSession);
		} 
	} // Final eliminaCriteriosEvaluacion

	/**
	 * Elimina los criterios de valoracion de una ayuda y permite eliminarlos.
	 * 
	 * @param HBSession Sesion de Hibernate
	 * 
	 * @throws HibernateException
	 *             Excepcion de BBDD
	 * 
	 */
	public void eliminaCriteriosValoracion(Session HBSession)
			throws HibernateException {
		if (this instanceof AYUDA) {
			AYUDA ayuda = (AYUDA) this;
			ayuda.eliminaCriteriosValoracion(HBSession);
		}
	} // Final eliminaCriteriosValoracion

	/**
	 * Devuelve true o false en funcion de si el modelo es editable, es decir, si la convocatoria
	 * se encuentra abierta.
	 * 
	 * @param HBSession
	 * @return
	 * @throws HibernateException
	 */
	public boolean esEditable(Session HBSession) throws HibernateException {
		// Editable when there is no maximum resolution date, or when that date is not yet past. A
		// date equal to the current instant still counts as editable.
		boolean editable = false;
		
		// Comprobamos si tenemos fecha maxima de resolucion:
		if (getFechamaxresolucion() != null) {
		
			// Comparamos con la fecha actual:
			if (getFechamaxresolucion().before(new Date(System.currentTimeMillis())))
				editable = false;
			else
				editable = true;
		}
		else {
			editable = true;
		}
		return editable;
	}
	
	/**
	 * Indica si la convocatoria del modelo se encuentra en BOE. 
	 * 
	 * @param HBSession Sesion de hibernate
	 *	
	 * @return boolean true o false en funcion de si la convocatoria
	 * del modelo se encuentra en BOE.
	 */
	public boolean estaEnBOE(Session HBSession) throws HibernateException {
		
		// True only when the BOE date is strictly before the current instant. Because Date carries
		// the time, a BOE date of today at a later hour still gives false.
		boolean estaEnBOE = false;
		
		// Comprobamos si tenemos fecha del BOE en la convocatoria:
		if (getConvocatoria().getFechaboeconvocatoria() != null) {
		
			// Comparamos con la fecha actual:
			if (getConvocatoria().getFechaboeconvocatoria().before(
					new Date(System.currentTimeMillis()))) {
				estaEnBOE = true;
			}
			else {
				estaEnBOE = false;
			}
		}
		else {
			estaEnBOE = false;
		}

		return estaEnBOE;
	}

	/**
	 * Indica si existen o no solicitudes para el modelo.
	 * 	
	 * @return boolean true o false en funcion de si existen o no
	 * solicitudes
	 */
	public boolean existenSolicitudes() throws SQLException, NamingException {
		
		boolean existenSolicitudes = false;
		
		// Goes through the JDBC DAOs, not the Hibernate session. NamingException propagates
		// unchanged.
		try {
			// Si se trata de una AYUDA
			if (this instanceof AYUDA) {
				AyudaDAO ayudaDAO = new AyudaDAO();
				existenSolicitudes = ayudaDAO.existenSolicitudes(getIdModelosolicitud());
			}
			else if (this instanceof BECA) {
				// Si se trata de una BECA
				BecaDAO becaDAO = new BecaDAO();
				existenSolicitudes = becaDAO.existenSolicitudes(getIdModelosolicitud());
			}
		}
		catch (SQLException sqle) {
			throw sqle;
		}

		return existenSolicitudes;
	}
	
	
	
} // Final MODELOSOLICITUD
