/*
 * Concrete entity type whose three constructors only forward to the matching BaseSOLICITABECA
 * constructors, adding no fields or behaviour of its own.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseSOLICITABECA;

public class SOLICITABECA extends BaseSOLICITABECA {

	public SOLICITABECA() {
		super();
	}
	/**
	 * @param idSolicita
	 */
	public SOLICITABECA(long idSolicita) {
		super(idSolicita);
	}

	/**
	 * @param idSolicita
	 * @param subtipo
	 */
	public SOLICITABECA(long idSolicita, SUBTIPOBECA subtipo) {
		super(idSolicita, subtipo);
	}
}
