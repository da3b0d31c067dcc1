package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.REQUIERETIPOACTIVIDADID;

import java.io.Serializable;

/**
 * Keyed on a composite REQUIERETIPOACTIVIDADID object rather than on a numeric id.
 */
public class BaseREQUIERETIPOACTIVIDAD implements Serializable {
    
    private int hashCode = Integer.MIN_VALUE;


	public BaseREQUIERETIPOACTIVIDAD() {
        super();
    }

    public BaseREQUIERETIPOACTIVIDAD( REQUIERETIPOACTIVIDADID idRequiereTipoActividad) {
        this.idRequiereTipoActividad = idRequiereTipoActividad;
    }
    
    // Fields    

    REQUIERETIPOACTIVIDADID idRequiereTipoActividad;
        
    
    // Property accessors
    
    /**
     * Return the unique identifier of this class
     */
    public REQUIERETIPOACTIVIDADID getIdRequiereTipoActividad() {
        return this.idRequiereTipoActividad;
    }

    /**
     * Set the unique identifier of this class
     * @param idRequiereTipoActividad the new ID
     */
    public void setIdRequiereTipoActividad( REQUIERETIPOACTIVIDADID idRequiereTipoActividad) {
        this.idRequiereTipoActividad = idRequiereTipoActividad;
        this.hashCode = Integer.MIN_VALUE;
    }
    
   
    public boolean equals(Object obj) {
        if (null == obj) return false;
        if (!(obj instanceof BaseREQUIERETIPOACTIVIDAD)) return false;
        else {
        	BaseREQUIERETIPOACTIVIDAD mObj = (BaseREQUIERETIPOACTIVIDAD) obj;
            // Compares the id objects by value, so two instances are equal when they hold equal ids.
            return (this.getIdRequiereTipoActividad() == mObj.getIdRequiereTipoActividad())
                || (null != this.getIdRequiereTipoActividad()
                    && this.getIdRequiereTipoActividad().equals(mObj.getIdRequiereTipoActividad()));
        }
    }
    
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            // While there is no id, falls back to identity hashing and caches nothing, so the
            // value can change once an id is set.
            if (null == this.getIdRequiereTipoActividad()) return super.hashCode();
            else {
                String hashStr = this.getClass().getName() + ":" + this.getIdRequiereTipoActividad().hashCode();
                // Caches the hash of "className:idHash" on the first call that has an id. The
                // setter clears this cache, so it is recomputed after the id changes.
                this.hashCode = hashStr.hashCode();
            }
        }
        return this.hashCode;
    }


}
