package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseAYUDA;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Objeto de modelo para "AYUDA"
 */
public class AYUDA extends BaseAYUDA {

	public AYUDA () {
		super();
	}
	
    /**
     * Constructor primary key
     */
	 public AYUDA ( long idModelosolicitud ) {
		super( idModelosolicitud );
	 }  

    /**
     * Constructor for required fields
     */
	 public AYUDA (
		long idModelosolicitud,
		es.elvoro.ayudasDGCC.gesticon.hbo.CONVOCATORIA convocatoria,
		es.elvoro.ayudasDGCC.gesticon.hbo.TIPOMODELO tipoModelo,
		es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO centroDirectivo) {

		super (
			idModelosolicitud,
			convocatoria,
			tipoModelo,
			centroDirectivo);
	 }
	
	/**
	* Elimina los criterios que puedan existir en el subtipo si ya se eliminaron las rlaciones entre subtipos y tipo de ayuda
	* @param HBSession
	* @throws HibernateException
	*/
	public void eliminaCriteriosValoracionAyuda (Session HBSession) throws HibernateException {
		
		// These are the criteria attached directly to the model, which eliminaCriteriosValoracion
		// removes when the model has no subtypes.
		Query query = HBSession.createQuery( "from CRITERIOEVALUACIONAYUDA crit where crit.modeloSolicitudAyuda.idModelosolicitud = ?" );
		query.setParameter( 0 , this.getIdModelosolicitud() );
		List<CRITERIOEVALUACIONAYUDA> criteriosAyuda = query.list();
		
		if ( !criteriosAyuda.isEmpty() ) {
			
			// Lista de criterios				
			Iterator<CRITERIOEVALUACIONAYUDA> itCriterios = criteriosAyuda.iterator(); 
			
			// Para cada criterio de la ayuda
			while ( itCriterios.hasNext() ) { 
				
				CRITERIOEVALUACIONAYUDA criterio = itCriterios.next();
				
				// Borro los subcriterios
				Set<SUBCRITERIOEVALUACIONAYUDA> subCriteriosAyuda = criterio.getSubCriterioEvaluacionAyuda();				
				// Subcriteria are removed before their criterion so no row still refers to a
				// deleted criterion.
				Iterator<SUBCRITERIOEVALUACIONAYUDA> itSubCriterios = subCriteriosAyuda.iterator();
				
				while ( itSubCriterios.hasNext() ){ 
					SUBCRITERIOEVALUACIONAYUDA subCriterio = itSubCriterios.next();				
					HBSession.delete ( subCriterio );
				}
				
				// Borro el criterio
				HBSession.delete ( criterio );			
			}
		}
		
	}
	
	/**
	 * Elimina los criterios que puedan existir asignados a los subtipos que se vayan a eliminar
	 * @param HBSession
	 * @throws HibernateException
	 */
	@Override
	public void eliminaCriteriosValoracion (Session HBSession) throws HibernateException {
		
		// Compruebo si la ayuda tiene subtipos
		Query query = null;
		// Subtypes decide where criteria are looked up: with subtypes, per subtype; with none, the
		// criteria linked to the model itself are removed instead.
		List<SUBTIPOAYUDA> subtipos = HBSession.find( "from SUBTIPOAYUDA sta where sta.ayuda.idModelosolicitud = " + this.getIdModelosolicitud() );
		
		// Si tiene subtipos
		if ( !subtipos.isEmpty() ) {		
			
			// Lista de subtipos
			Iterator it = subtipos.iterator();
			
			// Para cada subtipo de la ayuda
			while ( it.hasNext() ) { 
			
				SUBTIPOAYUDA subtipoAyuda = (SUBTIPOAYUDA)it.next();
				
				// Criteria are matched by subtype id alone, so every criterion of that subtype is
				// removed, whichever model refers to it.
				query = HBSession.createQuery( "from CRITERIOEVALUACIONAYUDA crit where crit.subtipoAyuda.idSubtipo = ?" );
				query.setParameter( 0 , subtipoAyuda.getIdSubtipo() );
				List<CRITERIOEVALUACIONAYUDA> criteriosAyuda = query.list();
				
				if ( !criteriosAyuda.isEmpty() ) {
					
					// Lista de criterios				
					Iterator<CRITERIOEVALUACIONAYUDA> itCriterios = criteriosAyuda.iterator(); 
					
					// Para cada criterio del subtipo
					while ( itCriterios.hasNext() ) { 
						
						CRITERIOEVALUACIONAYUDA criterio = itCriterios.next();
						
						// Borro los subcriterios
						Set<SUBCRITERIOEVALUACIONAYUDA> subCriteriosAyuda = criterio.getSubCriterioEvaluacionAyuda();				
						Iterator<SUBCRITERIOEVALUACIONAYUDA> itSubCriterios = subCriteriosAyuda.iterator();
						
						// Same order as for model criteria: subcriteria first, then the criterion.
						while ( itSubCriterios.hasNext() ){ 
							SUBCRITERIOEVALUACIONAYUDA subCriterio = itSubCriterios.next();				
							HBSession.delete ( subCriterio );
						}
						
						// Borro el criterio
						HBSession.delete ( criterio );			
					}
				}
			}			
		}
		else {
			// Borro los criterios existentes
			eliminaCriteriosValoracionAyuda (HBSession);
		}
	}
	
