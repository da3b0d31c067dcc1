/*
 * Milestone-state entity whose constructors pass an optional identifier to the base class. It
 * declares its own serialization version constant.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseHITOESTADO;

/**
 * Clase HITOESTADO.
 *
 */
public class HITOESTADO extends BaseHITOESTADO {

	/**
	 * Constantes
	 */
	private static final long serialVersionUID = 4900384006287516604L;

	// Constructores
    public HITOESTADO() {
    }

    public HITOESTADO(long idHitoEstado) {
        super(idHitoEstado);
    }

}
