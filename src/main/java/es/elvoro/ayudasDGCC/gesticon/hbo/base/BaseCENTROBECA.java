/*
 * Models a CENTROBECA identified by a long centro, with organismo and nombre as extra text.
 * Identity rests on centro alone: equals compares only that value and hashCode derives from it.
 * Two objects with the same centro but different names therefore count as equal in sets and maps.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
* Objeto base persistente del dominio BASE_CENTROBECA
*/
public abstract class BaseCENTROBECA implements Serializable  {

	private int hashCode = Integer.MIN_VALUE;
	private long centro;
	private java.lang.String organismo;
	private java.lang.String nombre;	
	
	public BaseCENTROBECA() {}
	
	public BaseCENTROBECA(long centro) {
		this.setCentro(centro);
	}
	
	public BaseCENTROBECA(long centro,java.lang.String organismo,java.lang.String nombre) {
		this.setCentro(centro);
		this.setOrganismo(organismo);
		this.setNombre(nombre);
	}
		
	public long getCentro() {
		return centro;
	}

	public void setCentro(long centro) {
		this.centro = centro;
		// Puts the cached hash back to its sentinel, so hashCode works the value out again from
		// the new centro.
		this.hashCode = Integer.MIN_VALUE;
	}

	public java.lang.String getOrganismo() {
		return organismo;
	}
	
	public void setOrganismo(java.lang.String campo) {
		this.organismo = campo;
	}
	public java.lang.String getNombre() {
		return nombre;
	}
	
	public void setNombre(java.lang.String campo) {
		this.nombre = campo;
	}
	
    /**
    * @see java.lang.Object#equals(Object)
    */	 
    @Override
    public boolean equals(Object obj) {
        if ( null == obj ) return false;
        if ( !(obj instanceof BaseCENTROBECA) ) return false;
        else {
            BaseCENTROBECA mObj = (BaseCENTROBECA) obj;
            
            // Only the ids are compared; organismo and nombre play no part in equality.
            return (getCentro() == mObj.getCentro());        
        }
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */	 
     @Override
     public int hashCode() {
    	 if ( Integer.MIN_VALUE == this.hashCode ) {
     		// The hash is the long id cast to int, which keeps its low 32 bits. For example,
     		// centro 4294967297 gives 1, so distinct ids can share a hash, while equal ids always
     		// get the same one.
     		return (int)this.getCentro();
     	}
     	return this.hashCode; 
     }
}
