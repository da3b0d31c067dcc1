package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseFORMATOFICHERO;

/**
 * Clase FORMATOFICHERO.
 *
 */
public class FORMATOFICHERO extends BaseFORMATOFICHERO {

	// Constructores
	public FORMATOFICHERO() {
	}

	/**
	 * @param idTipo
	 */
	public FORMATOFICHERO(long idTipo) {
		super(idTipo);
	}

	/**
	 * @param idTipo
	 * @param extension
	 */
	public FORMATOFICHERO(long idTipo, String extension) {
		// Identifier first, then the file extension string, passed to the base class unchanged.
		super(idTipo, extension);
	}

}
