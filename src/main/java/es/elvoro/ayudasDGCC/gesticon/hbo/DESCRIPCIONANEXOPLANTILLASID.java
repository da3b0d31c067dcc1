/*
 * Composite key for a template row, made of its annex description and a template number. Its
 * equals and hashCode compare both parts, so keys with the same description and number count as
 * one.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import java.io.Serializable;

/**
 * Clase DESCRIPCIONANEXOPLANTILLASID.
 *
 */
public class DESCRIPCIONANEXOPLANTILLASID implements Serializable {

	private int hashCode = java.lang.Integer.MIN_VALUE;
	
    private DESCRIPCIONANEXO descripcionAnexo;
    private Long idPlantilla;
    
    public DESCRIPCIONANEXOPLANTILLASID() {  
    }
    
    public DESCRIPCIONANEXOPLANTILLASID(DESCRIPCIONANEXO descripcionAnexo, Long idPlantilla) {
        super();
        this.descripcionAnexo = descripcionAnexo;
        this.idPlantilla = idPlantilla;
    }
    
    
	public DESCRIPCIONANEXO getDescripcionAnexo() {
        return descripcionAnexo;
    }

    public void setDescripcionAnexo(DESCRIPCIONANEXO descripcionAnexo) {
        this.descripcionAnexo = descripcionAnexo;
    }

    public Long getIdPlantilla() {
        return idPlantilla;
    }
    
    public void setIdPlantilla(Long idPlantilla) {
        this.idPlantilla = idPlantilla;
    }

    /**
     * Descriptions use their own equals. Template numbers match when they are the same reference,
     * or when both are non-null and equal by value. This key's description is dereferenced
     * directly, so it must be set.
     */
    public boolean equals(Object other) {
        if ( (this == other ) ) return true;
		 if ( (other == null ) ) return false;
		 if ( !(other instanceof DESCRIPCIONANEXOPLANTILLASID) ) return false;
		 DESCRIPCIONANEXOPLANTILLASID castOther = ( DESCRIPCIONANEXOPLANTILLASID ) other; 
         
		 return ( (this.getDescripcionAnexo().equals(castOther.getDescripcionAnexo())) || ( this.getDescripcionAnexo()!=null && castOther.getDescripcionAnexo()!=null && this.getDescripcionAnexo().equals(castOther.getDescripcionAnexo()) ) )
 && ( (this.getIdPlantilla()==castOther.getIdPlantilla()) || ( this.getIdPlantilla()!=null && castOther.getIdPlantilla()!=null && this.getIdPlantilla().equals(castOther.getIdPlantilla()) ) );
    }
    
    public int hashCode() {
        int result = 17;
         
         // Starts from 17 and mixes in the description's identifier cast to int, so the
         // description must not be null. Example: identifier 5 gives 37*17+5 = 634.
         result = 37 * result + (int) this.getDescripcionAnexo().getIdDescripcion();
         // A null number adds 0. Continuing the example, number 3 gives 37*634+3 = 23461.
         result = 37 * result + (getIdPlantilla() == null ? 0 : this.getIdPlantilla().hashCode() );
         return result;
    }
}
