/*
 * Wraps a single TIPOAPLICACIONENTIDADESID key object with a getter and setter, and holds no other
 * state.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAPLICACIONENTIDADESID;

import java.io.Serializable;

/**
 * Has no equals or hashCode override, so instances compare by object identity, not by the wrapped
 * key.
 */
public class BaseTIPOAPLICACIONENTIDADES implements Serializable {

    /**
     * The fixed serialization id keeps serialized instances readable after recompiling, as long as
     * the fields stay compatible.
     */
    private final static long serialVersionUID = -5864986513342731531L;

    public BaseTIPOAPLICACIONENTIDADES() {
    }

    public BaseTIPOAPLICACIONENTIDADES(
            TIPOAPLICACIONENTIDADESID idTipoAplicacionEntidades) {
        this.idTipoAplicacionEntidades = idTipoAplicacionEntidades;
    }

    // Fields

    private TIPOAPLICACIONENTIDADESID idTipoAplicacionEntidades;

    // Property accessors

    public TIPOAPLICACIONENTIDADESID getIdTipoAplicacionEntidades() {
        return this.idTipoAplicacionEntidades;
    }

    public void setIdTipoAplicacionEntidades(
            TIPOAPLICACIONENTIDADESID idTipoAplicacionEntidades) {
        this.idTipoAplicacionEntidades = idTipoAplicacionEntidades;
    }

}
