package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BasePuntuaAyuda;

/**
 * A centre that evaluates a grant type: what TIPOAYUDA.getCentrosEvaluadores returns.
 */
public class PuntuaAyuda extends BasePuntuaAyuda {

	public PuntuaAyuda() {
		super();
	}

	public PuntuaAyuda(final CENTRODIRECTIVO centro, final TIPOAYUDA tipoAyuda) {
		super(centro, tipoAyuda);
	}
}