	/**
	 * Elimina Conceptos Relacionados->conceptosgasto
	 * @param HBSession
	 * @throws HibernateException
	 */
	@Override
	public void eliminaConceptos (Session HBSession) throws HibernateException {
		
		    // Si se puede acreditar el gasto se borran los conceptos
			if ( this.getConceptosypartidas() == 1 ) {				
				// Only a conceptosypartidas value of 1 triggers deletion; any other value leaves
				// expense concepts untouched. The match goes through the composite CONCEPTOGASTOID
				// to the owning AYUDA.
				List conceptogasto = HBSession.find( "from CONCEPTOGASTO concepto where concepto.idConceptoGasto.ayuda.idModelosolicitud = " + this.getIdModelosolicitud() );		
				for ( int i = 0; i < conceptogasto.size(); i++) {
					CONCEPTOGASTO cg = (CONCEPTOGASTO)conceptogasto.get(i);
					HBSession.delete ( cg );
				}
			}			
	}
	
	/**
	 * Elimina A.AYUDA - Otras personas
	 * @param HBSession
	 * @throws HibernateException
	 */
	@Override
	public void eliminaOtrasPersonas (Session HBSession) throws HibernateException {
		// Every link to other persons for this model is removed, whatever role it carries.
		List listaRoles = HBSession.find( "from Tieneotraspersonas top where top.modelosolicitud.idModelosolicitud = " + this.getIdModelosolicitud() );		
		for ( int i = 0; i < listaRoles.size(); i++) {
			Tieneotraspersonas tieneOP = (Tieneotraspersonas)listaRoles.get(i);
			HBSession.delete ( tieneOP );
		}		
	}
	
	/**
	 * Elimina Actividades
	 * @param HBSession
	 * @throws HibernateException
	 */
	@Override
	public void eliminaTipoActividades (Session HBSession) throws HibernateException {
		
					// Rows are matched through the aid type, so the result holds every
					// REQUIERETIPOACTIVIDAD of this model's tipoAyuda, not only rows tied to this
					// model.
					List listaRequiereTA = HBSession.find( " select ra from TIPOACTIVIDAD ta, REQUIERETIPOACTIVIDAD ra, AYUDA a where a.idModelosolicitud = " + this.getIdModelosolicitud() + 
													       " and a.tipoAyuda.idTipo = ra.idRequiereTipoActividad.tipoAyuda.idTipo" +
												           " and ta.idActividad = ra.idRequiereTipoActividad.tipoActividad.idActividad" );
					
					// Para cada fila
					Iterator it = listaRequiereTA.iterator();
					REQUIERETIPOACTIVIDAD requiereTA = null;
					REQUIERETIPOACTIVIDAD tipoactividadHijo = null;
					
					// Deletion happens only when exactly one row matches; with zero or several
					// rows nothing is deleted.
					if ( (it.hasNext()) && (listaRequiereTA.size() == 1) ) {							
						requiereTA = ( REQUIERETIPOACTIVIDAD )it.next();
						
						/* Vamos a borrar los hijos de la actividad */
						List hijosActividad = HBSession.find( " select ra from TIPOACTIVIDAD ta, REQUIERETIPOACTIVIDAD ra, AYUDA a where a.idModelosolicitud = " + this.getIdModelosolicitud() + 
														       " and a.tipoAyuda.idTipo = ra.idRequiereTipoActividad.tipoAyuda.idTipo" +
													           " and ta.idActividad = ra.idRequiereTipoActividad.tipoActividad.idActividad ");					
						
						// A null or empty result skips straight to deleting the parent row.
						if ( (hijosActividad != null) && (hijosActividad.size() > 0) ) {
							// Para cada hijo de la actividad
							for ( Iterator itHijos = hijosActividad.iterator(); itHijos.hasNext(); ){
								tipoactividadHijo = ( REQUIERETIPOACTIVIDAD )itHijos.next();
								HBSession.delete ( tipoactividadHijo );
							}
						}
							
						// Borro el padre
						HBSession.delete ( requiereTA );							
			}
			
	}
	
