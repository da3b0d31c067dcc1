package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseESTADOS;

/**
 * Clase ESTADOS.
 *
 */
public class ESTADOS extends BaseESTADOS {
	
	public ESTADOS() {
	}

	/**
	 * @param idEstado
	 */
	public ESTADOS(long idEstado) {
		super(idEstado);
	}

	/**
	 * @param idEstado
	 * @param estado
	 */
	public ESTADOS(long idEstado, String estado) {
		// Identifier first, then the estado text, passed on unchanged.
		super(idEstado, estado);
	}

}
