package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;

import java.io.Serializable;

/**
 * Abstract base whose identity is idBiblioteca alone.
 */
public abstract class BaseBIBLIOTECAS implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long idBiblioteca;

    /**
     * Many to one
     */
    private CENTRODIRECTIVO centroDirectivo;

    /**
     * Default constructor
     */
    public BaseBIBLIOTECAS() {
    }

    /**
     * Simple constructor
     */
    public BaseBIBLIOTECAS(long idBiblioteca) {
        this.setIdBiblioteca(idBiblioteca);
    }

    /**
     * Constructor for required fields
     */
    public BaseBIBLIOTECAS(long idBiblioteca, CENTRODIRECTIVO centroDirectivo) {
        setIdBiblioteca(idBiblioteca);
        setCentroDirectivo(centroDirectivo);
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseBIBLIOTECAS))
            return false;
        else {
            BaseBIBLIOTECAS bibliotecas =
                (BaseBIBLIOTECAS)obj;

            if (getIdBiblioteca() != bibliotecas.getIdBiblioteca())
                return false;

            return true;
        }

    }

    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            return (int)getIdBiblioteca();
        } else
            return this.hashCode;
    }

    /**
     * Return the value associated with the column: idBiblioteca
     */
    public long getIdBiblioteca() {
        return idBiblioteca;
    }

    /**
     * Set the value related to the column: idBiblioteca
     * @param idBiblioteca the idBiblioteca value
     */
    public void setIdBiblioteca(long idBiblioteca) {
        this.idBiblioteca = idBiblioteca;
    }

    /**
     * Return the value associated with the column: centroDirectivo
     */
    public CENTRODIRECTIVO getCentroDirectivo() {
        return centroDirectivo;
    }

    /**
     * Set the value related to the column: centroDirectivo
     * @param centroDirectivo the centroDirectivo value
     */
    public void setCentroDirectivo(CENTRODIRECTIVO centroDirectivo) {
        this.centroDirectivo = centroDirectivo;
    }

}
