/*
 * Holds a grant application's key and its SUBTIPOBECA link, with identity based only on
 * idSolicita. equals compares that key and hashCode narrows it to int, so instances sharing an id
 * are interchangeable in hash-based collections regardless of the linked subtype.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.SUBTIPOBECA;

import java.io.Serializable;

public abstract class BaseSOLICITABECA   implements Serializable {

    private int hashCode = Integer.MIN_VALUE;

    private long idSolicita;
    private SUBTIPOBECA idSubtipo;
    
    public BaseSOLICITABECA() {
    }

    public BaseSOLICITABECA(long idSolicita)   {
        setIdSolicita(idSolicita);
    }

    /**
     * Goes through the setters, so the hash marker is reset as part of setting the key.
     */
    public BaseSOLICITABECA(long idSolicita, SUBTIPOBECA idSubtipo) {
        setIdSolicita(idSolicita);
        setIdSubtipo(idSubtipo);
    }
    
    /**
     * Return the unique identifier of this class
     */
    public long getIdSolicita () {
        return idSolicita;
    }

    /**
     * Set the unique identifier of this class
     * @param idSolicita the new ID
     */
    public void setIdSolicita (long idSolicita) {
        this.idSolicita = idSolicita;
        this.hashCode = Integer.MIN_VALUE;
    }

    public SUBTIPOBECA getIdSubtipo () {
        return idSubtipo;
    }

    public void setIdSubtipo (SUBTIPOBECA idSubtipo) {
        this.idSubtipo = idSubtipo;
    }
    
    /**
     * Null or non-BaseSOLICITABECA arguments give false; otherwise only the ids are compared, so
     * an instance left at the default id 0 equals any other at 0.
     */
    public boolean equals (Object obj) {
        if (null == obj) return false;
        if (!(obj instanceof BaseSOLICITABECA)) return false;
        else {
            BaseSOLICITABECA mObj = (BaseSOLICITABECA) obj;
            if (this.getIdSolicita() != mObj.getIdSolicita()) {
                return false;
            }
            return true;
        }
    }

    public int hashCode () {
        // Falls back to the id cast to int while the slot holds the Integer.MIN_VALUE marker; ids
        // above Integer.MAX_VALUE wrap, so distinct ids can share a hash.
        if (Integer.MIN_VALUE == this.hashCode) return (int)this.getIdSolicita();
        return this.hashCode;
    }


}
