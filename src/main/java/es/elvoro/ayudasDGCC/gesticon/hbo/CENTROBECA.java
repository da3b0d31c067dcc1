package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseCENTROBECA;

/**
 * Objeto de modelo para "CENTROBECA"
 */
public class CENTROBECA extends BaseCENTROBECA {

	public CENTROBECA () {
		super();
	}
	
    /**
     * Constructor primary key
     */
	 public CENTROBECA ( long centro ) {
		super( centro );
	 }  

    /**
     * Constructor for required fields
     */
	 public CENTROBECA (
		long centro,
		java.lang.String organismo,
		java.lang.String nombre) {

		// Only the key, organismo and nombre are required; storage of them is left to
		// BaseCENTROBECA.
		super (
			centro,
			organismo,
			nombre);
	 }
	
}
