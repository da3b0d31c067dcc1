/*
 * General sub-directorate entity; its constructors pass an id, and optionally the sub-directorate
 * name, to the base class and add no logic.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseSUBDIRECCIONGENERAL;

public class SUBDIRECCIONGENERAL extends BaseSUBDIRECCIONGENERAL {
	
	public SUBDIRECCIONGENERAL() {
		super();
	}
	/**
	 * @param idSubDirGeneral
	 */
	public SUBDIRECCIONGENERAL(long idSubDirGeneral) {
		super(idSubDirGeneral);
	}

	/**
	 * @param idSubDirGeneral
	 * @param subDirGeneral
	 */
	public SUBDIRECCIONGENERAL(long idSubDirGeneral, String subDirGeneral) {
		super(idSubDirGeneral, subDirGeneral);
	}

}
