/*
 * General directorate entity built from an identifier and optionally its name. Both constructors
 * defer entirely to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseDIRECCIONGENERAL;

/**
 * Clase DIRECCIONGENERAL.
 *
 */
public class DIRECCIONGENERAL extends BaseDIRECCIONGENERAL {
	
	public DIRECCIONGENERAL() {
	}

	/**
	 * @param idDirGeneral
	 */
	public DIRECCIONGENERAL(long idDirGeneral) {
		super(idDirGeneral);
	}

	/**
	 * @param idDirGeneral
	 * @param dirGeneral
	 */
	public DIRECCIONGENERAL(long idDirGeneral, String dirGeneral) {
		super(idDirGeneral, dirGeneral);
	}

}
