/*
 * Persistent type that deep-copies itself, deletes itself with its dependants, and answers
 * questions about its use, all through a Hibernate Session supplied by the caller. The copy method
 * walks the subtypes, required attachments, required data, entity links, file formats and
 * application types of this instance, saves a fresh row for each and returns the new type with a
 * map from old to new subtype ids. The delete method walks the same graph, deleting children
 * before the rows they reference, and ends by deleting this instance. The remaining methods run
 * read-only queries against BECA, TIPOSUBTIPOBECA and CONVOCATORIA. None of the methods commits;
 * flushing and the transaction are left to whoever owns the session.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTIPOBECA;
import es.elvoro.ayudasDGCC.gesticon.vo.TipoBecaDuplicadaVO;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Mapped fields and accessors come from BaseTIPOBECA; this class adds only operations that take a
 * Session, so each call works within the caller's unit of work.
 */
public class TIPOBECA extends BaseTIPOBECA
{
	public TIPOBECA () {}
  
	/**
	 * Delegates straight to the base constructors, which receive the identifier and, in the second
	 * form, the denomination.
	 */
	public TIPOBECA (	long idTipo	) {

		super (	idTipo	);
	}

	public TIPOBECA (	long idTipo	,
		java.lang.String denominacion	) {

		super (	idTipo	,
			denominacion	);
	}
	
	
  /** Permite duplicar sin tener en cuenta si el tipo de beca esta o no obsoleta.
   * Nos devuelve un objeto en del cual se puede recuperar el nuevo tipo de beca, 
   * y el hashtable con la correspondencia entre los ids antiguos y nuevos.(idviejo,idnuevo)
   * Duplica las relaciones. Realiza un control sobre las relaciones de anexos en los que el  
   * dirigido a del ese anexo este asociado con una entidad.
   *  
   *  */

