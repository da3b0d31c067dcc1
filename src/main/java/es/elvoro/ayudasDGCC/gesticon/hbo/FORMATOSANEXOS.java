/*
 * Annex-format entity identified by a composite key of file format and required annex.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseFORMATOSANEXOS;

/**
 * Clase FORMATOSANEXOS.
 *
 */
public class FORMATOSANEXOS extends BaseFORMATOSANEXOS {

	// Constructores
	public FORMATOSANEXOS() {
	}

	/**
	 * @param id
	 */
	public FORMATOSANEXOS(FORMATOSANEXOSPK id) {
		super(id);
	}

}
