package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;

import java.io.Serializable;

/**
 * Abstract base whose identity is iddestino alone.
 */
public abstract class BaseDESTINO implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long iddestino;

    /**
     * Mapped properties
     */
    private String destino;

    /**
     * Many to one
     */
    private CENTRODIRECTIVO centrodirectivo;

    /**
     * Default constructor
     */
    public BaseDESTINO() {
    }

    /**
     * Simple constructor
     */
    public BaseDESTINO(long iddestino) {
        this.setIddestino(iddestino);
    }

    /**
     * Compound constructor
     */
    public BaseDESTINO(long iddestino, String destino,
                       CENTRODIRECTIVO centrodirectivo) {
        // Going through setIddestino resets the hash cache as part of building the object.
        setIddestino(iddestino);
        setDestino(destino);
        setCentrodirectivo(centrodirectivo);
    }

    /**
     * Return the value associated with the column: iddestino
     */
    public long getIddestino() {
        return this.iddestino;
    }

    /**
     * Set the value related to the column: iddestino
     * @param iddestino the iddestino value
     */
    public void setIddestino(long iddestino) {
        this.iddestino = iddestino;
        this.hashCode = java.lang.Integer.MIN_VALUE;
    }

    /**
     * Return the value associated with the column: destino
     */
    public String getDestino() {
        return this.destino;
    }

    /**
     * Set the value related to the column: destino
     * @param destino the destino value
     */
    public void setDestino(String destino) {
        this.destino = destino;
    }

    public CENTRODIRECTIVO getCentrodirectivo() {
        return this.centrodirectivo;
    }

    public void setCentrodirectivo(
        CENTRODIRECTIVO centrodirectivo) {
        this.centrodirectivo = centrodirectivo;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseDESTINO))
            return false;
        else {
            BaseDESTINO destino =
                (BaseDESTINO)obj;

            // Compares the primitive ids only; destino and the centre are ignored.
            if (getIddestino() != destino.getIddestino())
                return false;

            return true;
        }
    }

    @Override
    public int hashCode() {
        // The cache is never filled, so the hash is always taken from the id and changes whenever
        // the id changes.
        if (Integer.MIN_VALUE == this.hashCode) {
            // Truncating the id to int means ids that differ by a multiple of 2^32 collide.
            return (int)getIddestino();
        } else
            return this.hashCode;
    }

}
