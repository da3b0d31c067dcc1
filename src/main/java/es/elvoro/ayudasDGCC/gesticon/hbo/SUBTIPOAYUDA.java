/*
 * Subtype belonging to an AYUDA and a TIPOSUBTIPOAYUDA; the three constructors only forward their
 * arguments to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseSUBTIPOAYUDA;

public class SUBTIPOAYUDA extends BaseSUBTIPOAYUDA {

	public SUBTIPOAYUDA() {
		super();
	}
	/**
	 * @param idSubtipo
	 */
	public SUBTIPOAYUDA(long idSubtipo) {
		super(idSubtipo);
	}

	/**
	 * @param idSubtipo
	 * @param ayuda
	 * @param tipoSubtipoAyuda
	 */
	public SUBTIPOAYUDA(long idSubtipo, AYUDA ayuda,
			TIPOSUBTIPOAYUDA tipoSubtipoAyuda) {
		super(idSubtipo, ayuda, tipoSubtipoAyuda);
	}
}
