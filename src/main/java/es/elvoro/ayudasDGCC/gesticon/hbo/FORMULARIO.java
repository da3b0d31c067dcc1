package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseFORMULARIO;

/**
 * Clase FORMULARIO.
 *
 */
public class FORMULARIO extends BaseFORMULARIO {

	// Constructores
	public FORMULARIO() {
	}

	/**
	 * @param idFormulario
	 */
	public FORMULARIO(long idFormulario) {
		super(idFormulario);
	}

	/**
	 * @param idFormulario
	 * @param formulario
	 */
	public FORMULARIO(long idFormulario, String formulario) {
		// Identifier first, then the formulario text; a primitive long id cannot be null.
		super(idFormulario, formulario);
	}

}
