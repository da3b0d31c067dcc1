/*
 * Entity linking an application requirement to a TIPOBECA or a TIPOAYUDA; each constructor only
 * forwards its arguments to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseREQUIERETIPOAPLICACION;

public class REQUIERETIPOAPLICACION extends BaseREQUIERETIPOAPLICACION {

	public REQUIERETIPOAPLICACION() {
		super();
	}
	/**
	 * @param idRequiereTipoAplicacion
	 */
	public REQUIERETIPOAPLICACION(long idRequiereTipoAplicacion) {
		super(idRequiereTipoAplicacion);
	}

	/**
	 * @param idRequiereTipoAplicacion
	 * @param tipoBeca
	 * @param tipoAyuda
	 */
	public REQUIERETIPOAPLICACION(long idRequiereTipoAplicacion,
			TIPOBECA tipoBeca, TIPOAYUDA tipoAyuda) {
		// Both references are passed as given; nothing here checks which one is set or whether
		// both are.
		super(idRequiereTipoAplicacion, tipoBeca, tipoAyuda);
	}
}
