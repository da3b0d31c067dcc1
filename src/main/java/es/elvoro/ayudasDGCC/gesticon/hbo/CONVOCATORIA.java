package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseCONVOCATORIA;

/**
 * Objeto de modelo para "CONVOCATORIA"
 */
public class CONVOCATORIA extends BaseCONVOCATORIA {

	public CONVOCATORIA () {
		super();
	}
	
    /**
     * Constructor primary key
     */
	 public CONVOCATORIA ( long idConvocatoria ) {
		super( idConvocatoria );
	 }  

    /**
     * Constructor for required fields
     */
	 public CONVOCATORIA (
		long idConvocatoria,
		es.elvoro.ayudasDGCC.gesticon.hbo.REGULACION regulacion,
		long anyo ) {

		// A call needs its regulation and year as well as the key; all three go straight to the
		// base class.
		super (
			idConvocatoria,
			regulacion,
			anyo);
	 }
	
}
