/*
 * Phase-model entity whose constructors only pass the identifier to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseFASESMODELO;

/**
 * Clase FASESMODELO.
 *
 */
public class FASESMODELO extends BaseFASESMODELO {

	// Constructores
    public FASESMODELO() {
    }

	/**
	 * @param idFaseModelo
	 */
	public FASESMODELO(long idFaseModelo) {
		super(idFaseModelo);
	}


}
