package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseBIBLIOTECAS;

/**
 * Objeto de modelo para "BIBLIOTECAS"
 */
public class BIBLIOTECAS extends BaseBIBLIOTECAS {

	public BIBLIOTECAS () {
		super();
	}
	
    /**
     * Constructor primary key
     */
	 public BIBLIOTECAS ( long idBiblioteca ) {
		super( idBiblioteca );
	 }  

    /**
     * Constructor for required fields
     */
	 public BIBLIOTECAS (
		long idBiblioteca,
		es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO centroDirectivo ) {

		// Delegates both required fields to BaseBIBLIOTECAS; this class adds no state of its own.
		super (
			idBiblioteca,
			centroDirectivo);
	 }
	
}