  public TipoBecaDuplicadaVO duplicarSinObsoletaConSubtipos( Session HBSession,long idModeloSolicitud )
    throws HibernateException
  {
	  // The value object returned at the end carries the saved copy and correspondenciaIds, which
	  // holds one entry per copied subtype.
	  TipoBecaDuplicadaVO tipoBecaDuplicadaVO = new TipoBecaDuplicadaVO(); 
	  Hashtable correspondenciaIds =  new Hashtable(); 
    // update associates this instance with HBSession (and schedules an update of its row) before
    // its collections are walked through it below.
    HBSession.update(this);
    TIPOBECA tipoBecaNueva = new TIPOBECA();
    tipoBecaNueva.setDenominacion(getDenominacion());
    tipoBecaNueva.setDenominacionCorta(getDenominacionCorta());
    tipoBecaNueva.setDescripcion(getDescripcion());
    tipoBecaNueva.setLetra(getLetra());
    tipoBecaNueva.setCentroDirectivo(getCentroDirectivo());
    // The copy starts as not obsolete, whatever the value on this instance.
    tipoBecaNueva.setObsoleta(0);
    // save assigns the identifier of the new type, so every child saved later can reference it.
    HBSession.save(tipoBecaNueva);
    
    FASESMODELO faseModelo = new FASESMODELO();
    // All copied attachments are linked to this single new FASESMODELO, which ties the FASES row
    // with id 0 to the model given by idModeloSolicitud; load expects both rows to exist.
    FASES faseAct = (FASES) HBSession.load(FASES.class, new Long(0));
    MODELOSOLICITUD modeloSolicitud = (MODELOSOLICITUD) HBSession.load(MODELOSOLICITUD.class, idModeloSolicitud);
    faseModelo.setFases(faseAct);
    faseModelo.setModeloSolicitud(modeloSolicitud);     
    HBSession.save(faseModelo);
    
    FASESMODELOESTADOS faseEstado = null;
    faseEstado = new FASESMODELOESTADOS();
    // One state row is created for the new phase model, using the ESTADOS row with id 12.
    ESTADOS estados = (ESTADOS) HBSession.load(ESTADOS.class, new Long(12));
    faseEstado.setEstados(estados);    
    faseEstado.setFasesModelo(faseModelo);     
    HBSession.save(faseEstado);
    
    
    Set tiposubtipobecaSet = getSubtiposbeca();
    
    // Collects only the subtype copies made below; at the end it becomes the whole subtype
    // collection of the new type.
    Set <TIPOSUBTIPOBECA> tiposSubtipoBeca = new HashSet<TIPOSUBTIPOBECA>();
    
    for (Iterator iter = tiposubtipobecaSet.iterator(); iter.hasNext();) {
    	TIPOSUBTIPOBECA tiposubtipobeca = (TIPOSUBTIPOBECA)iter.next();
    
      	// Subtypes with obsoleta 1 are not copied and get no entry in correspondenciaIds, so a
      	// lookup of their old id in the returned map gives null.
      	if (tiposubtipobeca.getObsoleta()==1){  	
    		continue;
    	}
      	
   
    	TIPOSUBTIPOBECA tiposubtipobecaNuevo = new TIPOSUBTIPOBECA();
    	tiposubtipobecaNuevo.setDenominacion(tiposubtipobeca.getDenominacion());
    	tiposubtipobecaNuevo.setDescripcion(tiposubtipobeca.getDescripcion());
    	tiposubtipobecaNuevo.setDenominacionCorta(tiposubtipobeca.getDenominacionCorta());    	
    	tiposubtipobecaNuevo.setTipoBeca(tipoBecaNueva);
    	tiposubtipobecaNuevo.setObsoleta(0);
    	HBSession.save(tiposubtipobecaNuevo);
      /* Almacenamos la correspondencia entre los ids  */
      Long idNuevo = tiposubtipobecaNuevo.getIdSubtipo();
      Long idAntiguo =  tiposubtipobeca.getIdSubtipo();
      // The new id is read after save has generated it, e.g. old subtype 7 copied as 42 stores the
      // pair (7, 42).
      correspondenciaIds.put(idAntiguo,idNuevo);
    	
    	/* RequiereAnexo que no requiere dato*/
    	Set requiereanexoSet = tiposubtipobeca.getAnexosRequeridos();
    	for (Iterator iterator = requiereanexoSet.iterator(); iterator.hasNext();) {
        REQUIEREANEXO requiereanexo = (REQUIEREANEXO)iterator.next();
        
        // Only attachments not tied to a required datum are copied here; those tied to one are
        // copied in the type-1 pass below so they can point at the new datum.
        if (requiereanexo.getRequiereDato() ==null){
          REQUIEREANEXO requiereanexoNuevo = new REQUIEREANEXO();
          requiereanexoNuevo.setMaxfich(requiereanexo.getMaxfich());
          requiereanexoNuevo.setTammax(requiereanexo.getTammax());
          requiereanexoNuevo.setRequeridointernet(requiereanexo.getRequeridointernet());
          requiereanexoNuevo.setExpediente(requiereanexo.isExpediente());
          requiereanexoNuevo.setDirigidoA(requiereanexo.getDirigidoA());
          requiereanexoNuevo.setDescripcion(requiereanexo.getDescripcion());
          requiereanexoNuevo.setOrdenInternet(requiereanexo.getOrdenInternet());
          requiereanexoNuevo.setOrdenOficina(requiereanexo.getOrdenOficina());
          requiereanexoNuevo.setTiposubtipobeca(tiposubtipobecaNuevo);
          requiereanexoNuevo.setFasesModelo(faseModelo);
          requiereanexoNuevo.setPermisos(requiereanexo.getPermisos());
          // Adds the copy to the new subtype's collection as well as saving it, so the in-memory
          // graph of the returned object includes it.
          tiposubtipobecaNuevo.addToAnexosRequeridos(requiereanexoNuevo);
          HBSession.save(requiereanexoNuevo);
          //Controlar si dirigidoA es 3 o 4 (anexo asociado a entidades)
          if (requiereanexoNuevo.getDirigidoA() == 3 
          		|| requiereanexoNuevo.getDirigidoA() == 4){
          	
          		// Entity links are looked up by the id of the original attachment, because the
          		// copy has none yet.
          		List <Anexosentidades> anexosEntidades = HBSession.find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = " + requiereanexo.getIdRequiereanexo());            	
          		Iterator it = anexosEntidades.iterator();	
          		while(it.hasNext()){  
          			Anexosentidades anexoEntActual = (Anexosentidades)it.next();	
          			AnexosentidadesId anexoEntId = new AnexosentidadesId();
          			anexoEntId.setRequiereanexo(requiereanexoNuevo);
          			// Each link keeps its entity type and is rekeyed to the new attachment, e.g.
          			// links to entity types A and B on the original give two new links to A and B
          			// on the copy.
          			anexoEntId.setTipoentidad(anexoEntActual.getIdAnexoEntidades().getTipoentidad());
          			
          			Anexosentidades anexoEntNuevo = new Anexosentidades();
          			anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
          			
          			//Guardamos foto de anexos entidades
          			HBSession.save(anexoEntNuevo);	
          		}
          }
          
          /*Extensiones validas del anexo*/         
          Set formatosAnexosSet = requiereanexo.getExtensionesValidas();
          // Each allowed file format is copied by building a new composite key from the original
          // format and the new attachment.
          for (Iterator iterator2 = formatosAnexosSet.iterator(); iterator2.hasNext();) {
        	  FORMATOSANEXOS formatosanexos = (FORMATOSANEXOS)iterator2.next();
        	  FORMATOSANEXOS formatosanexosNuevo = new FORMATOSANEXOS();
        	  FORMATOSANEXOSPK formatosanexospkNuevo = new FORMATOSANEXOSPK();
        	  formatosanexospkNuevo.setFormatoFichero(formatosanexos.getId().getFormatoFichero()); 
        	  formatosanexospkNuevo.setRequiereAnexo(requiereanexoNuevo);
        	  formatosanexosNuevo.setId(formatosanexospkNuevo);
        	  HBSession.save(formatosanexosNuevo);
        	  requiereanexoNuevo.addToExtensionesValidas(formatosanexosNuevo);
 	        	
          }       
        }     
    	}
    	
    	/* Seguimiento datos*/
    	Set requieredatoSet = tiposubtipobeca.getDatosRequeridos();
    	// First pass over the subtype's data: copies every datum whose description type is not 1.
    	for (Iterator iterator =     requieredatoSet.iterator(); iterator.hasNext();) {
    		REQUIEREDATO requieredato = (REQUIEREDATO)iterator.next();
    		// Every required datum must have a description with a type; the chain of getters is
    		// followed without null checks.
    		if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo()==1){
    			continue;
    		}
    		REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
    		requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
    		requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
    		requieredatoNuevo.setDescripcion(requieredato.getDescripcion());
    		requieredatoNuevo.setTiposubtipobeca(tiposubtipobecaNuevo);
    		tiposubtipobecaNuevo.addToDatosRequeridos(requieredatoNuevo);
    		HBSession.save(requieredatoNuevo);
    	}  
      /* Datos de tipo 1 junto con los anexos que dependen de ellos */
      for (Iterator iterator =     requieredatoSet.iterator(); iterator.hasNext();) {
        // Second pass over the same set: copies only the type-1 data, each together with the
        // attachments that depend on it.
        REQUIEREDATO requieredato = (REQUIEREDATO)iterator.next();
        if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo()!=1){
          continue;
        }  
         
          REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
          requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
          requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
          requieredatoNuevo.setDescripcion(requieredato.getDescripcion());
          requieredatoNuevo.setTiposubtipobeca(tiposubtipobecaNuevo);
          // The new datum is saved before its dependent attachments so they can reference it
          // through setRequiereDato.
          HBSession.save(requieredatoNuevo);
          
           Set anexoReqDeDato = requieredato.getAnexosRequeridos();
           // Every attachment hanging from the original datum is copied, whatever its own fields,
           // and attached to the new subtype and the shared phase model.
           for (Iterator iterator2 = anexoReqDeDato.iterator(); iterator2.hasNext();) {
             REQUIEREANEXO reqAnexo = (REQUIEREANEXO)iterator2.next();
             REQUIEREANEXO requiereDeclaracionNuevo = new REQUIEREANEXO();
             requiereDeclaracionNuevo.setMaxfich(reqAnexo.getMaxfich());
             requiereDeclaracionNuevo.setTammax(reqAnexo.getTammax());
             requiereDeclaracionNuevo.setRequeridointernet(reqAnexo.getRequeridointernet());
             requiereDeclaracionNuevo.setExpediente(reqAnexo.isExpediente());
             requiereDeclaracionNuevo.setDirigidoA(reqAnexo.getDirigidoA());
             requiereDeclaracionNuevo.setDescripcion(reqAnexo.getDescripcion());
             requiereDeclaracionNuevo.setOrdenInternet(reqAnexo.getOrdenInternet());
             requiereDeclaracionNuevo.setOrdenOficina(reqAnexo.getOrdenOficina());
             requiereDeclaracionNuevo.setTiposubtipobeca(tiposubtipobecaNuevo);
             requiereDeclaracionNuevo.setFasesModelo(faseModelo);
             requiereDeclaracionNuevo.setPermisos(reqAnexo.getPermisos());
             // Links the copied attachment to the copied datum instead of the original one.
             requiereDeclaracionNuevo.setRequiereDato(requieredatoNuevo);
             HBSession.save(requiereDeclaracionNuevo);
             if (requiereDeclaracionNuevo.getDirigidoA() == 3 || requiereDeclaracionNuevo.getDirigidoA() == 4) {
		              // Same entity-link copy as above, keyed on the original dependent
		              // attachment's id.
		              List <Anexosentidades> anexosEntidades = HBSession.find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = " + reqAnexo.getIdRequiereanexo());            	
		          		Iterator it = anexosEntidades.iterator();	
		          		while(it.hasNext()){  
		          			Anexosentidades anexoEntActual = (Anexosentidades)it.next();	
		          			AnexosentidadesId anexoEntId = new AnexosentidadesId();
		          			anexoEntId.setRequiereanexo(requiereDeclaracionNuevo);
		          			anexoEntId.setTipoentidad(anexoEntActual.getIdAnexoEntidades().getTipoentidad());
		          			
		          			Anexosentidades anexoEntNuevo = new Anexosentidades();
		          			anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
		          			
		          			//Guardamos foto de anexos entidades
		          			HBSession.save(anexoEntNuevo);	
		          		}
	          }
           
        }
 
    	}
    	
