package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Abstract base whose identity is idEstado alone.
 */
public abstract class BaseESTADOS implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long idEstado;

    /**
     * Mapped properties
     */
    private String estado;

    /**
     * Default constructor
     */
    public BaseESTADOS() {
    }

    /**
     * Simple constructor
     */
    public BaseESTADOS(long idEstado) {
        this.setIdEstado(idEstado);
    }

    /**
     * Compound constructor
     */
    public BaseESTADOS(long idEstado, String estado) {
        setIdEstado(idEstado);
        setEstado(estado);
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseESTADOS))
            return false;
        else {
            BaseESTADOS estados =
                (BaseESTADOS)obj;

            if (getIdEstado() != estados.getIdEstado())
                return false;

            return true;
        }

    }

    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            return (int)getIdEstado();
        } else
            return this.hashCode;
    }

    /**
     * Return the value associated with the column: estado
     */
    public String getEstado() {
        return estado;
    }

    /**
     * Set the value related to the column: estado
     * @param estado the estado value
     */
    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Return the value associated with the column: idEstado
     */
    public long getIdEstado() {
        return idEstado;
    }

    /**
     * Set the value related to the column: idEstado
     * @param idEstado the idEstado value
     */
    public void setIdEstado(long idEstado) {
        this.idEstado = idEstado;
    }

}
