package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Abstract base whose identity is idDirGeneral alone.
 */
public abstract class BaseDIRECCIONGENERAL implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long idDirGeneral;

    /**
     * Mapped properties
     */
    private String dirGeneral;

    /**
     * Default constructor
     */
    public BaseDIRECCIONGENERAL() {
    }

    /**
     * Simple constructor
     */
    public BaseDIRECCIONGENERAL(long idDirGeneral) {
        this.setIdDirGeneral(idDirGeneral);
    }

    /**
     * Compound constructor
     */
    public BaseDIRECCIONGENERAL(long idDirGeneral, String dirGeneral) {
        setIdDirGeneral(idDirGeneral);
        setDirGeneral(dirGeneral);
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseDIRECCIONGENERAL))
            return false;
        else {
            BaseDIRECCIONGENERAL direccionGeneral =
                (BaseDIRECCIONGENERAL)obj;

            // Two unsaved instances, both with the default id 0, compare equal.
            if (getIdDirGeneral() != direccionGeneral.getIdDirGeneral())
                return false;

            return true;
        }
    }

    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            // The cached field stays at MIN_VALUE, so the hash is always the id cut down to int.
            return (int)getIdDirGeneral();
        } else
            return this.hashCode;
    }

    /**
     * Return the value associated with the column: dirGeneral
     */
    public String getDirGeneral() {
        return dirGeneral;
    }

    /**
     * Set the value related to the column: dirGeneral
     * @param dirGeneral the dirGeneral value
     */
    public void setDirGeneral(String dirGeneral) {
        this.dirGeneral = dirGeneral;
    }

    /**
     * Return the value associated with the column: idDirGeneral
     */
    public long getIdDirGeneral() {
        return idDirGeneral;
    }

    /**
     * Set the value related to the column: idDirGeneral
     * @param idDirGeneral the idDirGeneral value
     */
    public void setIdDirGeneral(long idDirGeneral) {
        // Unlike setIddestino, this setter does not reset the cache; the cache is never filled, so
        // the hash still follows the id.
        this.idDirGeneral = idDirGeneral;
    }


}
