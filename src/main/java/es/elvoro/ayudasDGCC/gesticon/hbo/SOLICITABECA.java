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
	 * @param idSubtipo
	 */
	public SOLICITABECA(long idSolicita, SUBTIPOBECA idSubtipo) {
		// idSubtipo is the SUBTIPOBECA entity itself, not a numeric id.
		super(idSolicita, idSubtipo);
	}
}
