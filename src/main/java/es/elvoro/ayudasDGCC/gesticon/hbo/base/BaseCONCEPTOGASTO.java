/*
 * Holds one CONCEPTOGASTOID as its only state, given to the constructor or the setter and returned
 * as is by the getter. With no equals or hashCode of its own, two instances holding equal ids are
 * still distinct objects.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CONCEPTOGASTOID;

import java.io.Serializable;

/**
 * Objeto base persistente del dominio ConceptoGasto
 */
public class BaseCONCEPTOGASTO implements Serializable  {

	private static final long serialVersionUID = -5864986513342731531L;

	private CONCEPTOGASTOID idConceptoGasto;
	
	
	public BaseCONCEPTOGASTO() {}
	public BaseCONCEPTOGASTO(CONCEPTOGASTOID idConceptoGasto) {
		this.idConceptoGasto = idConceptoGasto;
	}
	
	public CONCEPTOGASTOID getIdConceptoGasto() {
		
		return idConceptoGasto;
		
	}
	
	public void setIdConceptoGasto(CONCEPTOGASTOID idConceptoGasto) {
		
		this.idConceptoGasto = idConceptoGasto;
		
	}
	
		
	
}
