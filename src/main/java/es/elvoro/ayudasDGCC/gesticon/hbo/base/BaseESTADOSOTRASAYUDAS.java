package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Abstract base whose identity is idEstadoOtraAyuda alone.
 */
public abstract class BaseESTADOSOTRASAYUDAS implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long idEstadoOtraAyuda;

    /**
     * Mapped properties
     */
    private String estadoOtraAyuda;

    /**
     * Default constructor
     */
    public BaseESTADOSOTRASAYUDAS() {
    }

    /**
     * Simple constructor
     */
    public BaseESTADOSOTRASAYUDAS(long idEstadoOtraAyuda) {
        this.setIdEstadoOtraAyuda(idEstadoOtraAyuda);
    }

    /**
     * Compound constructor
     */
    public BaseESTADOSOTRASAYUDAS(long idEstadoOtraAyuda, String estadoOtraAyuda) {
        setIdEstadoOtraAyuda(idEstadoOtraAyuda);
        setEstadoOtraAyuda(estadoOtraAyuda);
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseESTADOSOTRASAYUDAS))
            return false;
        else {
            BaseESTADOSOTRASAYUDAS estadosOtrasAyudas =
                (BaseESTADOSOTRASAYUDAS)obj;

            // Only the id is compared; the status text is ignored.
            if (getIdEstadoOtraAyuda() != estadosOtrasAyudas.getIdEstadoOtraAyuda())
                return false;

            return true;
        }

    }

    @Override
    public int hashCode() {
        // The cache field stays at MIN_VALUE, so the hash always comes from the id.
        if (Integer.MIN_VALUE == this.hashCode) {
            // Truncation to int: for example, 4294967296 (2^32) hashes to 0.
            return (int)getIdEstadoOtraAyuda();
        } else
            return this.hashCode;
    }

    /**
     * Return the value associated with the column: estadoOtraAyuda
     */
    public String getEstadoOtraAyuda() {
        return estadoOtraAyuda;
    }

    /**
     * Set the value related to the column: estadoOtraAyuda
     * @param estadoOtraAyuda the estadoOtraAyuda value
     */
    public void setEstadoOtraAyuda(String estadoOtraAyuda) {
        this.estadoOtraAyuda = estadoOtraAyuda;
    }

    /**
     * Return the value associated with the column: idEstadoOtraAyuda
     */
    public long getIdEstadoOtraAyuda() {
        return idEstadoOtraAyuda;
    }

    /**
     * Set the value related to the column: idEstadoOtraAyuda
     * @param idEstadoOtraAyuda the idEstadoOtraAyuda value
     */
    public void setIdEstadoOtraAyuda(long idEstadoOtraAyuda) {
        this.idEstadoOtraAyuda = idEstadoOtraAyuda;
    }


}