    	// Adds the finished copy to the set installed on the new type at the end.
    	tiposSubtipoBeca.add(tiposubtipobecaNuevo);
    	
    }
        /* RequiereAnexo que pertenezcan al tipo y no requiere dato*/
    	Set requiereanexoSet = getAnexosRequeridos();
    	// Repeats the attachment copy for attachments hanging directly from this type; the copies
    	// point at tipoBecaNueva instead of a subtype.
    	for (Iterator iterator = requiereanexoSet.iterator(); iterator.hasNext();) {
        REQUIEREANEXO requiereanexo = (REQUIEREANEXO)iterator.next();
        
        if (requiereanexo.getRequiereDato() == null ){
          REQUIEREANEXO requiereanexoNuevo = new REQUIEREANEXO();
          requiereanexoNuevo.setMaxfich(requiereanexo.getMaxfich());
          requiereanexoNuevo.setTammax(requiereanexo.getTammax());
          requiereanexoNuevo.setRequeridointernet(requiereanexo.getRequeridointernet());
          requiereanexoNuevo.setExpediente(requiereanexo.isExpediente());
          requiereanexoNuevo.setDirigidoA(requiereanexo.getDirigidoA());
          requiereanexoNuevo.setDescripcion(requiereanexo.getDescripcion());
          // Type-level copies set the type reference, while subtype-level copies above set the
          // subtype reference.
          requiereanexoNuevo.setTipobeca(tipoBecaNueva);
          requiereanexoNuevo.setOrdenInternet(requiereanexo.getOrdenInternet());
          requiereanexoNuevo.setOrdenOficina(requiereanexo.getOrdenOficina());
          requiereanexoNuevo.setFasesModelo(faseModelo);
          requiereanexoNuevo.setPermisos(requiereanexo.getPermisos());
          tipoBecaNueva.addToAnexosRequeridos(requiereanexoNuevo);
          HBSession.save(requiereanexoNuevo);

          //Controlar si dirigidoA es 3 o 4 (anexo asociado a entidades)
          if (requiereanexoNuevo.getDirigidoA() == 3 
          		|| requiereanexoNuevo.getDirigidoA() == 4){
          		// Entity links are found by the original attachment's id and rekeyed to the copy,
          		// as in the subtype pass.
          		List <Anexosentidades> anexosEntidades = HBSession.find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = " + requiereanexo.getIdRequiereanexo());            	
          		Iterator it = anexosEntidades.iterator();	
          		while(it.hasNext()){  
          			Anexosentidades anexoEntActual = (Anexosentidades)it.next();	
          			AnexosentidadesId anexoEntId = new AnexosentidadesId();
          			anexoEntId.setRequiereanexo(requiereanexoNuevo);
          			anexoEntId.setTipoentidad(anexoEntActual.getIdAnexoEntidades().getTipoentidad());
          			
          			Anexosentidades anexoEntNuevo = new Anexosentidades();
          			anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
          			
          			//Guardamos foto de anexos entidades
          			HBSession.save(anexoEntNuevo);	
          		}
          }                   
          /*Extensiones validas del anexo*/         
          Set formatosAnexosSet = requiereanexo.getExtensionesValidas();
          // File formats of type-level attachments are copied with a new composite key pointing at
          // the copy.
          for (Iterator iterator2 = formatosAnexosSet.iterator(); iterator2.hasNext();) {
        	  FORMATOSANEXOS formatosanexos = (FORMATOSANEXOS)iterator2.next();
        	  FORMATOSANEXOS formatosanexosNuevo = new FORMATOSANEXOS();
        	  FORMATOSANEXOSPK formatosanexospkNuevo = new FORMATOSANEXOSPK();
        	  formatosanexospkNuevo.setFormatoFichero(formatosanexos.getId().getFormatoFichero()); 
        	  formatosanexospkNuevo.setRequiereAnexo(requiereanexoNuevo);
        	  formatosanexosNuevo.setId(formatosanexospkNuevo);
        	  HBSession.save(formatosanexosNuevo);
        	  requiereanexoNuevo.addToExtensionesValidas(formatosanexosNuevo);
 	        	
          }           
        }     
    	}

    	
    	 /* Seguimiento datos */
    	Set requieredatoSet = getDatosRequeridos();
    	// Type-level data whose description type is not 1 are copied first and added to the new
    	// type's collection.
    	for (Iterator iterator =     requieredatoSet.iterator(); iterator.hasNext();) {
    		REQUIEREDATO requieredato = (REQUIEREDATO)iterator.next();
    		if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo()==1){
    			continue;
    		}
    		REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
    		requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
    		requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
    		requieredatoNuevo.setDescripcion(requieredato.getDescripcion());
        requieredatoNuevo.setTipobeca(tipoBecaNueva); 		
    		tipoBecaNueva.addToDatosRequeridos(requieredatoNuevo);
    		HBSession.save(requieredatoNuevo);
    	} 
    	
    	
      /* Datos de tipo 1 junto con los anexos que dependen de ellos */
      for (Iterator iterator =     requieredatoSet.iterator(); iterator.hasNext();) {
        // Type-level data of description type 1 are copied with their dependent attachments, as in
        // the subtype pass.
        REQUIEREDATO requieredato = (REQUIEREDATO)iterator.next();
        if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo()!=1){
          continue;
        }
         
          REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
          requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
          requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
          requieredatoNuevo.setDescripcion(requieredato.getDescripcion());
          requieredatoNuevo.setTipobeca(tipoBecaNueva); 
          HBSession.save(requieredatoNuevo);
          
           Set anexoReqDeDato = requieredato.getAnexosRequeridos();
           // Each dependent attachment is copied, linked to the new type, the shared phase model
           // and the new datum.
           for (Iterator iterator2 = anexoReqDeDato.iterator(); iterator2.hasNext();) {
             REQUIEREANEXO reqAnexo = (REQUIEREANEXO)iterator2.next();
             REQUIEREANEXO requiereDeclaracionNuevo = new REQUIEREANEXO();
             requiereDeclaracionNuevo.setMaxfich(reqAnexo.getMaxfich());
             requiereDeclaracionNuevo.setTammax(reqAnexo.getTammax());
             requiereDeclaracionNuevo.setRequeridointernet(reqAnexo.getRequeridointernet());
             requiereDeclaracionNuevo.setExpediente(reqAnexo.isExpediente());
             requiereDeclaracionNuevo.setDirigidoA(reqAnexo.getDirigidoA());
             requiereDeclaracionNuevo.setDescripcion(reqAnexo.getDescripcion());
             requiereDeclaracionNuevo.setOrdenInternet(reqAnexo.getOrdenInternet());
             requiereDeclaracionNuevo.setOrdenOficina(reqAnexo.getOrdenOficina());
             // Type-level dependents reference tipoBecaNueva rather than a subtype.
             requiereDeclaracionNuevo.setTipobeca(tipoBecaNueva);
             requiereDeclaracionNuevo.setFasesModelo(faseModelo);
             requiereDeclaracionNuevo.setPermisos(reqAnexo.getPermisos());
             requiereDeclaracionNuevo.setRequiereDato(requieredatoNuevo);
             HBSession.save(requiereDeclaracionNuevo);
             if (requiereDeclaracionNuevo.getDirigidoA() == 3 || requiereDeclaracionNuevo.getDirigidoA() == 4) {
		              List <Anexosentidades> anexosEntidades = HBSession.find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = " + reqAnexo.getIdRequiereanexo());            	
		          		Iterator it = anexosEntidades.iterator();	
		          		while(it.hasNext()){  
		          			Anexosentidades anexoEntActual = (Anexosentidades)it.next();	
		          			AnexosentidadesId anexoEntId = new AnexosentidadesId();
		          			anexoEntId.setRequiereanexo(requiereDeclaracionNuevo);
		          			anexoEntId.setTipoentidad(anexoEntActual.getIdAnexoEntidades().getTipoentidad());
		          			
		          			Anexosentidades anexoEntNuevo = new Anexosentidades();
		          			anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
		          			
		          			//Guardamos foto de anexos entidades
		          			HBSession.save(anexoEntNuevo);	
		          		}
	          }
           
        }
 
      }
    	

    	// Each required application type is copied as a new link row from the same application
    	// type to the new type.
    	Set tiposAplicacionSet = getTiposAplicacionRequeridos();
    	for (Iterator iterator3 = tiposAplicacionSet.iterator(); iterator3.hasNext();) {
        REQUIERETIPOAPLICACION reqTipoAplic = (REQUIERETIPOAPLICACION)iterator3.next();        
        REQUIERETIPOAPLICACION reqTipoAplicNuevo = new REQUIERETIPOAPLICACION();
        reqTipoAplicNuevo.setTipoAplicacion(reqTipoAplic.getTipoAplicacion());
        reqTipoAplicNuevo.setTipoBeca(tipoBecaNueva);
        HBSession.save(reqTipoAplicNuevo);
  	}
    	
    	// Replaces the new type's subtype set with the copies gathered above.
    	tipoBecaNueva.setSubtiposbeca(tiposSubtipoBeca);

    	tipoBecaDuplicadaVO.setTipoBeca(tipoBecaNueva);
    	// The map carries old subtype id to new subtype id for every non-obsolete subtype of this
    	// type.
    	tipoBecaDuplicadaVO.setCorrespondenciaIdSubtipos(correspondenciaIds);
    	return tipoBecaDuplicadaVO;    	
  }

	/**
	 * Deletes this type and its whole dependant graph in the session, each child before the row it
	 * references: per subtype its formats, entity links, attachments, data, scores and the subtype
	 * itself; then the type's own attachments, data and application-type links; and finally this
	 * row.
	 */
	public void eliminar(Session HBSession)
    throws HibernateException
  {
    Set subtipos = getSubtiposbeca();
    // The subtype, attachment and data collections are checked for null, so a missing collection
    // just skips its part.
    if (subtipos != null) {
      for (Iterator it = subtipos.iterator(); it.hasNext();) {
        TIPOSUBTIPOBECA subtipoBeca = (TIPOSUBTIPOBECA)it.next();
        Set anexosSubtipo = subtipoBeca.getAnexosRequeridos();
        if (anexosSubtipo != null) {
          for (Iterator it2 = anexosSubtipo.iterator(); it2.hasNext();) {
            REQUIEREANEXO requiereAnexoSubtipo = (REQUIEREANEXO)it2.next();
            // File formats are deleted before their attachment because their composite key
            // references it.
            Set extensiones = requiereAnexoSubtipo.getExtensionesValidas();
            for (Iterator itExt = extensiones.iterator(); itExt.hasNext();) {
              FORMATOSANEXOS formato = (FORMATOSANEXOS)itExt.next();
              HBSession.delete(formato);
            }
            if (requiereAnexoSubtipo.getDirigidoA() == 3 || requiereAnexoSubtipo.getDirigidoA() == 4) {
          		// Entity links exist only for attachments with dirigidoA 3 or 4, so only those are
          		// queried; each match is deleted before the attachment.
          		List <Anexosentidades> anexosEntidades = HBSession.find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = " + requiereAnexoSubtipo.getIdRequiereanexo());            	
          		Iterator it3 = anexosEntidades.iterator();	
          		while(it3.hasNext()){  
          			Anexosentidades anexoEntActual = (Anexosentidades)it3.next();	
          			
          			HBSession.delete(anexoEntActual);
          		}
        		}
            // The attachment goes only after its formats and entity links have been deleted.
            HBSession.delete(requiereAnexoSubtipo);
          }
        }
        Set datosSubtipo = subtipoBeca.getDatosRequeridos();
        if (datosSubtipo != null) {
          for (Iterator it2 = datosSubtipo.iterator(); it2.hasNext();) {
            REQUIEREDATO requiereDatoSubtipo = (REQUIEREDATO)it2.next();
            HBSession.delete(requiereDatoSubtipo);
          }
        }
        // Scores are found by query with the subtype id bound as a named parameter, because they
        // are not reached through a collection of the subtype.
        Query query = HBSession
        .createQuery("from PuntuaSubBeca punt where " 
        + " punt.tipoSubTipoBeca.idSubtipo =  :idTipoSubtipoBeca");            
        query.setParameter("idTipoSubtipoBeca", new Long(subtipoBeca.getIdSubtipo()));
        List lPuntuaSubBeca = query.list(); 
        
        if (!lPuntuaSubBeca.isEmpty()){
        	for (Iterator it3 = lPuntuaSubBeca.iterator(); it3.hasNext();) {
        		PuntuaSubBeca puntuaSubBeca= (PuntuaSubBeca)it3.next();
        		HBSession.delete(puntuaSubBeca);            		
        	}
        }
        // The subtype is deleted last, after its attachments, data and scores.
        HBSession.delete(subtipoBeca);
      }
    }
    
    // Type-level attachments are removed the same way: formats, then entity links when dirigidoA
    // is 3 or 4, then the attachment.
    Set anexos = getAnexosRequeridos();
    if (anexos != null) {
      for (Iterator it = anexos.iterator(); it.hasNext();) {
        REQUIEREANEXO requiereAnexo = (REQUIEREANEXO)it.next();
        Set extensiones = requiereAnexo.getExtensionesValidas();
        for (Iterator itExt = extensiones.iterator(); itExt.hasNext();) {
          FORMATOSANEXOS formato = (FORMATOSANEXOS)itExt.next();
          HBSession.delete(formato);
        }
        if (requiereAnexo.getDirigidoA() == 3 || requiereAnexo.getDirigidoA() == 4) {
      		List <Anexosentidades> anexosEntidades = HBSession.find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = " + requiereAnexo.getIdRequiereanexo());            	
      		Iterator it3 = anexosEntidades.iterator();	
      		while(it3.hasNext()){  
      			Anexosentidades anexoEntActual = (Anexosentidades)it3.next();	
      			
      			HBSession.delete(anexoEntActual);
      		}
    		}
        HBSession.delete(requiereAnexo);
      }
    }

    Set datos = getDatosRequeridos();
    if (datos != null) {
      for (Iterator it = datos.iterator(); it.hasNext();) {
        REQUIEREDATO requiereDato = (REQUIEREDATO)it.next();
        HBSession.delete(requiereDato);
      }
    }

    // Application-type links are found by query on this type's id rather than through
    // getTiposAplicacionRequeridos.
    List tiposaplicacion = HBSession.find("from REQUIERETIPOAPLICACION rta  where rta.tipoBeca.idTipo = " + getIdTipo());            	
    if (tiposaplicacion != null) {
      for (Iterator it = tiposaplicacion.iterator(); it.hasNext();) {
        REQUIERETIPOAPLICACION requiereTA = (REQUIERETIPOAPLICACION)it.next();
        HBSession.delete(requiereTA);
      }
    }
    
    // This row goes last, once nothing deleted above still references it.
    HBSession.delete(this);
  }
  


  /**
   * Returns the subtypes of this type whose obsoleta is 0, so obsolete ones are left out.
   */
  public List getEspecialidadesVigentes( Session HBSession )
  throws HibernateException
  {
	  // The positional parameter is bound to this entity, so Hibernate compares the subtype's type
	  // reference with this instance's id.
	  return HBSession.find("from TIPOSUBTIPOBECA especialidadBeca where especialidadBeca.tipoBeca = ? and especialidadBeca.obsoleta = 0",this,Hibernate.entity(TIPOBECA.class));
  }
  
  


    /**
     * Returns true only when no call with a past official publication date has a BECA of this
     * type.
     */
    public boolean esEditable( Session HBSession )
      throws HibernateException
    {
      List resultados = null;
      // Buscamos becas convocadas con este tipo en convocatorias  con fecha boe en el pasado
      String query = " SELECT DISTINCT {conv.*} "
    	  +" FROM BECA,CONVOCATORIA {conv},MODELOSOLICITUD " 
    	  +" WHERE BECA.ID_TIPO = ? "
		  +" AND BECA.ID_MODELOSOLICITUD = MODELOSOLICITUD.ID_MODELOSOLICITUD " 
		  +" AND MODELOSOLICITUD.ID_CONVOCATORIA = conv.ID_CONVOCATORIA " 
		  +" AND (conv.FECHABOECONVOCATORIA IS NOT NULL AND conv.FECHABOECONVOCATORIA < SYSDATE)";
    	// Native SQL query whose rows are mapped to CONVOCATORIA through the alias conv used in
    	// the select list.
    	Query q 	= HBSession.createSQLQuery(query,"conv",CONVOCATORIA.class); 
    	// Binds this type's id to the single ? in BECA.ID_TIPO.
    	q.setParameter(0,Long.valueOf(getIdTipo()));
    	resultados 	= q.list();
      // Calls with no publication date or with one not before SYSDATE, the database's current
      // time, do not count, e.g. a call published tomorrow still leaves the type editable.
      if (resultados.isEmpty()) {
        return true;
      }
      return false;
    }
    
    public boolean estaConvocada( Session HBSession )
	    throws HibernateException
	{
	 	    List resultados = null;	   	    
	   	    // True as soon as any BECA references this type, with no check on its call or dates,
	   	    // unlike esEditable.
	   	    resultados = HBSession.find("from BECA beca where beca.tipoBeca = ?",this,Hibernate.entity(TIPOBECA.class));
	   	    if (!resultados.isEmpty()) {
	   	        return true;
	   	    }
	   	    return false;
    }
    
    
}
