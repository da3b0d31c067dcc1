/*
 * Reads letter (Carta) records through Hibernate and turns them, with their template, model, state
 * and report associations, into value objects for callers. Each public method opens its own
 * session with HibernateUtil.currentSession, which looks up the session factory and opens a new
 * session on every call. It reads everything it needs while that session is open and closes the
 * session in a finally block. The two private helpers build detail objects with the caller's
 * session and leave closing it to that caller.
 */
package es.elvoro.sab.notificaciones.hibernate.dao;

import es.elvoro.sab.notificaciones.vo.Ayuda;
import es.elvoro.sab.notificaciones.vo.Beca;
import es.elvoro.sab.notificaciones.vo.Carta;
import es.elvoro.sab.notificaciones.vo.DatosCartaVO;
import es.elvoro.sab.notificaciones.vo.DatosComunicacionVO;
import es.elvoro.sab.notificaciones.vo.DetallesCartaVO;
import es.elvoro.sab.notificaciones.vo.DetallesComunicacionVO;
import es.elvoro.sab.notificaciones.vo.FuncionCartaVO;
import es.elvoro.sab.notificaciones.vo.InformeCorreosCartaVO;
import es.elvoro.sab.notificaciones.vo.InformeEtiquetaCartaVO;
import es.elvoro.sab.notificaciones.vo.InformesCorreosCartas;
import es.elvoro.sab.notificaciones.vo.InformesEtiquetasCartas;
import es.elvoro.sab.notificaciones.vo.PlantillaCartaVO;
import es.elvoro.sab.notificaciones.vo.Plantillacarta;
import es.elvoro.sab.notificaciones.vo.TipoInformesListadosCorreo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Clase CartasDao. Clase para el acceso a la capa de datos. DAO
 */
public class CartasDAO {

	// Obtenemos el logger
	private static Logger logger = Logger.getLogger(CartasDAO.class);
	

/*
 * IMPLEMENTACION DE METODOS
 * 
 */
	public List<DatosCartaVO> getCartasByCentroDirectivo(long idCentro){
		// Lists the letters whose template belongs to centre idCentro and whose document type id
		// is 0, sorted by name. When no row matches, the method returns null, not an empty list.
		Session hbSession = null;
		List<Carta> listaCartas = null;
		try {
			hbSession = HibernateUtil.currentSession();
			StringBuffer sb = new StringBuffer();
			sb.append(" FROM Carta c ");
			sb.append(" WHERE c.plantillacarta.centrodirectivo.idCentro = ? ");
			sb.append(" AND c.tipodocumento.idTipoDocumento = ?");
			sb.append(" order by c.nombre ");
			Query query = hbSession.createQuery(sb.toString());
			query.setLong(0, idCentro);
			// Positional parameters are numbered from 0 here: index 0 is the centre id and index 1
			// is the document type id.
			query.setInteger(1, 0);

			listaCartas = query.list();
			Iterator<Carta> it = listaCartas.iterator();
			List<DatosCartaVO> lTmp= new ArrayList<DatosCartaVO>();
			while(it.hasNext()){
				// Each DatosCartaVO is built inside the try, while the session is still open, so
				// any association the constructor reads can still be loaded.
				DatosCartaVO c = new DatosCartaVO(it.next());
				lTmp.add(c);
			}
			// An empty list falls through to the null return after the finally block.
			if(!lTmp.isEmpty()){
				return lTmp;
			}
		} catch ( HibernateException hbe ){
			logger.error("--> Error en el metodo getCartasByCentroDirectivo()");
			logger.error(hbe.getMessage());
			// The exception is logged and rethrown; the finally block still closes the session.
			throw hbe;
		}  finally {
			HibernateUtil.closeSession(hbSession);
		}
		return null;
	}

	/**
	 * Builds a letter's detail object with the shared helper. load returns a proxy that reads its
	 * row on first access, so an unknown id shows up as an exception inside the try. Here every
	 * exception, Hibernate or not, is logged and swallowed, and the method returns null.
	 */
	public DetallesCartaVO getDetalleCarta(long idCarta) {
		Session hbSession = null;
		DetallesCartaVO detalleCarta = null;
		try {
			hbSession = HibernateUtil.currentSession();
			Carta carta = (Carta)hbSession.load(Carta.class, idCarta);
			if(carta!=null){
				detalleCarta = getDetallesFromCarta(carta, hbSession);
			}

		} catch (Exception e) {
			logger.error("--> Error en el metodo getDetalleCarta()");
			logger.error(e.getMessage());
		} finally {
			HibernateUtil.closeSession(hbSession);
		}

		return detalleCarta;
	}
	
