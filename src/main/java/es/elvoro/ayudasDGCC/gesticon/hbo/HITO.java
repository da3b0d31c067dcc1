/*
 * Milestone entity built from an identifier and optionally a description, all forwarded to the
 * base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseHITO;

/**
 * Clase HITO.
 *
 */
public class HITO extends BaseHITO {

    public HITO() {}


    public HITO(long idHito) {
        super(idHito);
    }

    public HITO(long idHito, String descripcion) {
        super(idHito, descripcion);
    }
}
