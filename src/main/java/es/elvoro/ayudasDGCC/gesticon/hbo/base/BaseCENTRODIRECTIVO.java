/*
 * Models a CENTRODIRECTIVO: a long idCentro, a short and a long name, an evaluador flag, its
 * SUBDIRECCIONGENERAL and three untyped sets of authorised aid types, aid subtypes and grant
 * subtypes. Identity rests only on idCentro, which both equals and hashCode use, so instances of
 * any subclass with the same id compare equal whatever their other fields hold. None of the three
 * sets has an add helper, so each stays null until it is given through its setter.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.SUBDIRECCIONGENERAL;

import java.io.Serializable;
import java.util.Set;

/**
 * Objeto base persistente del dominio BASE_CENTRODIRECTIVO
 */
public abstract class BaseCENTRODIRECTIVO implements Serializable  {

   /**
    * Cached hash that uses Integer.MIN_VALUE as its "not computed" sentinel. setIdCentro puts it
    * back to that value.
    */
   private int hashCode = Integer.MIN_VALUE;
   private long idCentro;
   private java.lang.String centro;   
   private java.lang.String nombrelargo;
   /**
    * Primitive boolean, so it reads false until setEvaluador is called.
    */
   private boolean evaluador;
   private SUBDIRECCIONGENERAL subDireccionGeneral;
   /**
    * Raw sets: their element types are not fixed here, and callers cast what they read.
    */
   private Set tiposAyudasAutorizadas;
   private Set subTiposAyudasAutorizadas;
   private Set subTiposBecasAutorizadas;
	
	
	public BaseCENTRODIRECTIVO() {}
	public BaseCENTRODIRECTIVO(long idCentro) {
		this.setIdCentro(idCentro);
	}
	
	public BaseCENTRODIRECTIVO(long idCentro, java.lang.String centro) {
		this.setIdCentro(idCentro);
		this.setCentro(centro);
	}
	
	public long getIdCentro() {
		return idCentro;
	}
	
	public void setIdCentro(long idCentro) {
		this.idCentro = idCentro;
		this.hashCode = Integer.MIN_VALUE;
    }
	public java.lang.String getCentro() {
		return centro;
	}
	public void setCentro(java.lang.String campo) {
		this.centro = campo;
	}
	
	public java.lang.String getNombrelargo() {
		return nombrelargo;
	}
	public void setNombrelargo(java.lang.String campo) {
		this.nombrelargo = campo;
	}
	/**
    * @see java.lang.Object#equals(Object)
    */	 
    @Override
    public boolean equals(Object obj) {
        if ( null == obj ) return false;
        if ( !(obj instanceof BaseCENTRODIRECTIVO) ) return false;
        else {
        	BaseCENTRODIRECTIVO mObj = (BaseCENTRODIRECTIVO) obj;
            
            // Compares ids only. Names, the flag, the subdirección and the sets do not affect
            // equality.
            return (getIdCentro() == mObj.getIdCentro());
        }
    }
    
    /**
     * @see java.lang.Object#hashCode()
     */	 
     @Override
     public int hashCode() {
    	 if ( Integer.MIN_VALUE == this.hashCode ) {
     		// Returns the id narrowed to int, that is, its low 32 bits. For idCentro 25 the hash
     		// is 25, and equal ids always hash alike, as equals requires.
     		return (int)this.getIdCentro();
     	}
     	return this.hashCode; 
     }
	public Set getTiposAyudasAutorizadas() {
		return tiposAyudasAutorizadas;
	}
	public void setTiposAyudasAutorizadas(Set tiposAyudasAutorizadas) {
		this.tiposAyudasAutorizadas = tiposAyudasAutorizadas;
	}
	public Set getSubTiposAyudasAutorizadas() {
		return subTiposAyudasAutorizadas;
	}
	public void setSubTiposAyudasAutorizadas(Set subTiposAyudasAutorizadas) {
		this.subTiposAyudasAutorizadas = subTiposAyudasAutorizadas;
	}
	public Set getSubTiposBecasAutorizadas() {
		return subTiposBecasAutorizadas;
	}
	public void setSubTiposBecasAutorizadas(Set subTiposBecasAutorizadas) {
		this.subTiposBecasAutorizadas = subTiposBecasAutorizadas;
	}
	
	/**
	 * @return the evaluador
	 */
	public boolean isEvaluador() {
		return evaluador;
	}
	
	/**
	 * @param evaluador the evaluador to set
	 */
	public void setEvaluador(boolean evaluador) {
		this.evaluador = evaluador;
	}
	/**
	 * @return the subDireccionGeneral
	 */
	public SUBDIRECCIONGENERAL getSubDireccionGeneral() {
		return subDireccionGeneral;
	}
	
	/**
	 * @param subDireccionGeneral the subDireccionGeneral to set
	 */
	public void setSubDireccionGeneral(SUBDIRECCIONGENERAL subDireccionGeneral) {
		this.subDireccionGeneral = subDireccionGeneral;
	}
   
}
