/*
 * Composite key made of two int ids, a function id and a condition id, with value equality so that
 * two keys built from the same pair compare equal.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class FuncionesCartaCondicionesId implements Serializable {


    private static final long serialVersionUID = 1L;
    private int idfuncion;
    private int idcondicion;


    public FuncionesCartaCondicionesId() {}


    public FuncionesCartaCondicionesId(int idfuncion, int idcondicion) {
        this.idfuncion = idfuncion;
        this.idcondicion = idcondicion;
    }


    public int getIdfuncion() {
        return idfuncion;
    }


    public void setIdfuncion(int idfuncion) {
        this.idfuncion = idfuncion;
    }


    public int getIdcondicion() {
        return idcondicion;
    }


    public void setIdcondicion(int idcondicion) {
        this.idcondicion = idcondicion;
    }


    /**
     * Equal only to another FuncionesCartaCondicionesId (or a subclass) whose two ids both match;
     * null gives false.
     */
    public boolean equals(Object other) {
        if ((this == other))
            return true;
        if ((other == null))
            return false;
        if (!(other instanceof FuncionesCartaCondicionesId))
            return false;
        FuncionesCartaCondicionesId castOther =
                (FuncionesCartaCondicionesId) other;

        return (this.getIdfuncion() == castOther.getIdfuncion())
               && (this.getIdcondicion() == castOther.getIdcondicion());
    }


    /**
     * Mixes both ids with the 17/37 scheme, so swapping them changes the hash. For ids 2 and 5 it
     * gives 37*(37*17+2)+5 = 23352, and large ids wrap around in int arithmetic.
     */
    public int hashCode() {
        int result = 17;

        result = 37 * result + this.getIdfuncion();
        result = 37 * result + this.getIdcondicion();
        return result;
    }


}
