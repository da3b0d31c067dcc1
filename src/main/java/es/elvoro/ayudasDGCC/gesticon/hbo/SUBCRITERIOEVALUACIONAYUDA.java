/*
 * Sub-criterion under a CRITERIOEVALUACIONAYUDA, in the same shape as SUBCRITERIOEVALUACION; each
 * constructor forwards an id, and optionally a description, maximum score and parent criterion, to
 * the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseSUBCRITERIOEVALUACIONAYUDA;

public class SUBCRITERIOEVALUACIONAYUDA extends BaseSUBCRITERIOEVALUACIONAYUDA {

	public SUBCRITERIOEVALUACIONAYUDA() {
		super();
	}
	/**
	 * @param idSubCriterio
	 */
	public SUBCRITERIOEVALUACIONAYUDA(long idSubCriterio) {
		super(idSubCriterio);
	}

	/**
	 * @param idCriterio
	 * @param descripcion
	 * @param puntuacionMaxima
	 * @param criterioEvaluacionAyuda
	 */
	public SUBCRITERIOEVALUACIONAYUDA(long idCriterio, String descripcion,
			Float puntuacionMaxima,
			CRITERIOEVALUACIONAYUDA criterioEvaluacionAyuda) {
		// The long passed first is named idCriterio here but idSubCriterio in the one-argument
		// constructor.
		super(idCriterio, descripcion, puntuacionMaxima,
				criterioEvaluacionAyuda);
	}
}
