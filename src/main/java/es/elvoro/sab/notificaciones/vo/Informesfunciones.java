package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * Modelo de informes de funciones.
 */
public class Informesfunciones implements Serializable {

    private static final long serialVersionUID = 1L;
    private int hashCode = Integer.MIN_VALUE;
    private InformesfuncionesId idInformesFunciones;


    public InformesfuncionesId getIdInformesFunciones() {
        return idInformesFunciones;
    }


    public void setIdInformesFunciones(InformesfuncionesId idInformesFunciones) {
        this.idInformesFunciones = idInformesFunciones;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof Informesfunciones))
            return false;
        else {
            Informesfunciones mObj = (Informesfunciones) obj;
            // Dereferences this instance's id, so equals requires it to be set. Only the composite
            // ids are compared.
            return (this.getIdInformesFunciones().equals(mObj.getIdInformesFunciones()));
        }
    }


    @Override
    public int hashCode() {
        // Without an id, the identity hash is used. Otherwise the hash derives from this class's
        // name plus the id hash and is recomputed on every call.
        if (null == this.getIdInformesFunciones()) {
            return super.hashCode();
        }
        String hashStr =
            Informesfunciones.class.getName() + ":" + this.getIdInformesFunciones().hashCode();
        this.hashCode = hashStr.hashCode();
        return this.hashCode;
    }
}
