package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BasePERMISOS;

/**
 * Declares no state of its own; the constructors only forward their arguments to BasePERMISOS.
 */
public class PERMISOS extends BasePERMISOS {

	public PERMISOS() {
		super();
	}
	/**
	 * @param idPermiso
	 */
	public PERMISOS(long idPermiso) {
		super(idPermiso);
	}

	/**
	 * @param idPermiso
	 * @param nombre
	 * @param textoPermiso
	 * @param textoAceptacion
	 * @param textoNegacion
	 */
	public PERMISOS(long idPermiso, String nombre, String textoPermiso,
			String textoAceptacion, String textoNegacion) {
		super(idPermiso, nombre, textoPermiso, textoAceptacion, textoNegacion);
	}
}
