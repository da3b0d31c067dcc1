/*
 * Holds a subdirectorate record: key, name text and its DIRECCIONGENERAL parent. Identity depends
 * on idSubDirGeneral alone, which equals compares and hashCode narrows to int, so the name and
 * parent never affect set or map lookups. The two-argument constructor fills the key and name but
 * leaves the parent null until setDireccionGeneral is called.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.DIRECCIONGENERAL;

import java.io.Serializable;

public abstract class BaseSUBDIRECCIONGENERAL   implements Serializable {

    /**
     * Hash slot holding the Integer.MIN_VALUE marker, which makes hashCode derive its result from
     * the key.
     */
    private int hashCode = Integer.MIN_VALUE;

    private long idSubDirGeneral;
    private String subDirGeneral;
    private DIRECCIONGENERAL direccionGeneral;
    
    public BaseSUBDIRECCIONGENERAL() {
    }

    public BaseSUBDIRECCIONGENERAL(long idSubDirGeneral)   {
        setIdSubDirGeneral(idSubDirGeneral);
    }

    public BaseSUBDIRECCIONGENERAL(long idSubDirGeneral, String subDirGeneral) {
        setIdSubDirGeneral(idSubDirGeneral);
        setSubDirGeneral(subDirGeneral);
    }

    /**
     * Returns true for any BaseSUBDIRECCIONGENERAL with the same key, even when the names or
     * parents differ; null and other types return false.
     */
    public boolean equals (Object obj) {
        if (null == obj) return false;
        if (!(obj instanceof BaseSUBDIRECCIONGENERAL)) return false;
        else {
            BaseSUBDIRECCIONGENERAL mObj = (BaseSUBDIRECCIONGENERAL) obj;
            if (this.getIdSubDirGeneral() != mObj.getIdSubDirGeneral()) {
                return false;
            }
            return true;
        }
    }

    public int hashCode () {
        // Casts the long key to int: key 12 gives 12, and keys differing by a multiple of 2^32
        // collide.
        if (Integer.MIN_VALUE == this.hashCode) return (int)this.getIdSubDirGeneral();
        return this.hashCode;
    }

    public String getSubDirGeneral () {
        return subDirGeneral;
    }

    public void setSubDirGeneral (String subDirGeneral) {
        this.subDirGeneral = subDirGeneral;
    }
    
   public long getIdSubDirGeneral () {
        return idSubDirGeneral;
    }

    /**
     * Set the unique identifier of this class
     * @param idSubDirGeneral the new ID
     */
    public void setIdSubDirGeneral (long idSubDirGeneral) {
        this.idSubDirGeneral = idSubDirGeneral;
    }

        public DIRECCIONGENERAL getDireccionGeneral() {
            return direccionGeneral;
        }

        public void setDireccionGeneral(DIRECCIONGENERAL direccionGeneral) {
            this.direccionGeneral = direccionGeneral;
        }
}
