package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Abstract base whose identity is idProvincia alone.
 */
public abstract class BasePROVINCIA implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long idProvincia;

    /**
     * Mapped properties
     */
    private String provincia;

    /**
     * Default constructor
     */
    public BasePROVINCIA() {
    }

    /**
     * Simple constructor
     */
    public BasePROVINCIA(long idProvincia) {
        this.setIdProvincia(idProvincia);
    }

    /**
     * Compound constructor
     */
    public BasePROVINCIA(long idProvincia, String provincia) {
        setIdProvincia(idProvincia);
        setProvincia(provincia);
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BasePROVINCIA))
            return false;
        else {
            BasePROVINCIA provincia =
                (BasePROVINCIA)obj;

            if (getIdProvincia() != provincia.getIdProvincia())
                return false;

            return true;
        }

    }

    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            return (int)getIdProvincia();
        } else
            return this.hashCode;
    }

    /**
     * Return the value associated with the column: provincia
     */
    public String getProvincia() {
        return provincia;
    }

    /**
     * Set the value related to the column: provincia
     * @param provincia the provincia value
     */
    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    /**
     * Return the value associated with the column: idProvincia
     */
    public long getIdProvincia() {
        return idProvincia;
    }

    /**
     * Set the value related to the column: idProvincia
     * @param idProvincia the idProvincia value
     */
    public void setIdProvincia(long idProvincia) {
        this.idProvincia = idProvincia;
    }

}