	/**
	 * Elimina los anexos requeridos al tipo de ayuda y los relacionados con las fases del modelo
	 * @param HBSession
	 * @throws HibernateException
	 */
	@Override
	public void eliminaAnexosYFases (Session HBSession) throws HibernateException {
		
		// Recupero los anexos requeridos para el tipo de ayuda, formatos asociados y fases
		Set anexos = this.getTipoAyuda().getAnexosRequeridos();
		
		// Si existen anexos requeridos a la ayuda
		if ( anexos != null ) { 
			
			// Para cada anexo requerido borro sus formatos y personas asociadas
			for ( Iterator it = anexos.iterator(); it.hasNext(); ){ 
			
				// Formats and, when needed, entity links are removed before the annex itself so
				// nothing refers to it once it is gone.
				REQUIEREANEXO requiereAnexo = ( REQUIEREANEXO )it.next();			
				
				Set extensiones = requiereAnexo.getExtensionesValidas();
				
				for ( Iterator itExt = extensiones.iterator(); itExt.hasNext(); ){ 
					
					FORMATOSANEXOS formato = ( FORMATOSANEXOS )itExt.next();				
					HBSession.delete ( formato );
				}	
				
				// Compruebo si hay entidades asociadas al anexo (caso de dirigido a otros)
				if ( ( requiereAnexo.getDirigidoA() == 3 ) || ( requiereAnexo.getDirigidoA() == 4 ) ){
					
					// Only dirigidoA values 3 and 4 have entity rows to look up; any other value
					// skips this query.
					List<Anexosentidades> anexosEntidades = HBSession.find( "from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = " + requiereAnexo.getIdRequiereanexo() );
					
					Iterator itEntidades = anexosEntidades.iterator();
					
					while( itEntidades.hasNext() ) {
							
							Anexosentidades anexoEntActual = (Anexosentidades)itEntidades.next();
							HBSession.delete( anexoEntActual );
					}					
					
				}	
				
				// Borro el anexo requerido
				HBSession.delete ( requiereAnexo );	
				
		  }
		 
		}
		
		// Recupero los anexos requeridos para el subtipo de ayuda en caso de que el tipo de ayuda tenga subtipos, formatos asociados y fases
		Set subtipos = this.getTipoAyuda().getSubtiposayuda();
				
		// Si existen subtipos del tipo de ayuda
		if ( subtipos != null ) { 
			
			// Para cada subtipo borro sus anexos requeridos, formatos y personas asociadas
			for ( Iterator it = subtipos.iterator(); it.hasNext(); ){ 
			
				// Subtype annexes get the same cleanup as the type's own annexes: formats, then
				// entity links, then the annex.
				TIPOSUBTIPOAYUDA subtipoAyuda = ( TIPOSUBTIPOAYUDA )it.next();		
				
				Set anexosSubtipo = subtipoAyuda.getAnexosRequeridos();
				
				if ( anexosSubtipo != null ) {
					
					for ( Iterator itAnexosSubtipo = anexosSubtipo.iterator(); itAnexosSubtipo.hasNext(); ){
						
						REQUIEREANEXO requiereAnexoSubtipo = ( REQUIEREANEXO )itAnexosSubtipo.next();		
						
						Set extensiones = requiereAnexoSubtipo.getExtensionesValidas();
						
						for ( Iterator itExt = extensiones.iterator(); itExt.hasNext(); ){ 
							
							FORMATOSANEXOS formato = ( FORMATOSANEXOS )itExt.next();				
							HBSession.delete ( formato );
						}	
						
						if ( ( requiereAnexoSubtipo.getDirigidoA() == 3 ) || ( requiereAnexoSubtipo.getDirigidoA() == 4 ) ){
							
							List<Anexosentidades> anexosEntidades = HBSession.find( "from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = " + requiereAnexoSubtipo.getIdRequiereanexo() );
							
							Iterator itEntidades = anexosEntidades.iterator();
							
							while( itEntidades.hasNext() ) {
									
									Anexosentidades anexoEntActual = (Anexosentidades)itEntidades.next();
									HBSession.delete( anexoEntActual );
							}
						}									
						
						// Borro el anexo requerido
						HBSession.delete ( requiereAnexoSubtipo );		
					}
				}
									
			}			
		}
		
		// Recupero las fases asoaciadas al modelo de solciitud
    	 String query =  "from FASESMODELO fm where fm.modeloSolicitud.idModelosolicitud = " + this.getIdModelosolicitud();
    	 
    	 // Phases are fetched by model id and cleared even when the type has no annexes or
    	 // subtypes.
    	 List listaFases = HBSession.find( query );
    	 
    	 Iterator itFases = listaFases.iterator();
		 FASESMODELO fasesModelo=null;
    	 
		 // Para cada fase
         while( itFases.hasNext() ) {

        	 fasesModelo = (FASESMODELO)itFases.next();
        	 
        	 // borro las fases asociadas a estados del modelo
     		 List lista = HBSession.find( "from FASESMODELOESTADOS fme where fme.fasesModelo.idFaseModelo=" + fasesModelo.getIdFaseModelo() );
          					  
        	 Iterator iter = lista.iterator();

        	 // Para cada fase borro sus hijos
        	 while ( iter.hasNext() ) {
          
        		 // Phase states go first, then the phase, so no state row points at a removed
        		 // phase.
        		 FASESMODELOESTADOS anexoFaseEstado = (FASESMODELOESTADOS)iter.next();
        		 HBSession.delete (anexoFaseEstado);
        	 }
        	 
        	 // Borro la fase
        	 HBSession.delete( fasesModelo );
         }		
	}
}