	/**
	 * Wraps the template's stored format bytes in a stream. The bytes are fetched while the
	 * session is open, so the caller can read the returned stream after the session is closed.
	 */
	public ByteArrayInputStream getPlantillaXMLCarta(long idCarta) {
		Session hbSession = null;
		ByteArrayInputStream xmlPlantilla = null;
		try {
			hbSession = HibernateUtil.currentSession();
			Carta carta = (Carta)hbSession.load(Carta.class, idCarta);
			if(carta!=null){
				Plantillacarta plantilla = carta.getPlantillacarta();
				// The template is reached through the letter, so the idCarta passed in selects
				// which template's bytes are returned.
				xmlPlantilla = new ByteArrayInputStream(plantilla.getFormato());
			}
		}catch ( HibernateException hbe ) {
			logger.error("--> Error en el metodo getPlantillaXMLCarta()");
			logger.error(hbe.getMessage());
			throw hbe;
		} finally {
			HibernateUtil.closeSession(hbSession);
		}
		return xmlPlantilla;
	}
	
	/**
	 * Returns the letter's template as a PlantillaCartaVO. The VO is built before the session
	 * closes, so it can read the template's fields.
	 */
	public PlantillaCartaVO getPlantillaCarta(long idCarta){
		Session hbSession = null;
		PlantillaCartaVO plantillaVO = null;
		try{
			hbSession = HibernateUtil.currentSession();
			Carta carta = (Carta)hbSession.load(Carta.class, idCarta);
			if(carta!=null){
				Plantillacarta plantilla = carta.getPlantillacarta();
				plantillaVO = new PlantillaCartaVO(plantilla);
			}
		} catch ( HibernateException hbe ) {
			logger.error("--> Error en el metodo getPlantillaCarta()");
			logger.error(hbe.getMessage());
			throw hbe;
		} finally {
			HibernateUtil.closeSession(hbSession);
		}
		return plantillaVO;
	}
	
	/**
	 * Gathers into one FuncionCartaVO the identifiers reached from the letter: function, centre,
	 * initial state and model. It also copies the PL name and the expediente flag from the
	 * template's function record.
	 */
	public FuncionCartaVO getFuncionCarta(long idCarta){
		Session hbSession = null;
		FuncionCartaVO funcionVO = null;
		try{
			hbSession = HibernateUtil.currentSession();
			
			/* Para obtener la función sólo se dispone del idCarta. Por tanto, obtenemos la carta y 
			 * accedemos hacia arriba ya que la carta está relacionada
			 * con los objetos necesarios para obtener el FuncionCartaVO. 
			 */
			Carta carta = (Carta)hbSession.load(Carta.class, idCarta);
			if(carta!=null){
				funcionVO = new FuncionCartaVO();
				funcionVO.setIdFuncion(carta.getPlantillacarta().getFuncionescartas().getIdfuncion());
				funcionVO.setNombrePL(new StringBuffer(carta.getPlantillacarta().getFuncionescartas().getNombrePL()));
				
				funcionVO.setIdCarta(carta.getIdcarta());
				funcionVO.setIdCentro(carta.getPlantillacarta().getCentrodirectivo().getIdCentro());
				// With no initial state, idEstadoInicial is not set and keeps whatever default
				// FuncionCartaVO gives it.
				if(carta.getEstadoInicial()!=null){
					funcionVO.setIdEstadoInicial(carta.getEstadoInicial().getIdestado());
				}
				//Esta propiedad realmente es el idModelo
				funcionVO.setIdSubvencion(carta.getModeloSolicitud().getIdModelosolicitud());
				funcionVO.setExpediente(carta.getPlantillacarta().getFuncionescartas().isExpediente());
			}
		} catch ( HibernateException hbe ) {
			logger.error("--> Error en el metodo getFuncionCarta()");
			logger.error(hbe.getMessage());
			throw hbe;
		} finally {
			HibernateUtil.closeSession(hbSession);
		}
		return funcionVO;
	}
	
	/**
	 * Uses get instead of load, so an unknown id returns null rather than an exception. A found
	 * letter is returned with its details already attached.
	 */
	public DatosCartaVO getCartaById(Long idCarta) {
		Session hbSession = null;
		DatosCartaVO c = null;
		try {
			hbSession = HibernateUtil.currentSession();
			Carta carta = (Carta)hbSession.get(Carta.class, idCarta);
			if (carta!=null) {
				c = new DatosCartaVO(carta);
				// The session is still open here; the helper needs it to look up the Ayuda or Beca
				// record.
				DetallesCartaVO detalles = getDetallesFromCarta(carta, hbSession);
				c.setDetallesCarta(detalles);
			}
		} catch ( HibernateException hbe ) {
			logger.error("--> Error en el metodo getCartaById()");
			logger.error(hbe.getMessage());
			throw hbe;
		}
		finally {
			HibernateUtil.closeSession(hbSession);
		}

		return c;
	}
	
