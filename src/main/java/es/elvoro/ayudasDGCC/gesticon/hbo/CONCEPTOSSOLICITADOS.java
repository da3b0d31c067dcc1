/*
 * Model object for CONCEPTOSSOLICITADOS, adding only an empty constructor and one taking the
 * numeric key, both delegating to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseCONCEPTOSSOLICITADOS;

/**
 * Objeto de modelo para "CONCEPTOSSOLICITADOS"
 */
public class CONCEPTOSSOLICITADOS extends BaseCONCEPTOSSOLICITADOS {

	public CONCEPTOSSOLICITADOS () {
		super();
	}
	
    /**
     * Constructor primary key
     */
	 public CONCEPTOSSOLICITADOS ( long idConceptosSolicitados ) {
		super( idConceptosSolicitados );
	 }  

	
}
