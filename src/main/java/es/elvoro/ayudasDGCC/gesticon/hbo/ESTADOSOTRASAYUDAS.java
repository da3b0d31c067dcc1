package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseESTADOSOTRASAYUDAS;

/**
 * Clase ESTADOSOTRASAYUDAS.
 *
 */
public class ESTADOSOTRASAYUDAS extends BaseESTADOSOTRASAYUDAS {
	
	// Constructores
	/**
	 *  Constructor por defecto
	 */
	public ESTADOSOTRASAYUDAS() {
		// Explicit, though Java inserts the same no-argument super call anyway; removing it
		// changes nothing.
		super();
	}

	/**
	 * @param idEstadoOtraAyuda
	 */
	public ESTADOSOTRASAYUDAS(long idEstadoOtraAyuda) {
		super(idEstadoOtraAyuda);
	}

	/**
	 * @param idEstadoOtraAyuda
	 * @param estadoOtraAyuda
	 */
	public ESTADOSOTRASAYUDAS(long idEstadoOtraAyuda, String estadoOtraAyuda) {
		super(idEstadoOtraAyuda, estadoOtraAyuda);
	}
	
}
