package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseBECA;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Objeto de modelo para "BECA"
 */
public class BECA extends BaseBECA {

	public BECA () {
		super();
	}
	
    /**
     * Constructor primary key
     */
	 public BECA ( long idModelosolicitud ) {
		super( idModelosolicitud );
	 }  

    /**
     * Constructor for required fields
     */
	 public BECA (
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
		 * Elimina Los destinos de las becas
		 * @param HBSession
		 * @throws HibernateException
		 */
		@Override
		public void eliminaDestinosBecas (Session HBSession) throws HibernateException {
			
			 // The model is reloaded by id through the session and the first match is used; an
			 // empty result means nothing is deleted.
			 Query query = HBSession.createQuery( "from BECA beca where beca.idModelosolicitud = ?" );
			 query.setParameter( 0 , this.getIdModelosolicitud() );
			 List listaBecas = query.list();
		
			 // Si enecontró la beca 
			 if ( !listaBecas.isEmpty() ) {
				
				BECA beca = (BECA) listaBecas.iterator().next(); 
				// Only destinations are deleted; the specialities themselves are kept.
				Set especialidades = beca.getSubtiposbeca();
				
				// si tiene especialidades
				if ( !especialidades.isEmpty() ) {
					
					// Para cada especialidad de la beca
					for ( Iterator iter = especialidades.iterator(); iter.hasNext(); ){
						
						SUBTIPOBECA especialidad = ( SUBTIPOBECA )iter.next();
						Set destinosBecas = especialidad.getDestinobecas();
						
						if ( !destinosBecas.isEmpty() ) {
							
							for ( Iterator itDestinos = destinosBecas.iterator(); itDestinos.hasNext(); ){
								
								Destinobeca destino = ( Destinobeca )itDestinos.next();
								HBSession.delete ( destino );
							}								
						}												
					}					
				}
				
			 }
			
		}
		
		/**
		 * Elimina los criterios y subcriterios de evaluación de las especialidades de la beca
		 * @param HBSession
		 * @throws HibernateException
		 */	
		@Override
		public void eliminaCriteriosEvaluacion (Session HBSession) throws HibernateException {
			
			 // Same reload by id as for destinations; if no row is found, no criteria are touched.
			 Query query = HBSession.createQuery( "from BECA beca where beca.idModelosolicitud = ?" );
			 query.setParameter( 0 , this.getIdModelosolicitud() );
			 List listaBecas = query.list();
		
			 // Si enecontró la beca 
			 if ( !listaBecas.isEmpty() ) {
				
				BECA beca = (BECA) listaBecas.iterator().next(); 
				Set especialidades = beca.getSubtiposbeca();
				
				// si tiene especialidades
				if ( !especialidades.isEmpty() ) {
					
					// Para cada especialidad de la beca
					for ( Iterator iter = especialidades.iterator(); iter.hasNext(); ){
						
						SUBTIPOBECA especialidad = ( SUBTIPOBECA )iter.next();					
						
						// Criterios de evaluación de la especialidad
						query = HBSession.createQuery( "from CRITERIOEVALUACION crit where crit.subtipoBeca.idSubtipo = ?" );
						// Criteria are matched by speciality id alone, so every criterion of that
						// speciality is removed.
						query.setParameter( 0 , especialidad.getIdSubtipo() );
						List<CRITERIOEVALUACION> criteriosBecas = query.list();
						
						if ( !criteriosBecas.isEmpty() ) {
							
							// Lista de criterios				
							Iterator<CRITERIOEVALUACION> itCriterios = criteriosBecas.iterator(); 
							
							// Para cada criterio de las becas
							while ( itCriterios.hasNext() ) { 
								
								CRITERIOEVALUACION criterio = itCriterios.next();
								
								// Subcriteria are found with a query on the criterion id rather
								// than through a collection on the criterion, and are deleted
								// before it.
								query = HBSession.createQuery( "from SUBCRITERIOEVALUACION subcrit where subcrit.criterioEvaluacion.idCriterio = ?" );
								query.setParameter( 0 , criterio.getIdCriterio() );
								List<SUBCRITERIOEVALUACION> subCriteriosBecas = query.list();
								
								// Borro los subcriterios
								Iterator<SUBCRITERIOEVALUACION> itSubCriterios = subCriteriosBecas.iterator();
								
								while ( itSubCriterios.hasNext() ){ 
									SUBCRITERIOEVALUACION subCriterio = itSubCriterios.next();				
									HBSession.delete ( subCriterio );
								}
								
								// Borro el criterio
								HBSession.delete ( criterio );			
							}
						}
						
					}						
				}
				
			 }
			
		}
		
		/**
		 * Elimina B.BECA - Otras personas
		 * @param HBSession
		 * @throws HibernateException
		 */
		@Override
		public void eliminaOtrasPersonas ( Session HBSession ) throws HibernateException {
			
			// Every link to other persons for this model is removed, whatever role it carries.
			List listaRoles = HBSession.find( "from Tieneotraspersonas top where top.modelosolicitud.idModelosolicitud = " + this.getIdModelosolicitud() );		
			for ( int i = 0; i < listaRoles.size(); i++) {
				Tieneotraspersonas tieneOP = (Tieneotraspersonas)listaRoles.get(i);
				HBSession.delete ( tieneOP );
			}		
		}
		
		/**
		 * Elimina los anexos requeridos y los relacionados con las fases del modelo
		 * @param HBSession
		 * @throws HibernateException
		 */
		@Override
		public void eliminaAnexosYFases ( Session HBSession ) throws HibernateException {
					
			/* Recuperamos los anexos requeridos para el subtipo de beca, formatos asociados y fases */
			Set subtipos = this.getTipoBeca().getSubtiposbeca();
					
			// Si existen subtipos del tipo de beca
			if ( subtipos != null ) { 
				
				// Para cada subtipo borro sus anexos requeridos, formatos y personas asociadas
				for ( Iterator it = subtipos.iterator(); it.hasNext(); ){ 
				
					// Here subtype annexes are cleared before the type's own annexes, the reverse
					// of AYUDA; within each annex, formats and entity links still go first.
					TIPOSUBTIPOBECA subtipoBeca = ( TIPOSUBTIPOBECA )it.next();		
					
					Set anexosSubtipo = subtipoBeca.getAnexosRequeridos();
					
					if ( anexosSubtipo != null ) {
						
						for ( Iterator itAnexosSubtipo = anexosSubtipo.iterator(); itAnexosSubtipo.hasNext(); ){
							
							REQUIEREANEXO requiereAnexoSubtipo = ( REQUIEREANEXO )itAnexosSubtipo.next();		
							
							Set extensiones = requiereAnexoSubtipo.getExtensionesValidas();
							
							for ( Iterator itExt = extensiones.iterator(); itExt.hasNext(); ){ 
								
								FORMATOSANEXOS formato = ( FORMATOSANEXOS )itExt.next();				
								HBSession.delete ( formato );
							}	
							
							// Entity links are looked up only for dirigidoA 3 or 4.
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
			
			
			// Recuperamos los anexos requeridos para el tipo de beca, formatos asociados y fases
			Set anexos = this.getTipoBeca().getAnexosRequeridos();

			// Si existen anexos requeridos a la beca
			if ( anexos != null ) { 
				
				// Para cada anexo requerido borro sus formatos y personas asociadas
				for ( Iterator it = anexos.iterator(); it.hasNext(); ){ 
				
					// Each annex of the type loses its formats and entity links before the annex
					// row itself is deleted.
					REQUIEREANEXO requiereAnexo = ( REQUIEREANEXO )it.next();			
					
					Set extensiones = requiereAnexo.getExtensionesValidas();
					
					for ( Iterator itExt = extensiones.iterator(); itExt.hasNext(); ){ 
						
						FORMATOSANEXOS formato = ( FORMATOSANEXOS )itExt.next();				
						HBSession.delete ( formato );
					}	
					
					// Compruebo si hay entidades asociadas al anexo (caso de dirigido a otros)
					if ( ( requiereAnexo.getDirigidoA() == 3 ) || ( requiereAnexo.getDirigidoA() == 4 ) ){
						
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
			
			/* recupera las fases asoaciadas al modelo de solciitud */
	    	 String query =  "from FASESMODELO fm where fm.modeloSolicitud.idModelosolicitud = " + this.getIdModelosolicitud();
	    	 
	    	 // Phases are cleared by model id even when there are no annexes or subtypes.
	    	 List listaFases = HBSession.find( query );
	    	 
	    	 Iterator itFases = listaFases.iterator();
			 FASESMODELO fasesModelo=null;
	    	 
			 // Para cada fase
	         while( itFases.hasNext() ) {

	        	 fasesModelo = (FASESMODELO)itFases.next();
	        	 
	        	 /* borra las fases asociadas a estados del modelo */
	     		 List lista = HBSession.find( "from FASESMODELOESTADOS fme where fme.fasesModelo.idFaseModelo=" + fasesModelo.getIdFaseModelo() );
	          					  
	        	 Iterator iter = lista.iterator();

	        	 /* para cada fase borra sus hijos */
	        	 while ( iter.hasNext() ) {
	          
	        		 // Phase states are deleted before their phase so none is left pointing at it.
	        		 FASESMODELOESTADOS anexoFaseEstado = (FASESMODELOESTADOS)iter.next();
	        		 HBSession.delete (anexoFaseEstado);
	        	 }
	        	 
	        	 /* borra la fase */
	        	 HBSession.delete( fasesModelo );
	         }		
		}
}
