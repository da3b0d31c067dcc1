/*
 * Sub-criterion under a CRITERIOEVALUACION; its constructors pass the id, description, maximum
 * score and parent criterion to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseSUBCRITERIOEVALUACION;

public class SUBCRITERIOEVALUACION extends BaseSUBCRITERIOEVALUACION {

	public SUBCRITERIOEVALUACION() {
		super();
	}
	/**
	 * @param idCriterio
	 * @param descripcion
	 * @param puntuacionMaxima
	 * @param criterioEvaluacion
	 */
	public SUBCRITERIOEVALUACION(long idCriterio, String descripcion,
			Float puntuacionMaxima, CRITERIOEVALUACION criterioEvaluacion) {
		// puntuacionMaxima is a boxed Float, so it may be null.
		super(idCriterio, descripcion, puntuacionMaxima, criterioEvaluacion);
	}
}
