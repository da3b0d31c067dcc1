/*
 * Entity for an aid subtype, with versioning and usage checks. duplicar marks this subtype
 * obsolete and saves a new copy in the caller's session. The copy carries the annexes, their file
 * formats, the required data and the annexes tied to those data; flushing and committing are left
 * to the caller. estaConvocada reports whether any SUBTIPOAYUDA uses this subtype. esEditable
 * reports whether none of those uses belongs to a call whose FECHABOECONVOCATORIA is already past.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class TIPOSUBTIPOAYUDA extends es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTIPOSUBTIPOAYUDA {

	public TIPOSUBTIPOAYUDA () {
		super();
	}

	public TIPOSUBTIPOAYUDA (
        long idTiposubtipoayuda
    ) {
		super (
            idTiposubtipoayuda
        );
    }

	public TIPOSUBTIPOAYUDA (long idTiposubtipoayuda, TIPOAYUDA tipoAyuda, String denominacion)
	{
		  super
		  (
		    idTiposubtipoayuda,
			tipoAyuda,
		    denominacion
		  );
	}
	
	/**
	 * Order matters: the copy is saved before any child so every child can point to it, and each
	 * copied type-1 datum is saved before the annexes that point to it. For example, a subtype
	 * with two free annexes and data of types 2 and 1 gives a copy with two annexes and their
	 * formats, both data, and the type-1 datum's annexes re-pointed to the new datum.
	 */
	public TIPOSUBTIPOAYUDA duplicar(Session HBSession) throws HibernateException
	{
		// The original stays stored but flagged with obsoleta 1, while the copy gets 0.
		this.setObsoleta(1);
		HBSession.update(this);
		TIPOSUBTIPOAYUDA tiposubtipoayudaNuevo = new TIPOSUBTIPOAYUDA();
		tiposubtipoayudaNuevo.setDenominacion(this.getDenominacion());
        tiposubtipoayudaNuevo.setDescripcion(this.getDescripcion());
        tiposubtipoayudaNuevo.setTipoAyuda(this.getTipoAyuda());   
        tiposubtipoayudaNuevo.setObsoleta(0);
        // Children created below reference this instance, which becomes persistent here.
        HBSession.save(tiposubtipoayudaNuevo);
    	    	   
        REQUIEREANEXO requiereanexoNuevo = null;
        REQUIEREANEXO requiereanexo = null;
        FORMATOSANEXOS formatosanexos = null;
        FORMATOSANEXOSPK formatosanexospkNuevo = null;
        FORMATOSANEXOS formatosanexosNuevo = null;
        // First pass: annexes that have no required datum.
        Set requiereanexoSet = this.getAnexosRequeridos();
        Iterator iterator = requiereanexoSet.iterator();
        while(iterator.hasNext())
        {
	        requiereanexo = (REQUIEREANEXO) iterator.next();
	        // This loop copies only annexes not linked to a required datum. The rest are copied
	        // with their datum in a later loop.
	        if(requiereanexo.getRequiereDato() == null) {
	        requiereanexoNuevo = new REQUIEREANEXO();
	        requiereanexoNuevo.setMaxfich(requiereanexo.getMaxfich());
	        requiereanexoNuevo.setTammax(requiereanexo.getTammax());
	        requiereanexoNuevo.setRequeridointernet(requiereanexo.getRequeridointernet());
	        requiereanexoNuevo.setExpediente(requiereanexo.isExpediente());
	        requiereanexoNuevo.setDirigidoA(requiereanexo.getDirigidoA());
	        requiereanexoNuevo.setDescripcion(requiereanexo.getDescripcion());
	        requiereanexoNuevo.setTiposubtipoayuda(tiposubtipoayudaNuevo);
	        tiposubtipoayudaNuevo.addToAnexosRequeridos(requiereanexoNuevo);
	        HBSession.save(requiereanexoNuevo);
	        
	        
	        
	        // Each format row gets a new composite key with the same file format but the new
	        // annex, so the copy owns its own extension list.
	        Set formatosAnexosSet = requiereanexo.getExtensionesValidas();
	        Iterator iterator2 = formatosAnexosSet.iterator();
	        while(iterator2.hasNext())
	        {
	        	formatosanexos = (FORMATOSANEXOS) iterator2.next();
	        	formatosanexosNuevo = new FORMATOSANEXOS();
	        	formatosanexospkNuevo = new FORMATOSANEXOSPK();
	        	
	        	formatosanexospkNuevo.setFormatoFichero(formatosanexos.getId().getFormatoFichero());
	        	formatosanexospkNuevo.setRequiereAnexo(requiereanexoNuevo);
	        			 
	        	formatosanexosNuevo.setId(formatosanexospkNuevo);
	        	
	        	HBSession.save(formatosanexosNuevo);
	        	requiereanexoNuevo.addToExtensionesValidas(formatosanexosNuevo);
	        }
	        
	        }
        }
	    
	    REQUIEREDATO requieredatoNuevo = null;
	    REQUIEREDATO requieredato = null;
        Set requieredatoSet = this.getDatosRequeridos();
        Iterator iterator1 = requieredatoSet.iterator();
        while(iterator1.hasNext())
        {
	        requieredato = (REQUIEREDATO) iterator1.next();
	        // Second pass copies every datum whose description type id is not 1. These data have
	        // no annexes copied with them.
	        if(requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo()!= 1)
	        {
	        	requieredatoNuevo = new REQUIEREDATO();
	        	requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
	        	requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
	        	requieredatoNuevo.setDescripcion(requieredato.getDescripcion());
	        	requieredatoNuevo.setTiposubtipoayuda(tiposubtipoayudaNuevo);
	        	tiposubtipoayudaNuevo.addToDatosRequeridos(requieredatoNuevo);
	        	
		        HBSession.save(requieredatoNuevo);
	        }
        }
        
        REQUIEREANEXO requiereDeclaracion = null;
        REQUIEREANEXO requiereDeclaracionNuevo = null;
        Set anexoReqDeDato = null;
        // Third pass walks the same set again for type-1 data. Each one is copied together with
        // the annexes in its own annex set.
        Iterator iterator21 = requieredatoSet.iterator();
        while(iterator21.hasNext())
        {
	        requieredato = (REQUIEREDATO) iterator21.next();
	        if(requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo()== 1)
	        {
	        	requieredatoNuevo = new REQUIEREDATO();
	        	requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
	        	requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
	        	requieredatoNuevo.setDescripcion(requieredato.getDescripcion());
	        	requieredatoNuevo.setTiposubtipoayuda(tiposubtipoayudaNuevo);
		        // Unlike the previous pass, this datum is not added to the copy's datosRequeridos
		        // set; only its tiposubtipoayuda is set.
		        HBSession.save(requieredatoNuevo);
		        
		        
		        anexoReqDeDato = requieredato.getAnexosRequeridos();
		        // A null or empty annex set copies the datum alone.
		        if(anexoReqDeDato != null && !anexoReqDeDato.isEmpty())
		        {
		        	Iterator iterator21a = anexoReqDeDato.iterator();
		        	while(iterator21a.hasNext())
		        	{
			        	requiereDeclaracion = (REQUIEREANEXO) iterator21a.next();
			        	requiereDeclaracionNuevo = new REQUIEREANEXO();
			        	requiereDeclaracionNuevo.setMaxfich(requiereDeclaracion.getMaxfich());
				        requiereDeclaracionNuevo.setTammax(requiereDeclaracion.getTammax());
				        requiereDeclaracionNuevo.setRequeridointernet(requiereDeclaracion.getRequeridointernet());
				        requiereDeclaracionNuevo.setExpediente(requiereDeclaracion.isExpediente());
				        requiereDeclaracionNuevo.setDirigidoA(requiereDeclaracion.getDirigidoA());
				        requiereDeclaracionNuevo.setDescripcion(requiereDeclaracion.getDescripcion());
				        requiereDeclaracionNuevo.setTiposubtipoayuda(tiposubtipoayudaNuevo);
				        // Unlike the free annexes, these copies also take the permissions. They
				        // are linked to the new datum instead of the copy's annex set, and their
				        // file formats are not copied.
				        requiereDeclaracionNuevo.setPermisos(requiereDeclaracion.getPermisos());
				        requiereDeclaracionNuevo.setRequiereDato(requieredatoNuevo);
				        HBSession.save(requiereDeclaracionNuevo);
		        	}
		        }
	        }
        }
	    
	   
	    
	    // Returns the new, already saved subtype; the original, now obsolete, was updated in the
	    // same session.
	    return tiposubtipoayudaNuevo;
	}
	
	/**
	 * True when at least one SUBTIPOAYUDA references this subtype. This object is bound as an
	 * entity parameter, so Hibernate compares by its identifier.
	 */
	public boolean estaConvocada(Session HBSession) throws HibernateException
	{
		List resultados = null;

		resultados = HBSession.find(
		"from SUBTIPOAYUDA subtipoayuda " +
		"where subtipoayuda.tipoSubtipoAyuda = ?",
		this,
		Hibernate.entity(TIPOSUBTIPOAYUDA.class));

		if (!resultados.isEmpty())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	  /**
	   * Returns false as soon as any linked SUBTIPOAYUDA belongs, through its MODELOSOLICITUD, to
	   * a CONVOCATORIA whose FECHABOECONVOCATORIA is set and earlier than SYSDATE. For example, a
	   * call dated yesterday blocks editing, while a call with no date or a later date does not.
	   */
	  public boolean esEditable(Session HBSession)
	    throws HibernateException
	  {
	    List resultados = null;
	    // Native SQL, where SYSDATE is taken by the database. The {subtipoayuda.*} placeholder
	    // lets Hibernate map the selected columns onto SUBTIPOAYUDA entities.
	    String query =
	      " SELECT DISTINCT {subtipoayuda.*} " 
	    +" FROM SUBTIPOAYUDA {subtipoayuda},CONVOCATORIA,MODELOSOLICITUD "
	    +" WHERE subtipoayuda.ID_TIPOSUBTIPOAYUDA = ? "
	    +" AND subtipoayuda.ID_MODELOSOLICITUD = MODELOSOLICITUD.ID_MODELOSOLICITUD "
	    +" AND MODELOSOLICITUD.ID_CONVOCATORIA = CONVOCATORIA.ID_CONVOCATORIA "
	    +" AND (CONVOCATORIA.FECHABOECONVOCATORIA IS NOT NULL AND CONVOCATORIA.FECHABOECONVOCATORIA < SYSDATE)";
	      
	    net.sf.hibernate.Query q = HBSession.createSQLQuery(query, 
	        "subtipoayuda", SUBTIPOAYUDA.class);
	    
	    // The id fills the only positional parameter, index 0, as a Long.
	    q.setParameter(0,new Long(this.getIdTiposubtipoayuda()));
	    
	    resultados = q.list();

	    if (resultados.isEmpty())
	    {
	      return true;
	    }
	    else
	    {
	      return false;
	    }

	  }
}
