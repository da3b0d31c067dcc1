/*
 * Province entity with three constructors, each passing its arguments (an id and optionally the
 * province name) straight to the base class and adding no logic.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BasePROVINCIA;

public class PROVINCIA extends BasePROVINCIA {

	public PROVINCIA() {
		super();
	}
	/**
	 * @param idProvincia
	 */
	public PROVINCIA(long idProvincia) {
		super(idProvincia);
	}

	/**
	 * @param idProvincia
	 * @param provincia
	 */
	public PROVINCIA(long idProvincia, String provincia) {
		super(idProvincia, provincia);
	}
}
