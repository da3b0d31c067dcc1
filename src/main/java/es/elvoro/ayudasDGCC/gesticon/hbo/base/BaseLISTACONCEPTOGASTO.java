/*
 * Holds one expense-concept entry made of a long idConceptoGasto key, its text and the
 * CENTRODIRECTIVO it is linked to. Equality and hashing use only the key, so two entries with the
 * same id but different text or centre count as equal. The three-argument constructor goes through
 * the setters, so a subclass that overrides them sees those calls during construction.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;

import java.io.Serializable;

public abstract class BaseLISTACONCEPTOGASTO implements Serializable {


	private int hashCode = Integer.MIN_VALUE;

	// fields
	
	private long idConceptoGasto;
	private String conceptoGasto;
	/**
	 * Linked centre; it plays no part in equals or hashCode.
	 */
	private CENTRODIRECTIVO centroDirectivo;



	public BaseLISTACONCEPTOGASTO() {
	}

	/**
	 * Constructor for primary key
	 */
	public BaseLISTACONCEPTOGASTO(long idConceptoGasto) {
		this.setIdConceptoGasto(idConceptoGasto);
	}
	
	/**
	 * Constructor for required fields
	 */
	public BaseLISTACONCEPTOGASTO(long idConceptoGasto, String conceptoGasto, CENTRODIRECTIVO centroDirectivo) {
		this.setIdConceptoGasto(idConceptoGasto);
		this.setConceptoGasto(conceptoGasto);
		this.setCentroDirectivo(centroDirectivo);
	}

		
	public String getConceptoGasto() {
		return conceptoGasto;
	}

	public void setConceptoGasto(String conceptoGasto) {
		this.conceptoGasto = conceptoGasto;
	}

	
	public long getIdConceptoGasto() {
		return idConceptoGasto;
	}

	public void setIdConceptoGasto(long idConceptoGasto) {
		this.idConceptoGasto = idConceptoGasto;
	}
	
	
	public CENTRODIRECTIVO getCentroDirectivo() {
		return centroDirectivo;
	}

	public void setCentroDirectivo(CENTRODIRECTIVO centroDirectivo) {
		this.centroDirectivo = centroDirectivo;
	}

	

	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (!(obj instanceof BaseLISTACONCEPTOGASTO)) {
			return false;
		}
		else {
			BaseLISTACONCEPTOGASTO mObj = (BaseLISTACONCEPTOGASTO) obj;
			if (this.getIdConceptoGasto() != mObj.getIdConceptoGasto()) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Implementacion del hashcode basado en el PK
	 */
	public int hashCode() {
		// With the cached field left at Integer.MIN_VALUE, the key is cast to int on each call: 42
		// gives 42, and 2^32 + 42 also gives 42, a collision that equals still tells apart.
		if (Integer.MIN_VALUE == this.hashCode) {
			return (int) getIdConceptoGasto();
		}

		return this.hashCode;
	}

}
