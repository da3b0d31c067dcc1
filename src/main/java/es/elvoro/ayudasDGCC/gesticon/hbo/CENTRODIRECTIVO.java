package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseCENTRODIRECTIVO;

/**
 * Objeto de modelo para "CENTRODIRECTIVO"
 */
public class CENTRODIRECTIVO extends BaseCENTRODIRECTIVO {

	public CENTRODIRECTIVO () {
		super();
	}
	
    /**
     * Constructor primary key
     */
	 public CENTRODIRECTIVO ( long idCentro ) {
		super( idCentro );
	 }  

    /**
     * Constructor for required fields
     */
	 public CENTRODIRECTIVO (
		long idCentro,
		java.lang.String centro) {

		// Delegates the key and the centre name to BaseCENTRODIRECTIVO; no extra state lives in
		// this class.
		super (
			idCentro,
			centro);
	 }
	
}