	/**
	 * Needs an open session, which the caller owns and closes. Returns the template id and
	 * description, the subsidy type's name and the initial-state text.
	 */
	private DetallesCartaVO getDetallesFromCarta(Carta carta, Session hbSession) {
		// Obtenemos los detalles asociados a la carta
		long idPlantilla = carta.getPlantillacarta().getIdplantilla();
		StringBuffer descPlantilla = new StringBuffer(carta.getPlantillacarta().getDescripcion());
		
		/*
		 * Según el tipo de modelo al que está asociada la plantilla de la carta obtenemos
		 * si el tipo de subvención es ayuda o beca y el identificador del modelo. 
		 * Con el identificador de modelo obtenemos los objetos Ayuda o Beca y con estos la denominación 
		 * del tipo de ayuda o beca.
		 */
		
		StringBuffer denomSubv = null;
		
		// The model id is used as the primary key of either Ayuda or Beca. For example, an
		// aid-type model with id 7 reads Ayuda 7 and takes its tipoayuda denomination.
		if(carta.getModeloSolicitud().getTipomodelo().isAyuda()){
			Ayuda ayuda= (Ayuda)hbSession.get(Ayuda.class, carta.getModeloSolicitud().getIdModelosolicitud());
			denomSubv = new StringBuffer(ayuda.getTipoayuda().getDenominacion());
		}else if(!carta.getModeloSolicitud().getTipomodelo().isAyuda()){
			Beca beca = (Beca)hbSession.get(Beca.class, carta.getModeloSolicitud().getIdModelosolicitud());
			denomSubv = new StringBuffer(beca.getTipobeca().getDenominacion());
		}

		StringBuffer estado = null;
			// A letter with no initial state gets the literal text "Sin definir", so the detail
			// object always has a state string.
			if(carta.getEstadoInicial()!=null){
				estado = new StringBuffer(carta.getEstadoInicial().getEstado());
			}else{
				estado = new StringBuffer("Sin definir");
			}
		return new DetallesCartaVO(idPlantilla, descPlantilla, denomSubv, estado);
	}
	
	
	/**
	 * Same flow as getCartaById, but it builds the communication VO, whose details hold the email
	 * subject and body instead of a state.
	 */
	public DatosComunicacionVO getDatosComunicacionById(Long idCarta) {
		Session hbSession = null;
		DatosComunicacionVO c = null;
		try {
			hbSession = HibernateUtil.currentSession();
			Carta carta = (Carta)hbSession.get(Carta.class, idCarta);
			if (carta!=null) {
				c = new DatosComunicacionVO(carta);
				DetallesComunicacionVO detalles = getDetallesFromComunicacion(carta, hbSession);
				c.setDetallesComunicacion(detalles);
			}
		} catch ( HibernateException hbe ) {
			logger.error("--> Error en el metodo getDatosComunicacionById()");
			logger.error(hbe.getMessage());
			throw hbe;
		}
		finally {
			HibernateUtil.closeSession(hbSession);
		}

		return c;
	}
	
	/**
	 * Needs an open session owned by the caller. The template and subsidy lookup matches
	 * getDetallesFromCarta; the difference is the two email fields.
	 */
	private DetallesComunicacionVO getDetallesFromComunicacion(Carta comunicacion, Session hbSession) {
		// Obtenemos los detalles asociados a la carta
		long idPlantilla = comunicacion.getPlantillacarta().getIdplantilla();
		StringBuffer descPlantilla = new StringBuffer(comunicacion.getPlantillacarta().getDescripcion());
		
		/*
		 * Según el tipo de modelo al que está asociada la plantilla de la carta obtenemos
		 * si el tipo de subvención es ayuda o beca y el identificador del modelo. 
		 * Con el identificador de modelo obtenemos los objetos Ayuda o Beca y con estos la denominación 
		 * del tipo de ayuda o beca.
		 */
		
		StringBuffer denomSubv = null;
		
		if(comunicacion.getModeloSolicitud().getTipomodelo().isAyuda()){
			Ayuda ayuda= (Ayuda)hbSession.get(Ayuda.class, comunicacion.getModeloSolicitud().getIdModelosolicitud());
			denomSubv = new StringBuffer(ayuda.getTipoayuda().getDenominacion());
		}else if(!comunicacion.getModeloSolicitud().getTipomodelo().isAyuda()){
			Beca beca = (Beca)hbSession.get(Beca.class, comunicacion.getModeloSolicitud().getIdModelosolicitud());
			denomSubv = new StringBuffer(beca.getTipobeca().getDenominacion());
		}

		// Subject and body are passed as they are stored, so either one may be null.
		String asuntoEmail = comunicacion.getAsuntoEmail();
		String cuerpoEmail = comunicacion.getCuerpoEmail();
		
		return new DetallesComunicacionVO(idPlantilla, descPlantilla, denomSubv, asuntoEmail, cuerpoEmail);
	}
	
