/*
 * Model object for an evaluation criterion; it adds only constructors that pass their values to
 * the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseCRITERIOEVALUACION;

/**
 * Objeto de modelo para "CRITERIOEVALUACION"
 */
public class CRITERIOEVALUACION extends BaseCRITERIOEVALUACION {

	public CRITERIOEVALUACION () {
		super();
	}

    /**
     * Constructor for required fields
     */
	 public CRITERIOEVALUACION (
		long idCriterio,
		java.lang.String descripcion,
		java.lang.Float puntuacionMaxima,
		es.elvoro.ayudasDGCC.gesticon.hbo.SUBTIPOBECA subtipoBeca) {

		// Sets the id, description, maximum score and owning SUBTIPOBECA together.
		super (
			idCriterio,
			descripcion,
			puntuacionMaxima,
			subtipoBeca);
	 }
	
}
