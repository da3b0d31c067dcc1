/*
 * Model object for a CONCEPTOGASTO row, identified by a composite CONCEPTOGASTOID key rather than
 * a single number.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseCONCEPTOGASTO;

/**
 * Objeto de modelo para "CONCEPTOGASTO"
 */
public class CONCEPTOGASTO extends BaseCONCEPTOGASTO {

	private static final long serialVersionUID = 4900384006287516604L;

	public CONCEPTOGASTO () {
		super();
	}
	
    /**
     * Constructor primary key
     */
	 public CONCEPTOGASTO ( es.elvoro.ayudasDGCC.gesticon.hbo.CONCEPTOGASTOID idConceptoGasto ) {
		// Hands the composite key to the base class.
		super( idConceptoGasto );
	 }  

	
}
