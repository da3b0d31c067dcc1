/*
 * Link entity pairing a phase model with a state. The one-argument constructor sets the model
 * alone, leaving the state to be given later.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseFASESMODELOESTADOS;

/**
 * Clase FASESMODELOESTADOS.
 *
 */
public class FASESMODELOESTADOS extends BaseFASESMODELOESTADOS {

	/**
	 * Constantes
	 */
	private static final long serialVersionUID = 4900384006287516604L;

	// Constructores
    public FASESMODELOESTADOS() {
    }

	/**
	 * @param fasesModelo
	 * @param estados
	 */
	public FASESMODELOESTADOS(FASESMODELO fasesModelo, ESTADOS estados) {
		super(fasesModelo, estados);
	}

	/**
	 * @param fasesModelo
	 */
	public FASESMODELOESTADOS(FASESMODELO fasesModelo) {
		// Builds the link with only the phase model.
		super(fasesModelo);
	}
}