	/**
	 * Returns the letter's label report as a VO. It returns null when the letter does not exist or
	 * has no label report. Hibernate and other exceptions are both logged and rethrown, which is
	 * why the method declares Exception.
	 */
	public InformeEtiquetaCartaVO getEtiqueta(Long idCarta) throws Exception {
		Session hbSession = null;
		InformeEtiquetaCartaVO et = null;
		logger.debug("---> Obteniendo etiquetas de la carta");
		try {
			hbSession = HibernateUtil.currentSession();
			Carta carta = (Carta) hbSession.get(Carta.class, idCarta);
			if (carta != null) {
		
				InformesEtiquetasCartas infEtiq = carta.getInformesetiquetascartas();
				// Only the five fields copied below are carried into the VO.
				if (infEtiq != null) {
					et = new InformeEtiquetaCartaVO();
					et.setNombre(infEtiq.getNombre());
					et.setDescripcion(infEtiq.getDescripcion());
					et.setDirInforme(infEtiq.getDirInforme());
					et.setNombreInforme(infEtiq.getNombreInforme());
					et.setIdInformeEtiqueta(infEtiq.getIdInformeEtiqueta());
					logger.debug("---> Nombre de las etiquetas: "+et.getNombre());
				}
			}
		} catch (HibernateException hbe) {
			logger.error("Se ha producido un error al obtener las etiquetas asociadas a la carta");
			logger.error(hbe);
			throw hbe;
		} catch (Exception e) {
			logger.error("Se ha producido un error al obtener las etiquetas asociadas a la carta");
			logger.error(e);
			throw e;
		} finally {
			HibernateUtil.closeSession(hbSession);
		}
		return et;
		
	}
	
	/**
	 * Returns the mailing-list reports of the letter's report-list type. An unknown letter or a
	 * null report set gives an empty list, not null.
	 */
	public ArrayList<InformeCorreosCartaVO> getListaCorreos(Long idCarta) {
		Session hbSession = null;
		InformeCorreosCartaVO correo = null;
		ArrayList<InformeCorreosCartaVO> listaCorreos = new ArrayList<InformeCorreosCartaVO>();
		logger.debug("---> Obteniendo lista de correos de la carta");
		try {
			hbSession = HibernateUtil.currentSession();
			Carta carta = (Carta) hbSession.get(Carta.class, idCarta);
			if (carta != null) {
		
				TipoInformesListadosCorreo tipoInf = carta.getTipoinformeslistadoscorreo();
				// The reports are reached through the letter's list type, not directly from the
				// letter, so letters that share a type get the same list.
				Set<InformesCorreosCartas> infListCorreo = tipoInf.getInformescorreoscartases();
				
				if (infListCorreo != null) {
					Iterator<InformesCorreosCartas> it = infListCorreo.iterator();
						// The list follows the Set's iteration order; no sorting is done.
						while (it.hasNext()) {
							InformesCorreosCartas infCorreo = it.next();
							correo = new InformeCorreosCartaVO();
							correo.setNombre(infCorreo.getNombre());
							correo.setDescripcion(infCorreo.getDescripcion());
							correo.setDirInforme(infCorreo.getDirInforme());
							correo.setNombreInforme(infCorreo.getNombreInforme());
							correo.setIdInformeCorreo(infCorreo.getIdInformeCorreo());
							logger.debug("---> Nombre de la lista de correo: " + correo.getNombre());
							listaCorreos.add(correo);
						}
				}
				
			}
		} catch (HibernateException hbe) {
			logger.error("Se ha producido un error al obtener las etiquetas asociadas a la carta");
			logger.error(hbe);
			throw hbe;
		} finally {
			HibernateUtil.closeSession(hbSession);
		}
		return listaCorreos;
	}
	
	
	
	/**
	 * Returns the id of the letter's model phase, or null when the letter has no phase. Any
	 * exception is logged and also yields null instead of propagating.
	 */
	public Long getIdFaseModeloCarta(long idCarta) {
		Session hbSession = null;
		Long idFaseModelo= null;
		try {
			hbSession = HibernateUtil.currentSession();
			Carta carta = (Carta)hbSession.load(Carta.class, idCarta);
			if(carta!=null && carta.getFasesmodelo()!= null){
				idFaseModelo = carta.getFasesmodelo().getIdfasemodelo();
			}
		} catch (Exception e) {
			logger.error("--> Error en el metodo getIdFaseModeloCarta()");
			logger.error(e.getMessage());
		} finally {
			HibernateUtil.closeSession(hbSession);
		}

		return idFaseModelo;
	}

}
