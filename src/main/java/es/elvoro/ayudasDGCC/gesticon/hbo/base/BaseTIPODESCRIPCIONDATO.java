package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Abstract base whose identity is idTipo alone.
 */
public abstract class BaseTIPODESCRIPCIONDATO implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long idTipo;

    /**
     * Mapped properties
     */
    private String descripcion;

    /**
     * Default constructor
     */
    public BaseTIPODESCRIPCIONDATO() {
    }

    /**
     * Compound constructor
     */
    public BaseTIPODESCRIPCIONDATO(long idTipo, String descripcion) {
        setIdTipo(idTipo);
        setDescripcion(descripcion);
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseTIPODESCRIPCIONDATO))
            return false;
        else {
            BaseTIPODESCRIPCIONDATO tipoDescripcionDato =
                (BaseTIPODESCRIPCIONDATO)obj;

            if (getIdTipo() != tipoDescripcionDato.getIdTipo())
                return false;

            return true;
        }

    }

    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            return (int)getIdTipo();
        } else
            return this.hashCode;
    }

    /**
     * Return the value associated with the column: descripcion
     */
    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Set the value related to the column: descripcion
     * @param descripcion the descripcion value
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Return the value associated with the column: idTipo
     */
    public long getIdTipo() {
        return idTipo;
    }

    /**
     * Set the value related to the column: idTipo
     * @param idTipo the idTipo value
     */
    public void setIdTipo(long idTipo) {
        this.idTipo = idTipo;
    }

}
