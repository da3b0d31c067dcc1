/*
 * Composite primary key for CONCEPTOGASTO, pairing an AYUDA with a LISTACONCEPTOGASTO entry.
 * Equality compares the numeric ids of both parts, while the hash is built from the parts' own
 * hash codes and then cached.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import java.io.Serializable;

/**
 * Objeto de modelo para la clave primaria compuesta de "CONCEPTOGASTO"
 */
public class CONCEPTOGASTOID implements Serializable {

	/**
	 * Serial version UID for serializable class.
	 */
	private static final long serialVersionUID = -4789103701803035782L;
	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed; once set, it is not recomputed if
	 * either part changes later.
	 */
	private int hashCode = Integer.MIN_VALUE;
	private LISTACONCEPTOGASTO listaconceptogasto;
	private AYUDA ayuda;
	
	public AYUDA getAyuda() {
		return ayuda;
	}

	public void setAyuda(AYUDA ayuda) {
		this.ayuda = ayuda;
	}
	public LISTACONCEPTOGASTO getListaconceptogasto() {
		return listaconceptogasto;
	}

	public void setListaconceptogasto(
			LISTACONCEPTOGASTO listaconceptogasto) {
		this.listaconceptogasto = listaconceptogasto;
	}

    /**
     * Método equals
     *
     * @param     obj
     * @return    boolean
     */
	@Override
    public boolean equals( Object obj ) 
    {
    	boolean igual = false;
        CONCEPTOGASTOID otro = null;
    	if (obj != null && obj instanceof CONCEPTOGASTOID) {
    		otro = (CONCEPTOGASTOID) obj;
    	}
    		
        // Two keys are equal only when both the AYUDA ids and the concept ids match; null or
        // another type gives false.
        if ((otro != null) && 
    	   	(this.getAyuda().getIdModelosolicitud() == otro.getAyuda().getIdModelosolicitud()) &&
    	   	(this.getListaconceptogasto().getIdConceptoGasto() == otro.getListaconceptogasto().getIdConceptoGasto())) 
        {
    		igual = true;
    	} 
       	return igual;
    }

    /**
     * Método hashCode
     *
     * @return    int
     */
    @Override
    public int hashCode() {
    	if (Integer.MIN_VALUE == this.hashCode) {
    		StringBuffer sb = new StringBuffer();
    		// If either part is null, the identity hash is returned and nothing is cached, so a
    		// later call tries again.
    		if (null == this.getAyuda()) return super.hashCode();
    		sb.append(this.getAyuda().hashCode());
    		sb.append(":");
    		if (null == this.getListaconceptogasto()) return super.hashCode();
    		sb.append(this.getListaconceptogasto().hashCode());
    		sb.append(":");
    		this.hashCode = sb.toString().hashCode();
    	}
    	return this.hashCode;
    }	
	
}
