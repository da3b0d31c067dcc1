package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Abstract base whose identity is idFase alone; descripcion, faseAnexoAccesible and orden do not
 * take part in equals or hashCode.
 */
public abstract class BaseFASES implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long idFase;

    /**
     * Mapped properties
     */
    private String nombre;
    private String descripcion;
    /**
     * Primitive long, so an unset value reads as 0, not null.
     */
    private long faseAnexoAccesible;
    /**
     * Also a primitive that defaults to 0. Phases that were never given an order all share 0.
     */
    private long orden;


    /**
     * Default constructor
     */
    public BaseFASES() {
    }

    /**
     * Simple constructor
     */
    public BaseFASES(long idFase) {
        this.setIdFase(idFase);
    }

    /**
     * Compound constructor
     */
    public BaseFASES(long idFase, String nombre) {
        // The two-argument constructor leaves descripcion null and the numeric fields at 0.
        setIdFase(idFase);
        setNombre(nombre);
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseFASES))
            return false;
        else {
            BaseFASES fases =
                (BaseFASES)obj;

            // Only the id is compared. Two new phases that both have id 0 are equal, which matters
            // if they are put in a set before ids are assigned.
            if (getIdFase() != fases.getIdFase())
                return false;

            return true;
        }

    }

    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            // The cache is never filled, so the hash is the id truncated to int on every call.
            return (int)getIdFase();
        } else
            return this.hashCode;
    }

    /**
     * Return the value associated with the column: nombre
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * Set the value related to the column: nombre
     * @param nombre the nombre value
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Return the value associated with the column: idFase
     */
    public long getIdFase() {
        return idFase;
    }

    /**
     * Set the value related to the column: idFase
     * @param idFase the idFase value
     */
    public void setIdFase(long idFase) {
        this.idFase = idFase;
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
     * Return the value associated with the column: faseAnexoAccesible
     */
    public long getFaseAnexoAccesible() {
        return faseAnexoAccesible;
    }

    /**
     * Set the value related to the column: faseAnexoAccesible
     * @param faseAnexoAccesible the faseAnexoAccesible value
     */
    public void setFaseAnexoAccesible(long faseAnexoAccesible) {
        this.faseAnexoAccesible = faseAnexoAccesible;
    }

    /**
     * Return the value associated with the column: orden
     */
    public long getOrden() {
        return orden;
    }

    /**
     * Set the value related to the column: orden
     * @param orden the orden value
     */
    public void setOrden(long orden) {
        this.orden = orden;
    }

}
