package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseFASES;

/**
 * Clase FASES.
 *
 */
public class FASES extends BaseFASES {
	
	//Constructores
    public FASES() {
    }

	/**
	 * @param idFase
	 */
	public FASES(long idFase) {
		super(idFase);
	}

	/**
	 * @param idFase
	 * @param nombre
	 */
	public FASES(long idFase, String nombre) {
		// Identifier first, then nombre, both handed to the base class.
		super(idFase, nombre);
	}
	
}
