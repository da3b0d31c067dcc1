/*
 * Links a numeric idConceptosSolicitados with one CONCEPTOGASTO. Equality and hashing use only the
 * id, so the linked concept plays no part in set or map lookups.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CONCEPTOGASTO;

import java.io.Serializable;

/**
 * Objeto base persistente del dominio ConceptoSolicitados 
 */
public class BaseCONCEPTOSSOLICITADOS implements Serializable {

	/**
	 * The sentinel Integer.MIN_VALUE means no hash is cached. While it holds, hashCode returns the
	 * id cast to int.
	 */
	private int hashCode = Integer.MIN_VALUE;

	private long idConceptosSolicitados;

	private CONCEPTOGASTO conceptoGasto;

	public BaseCONCEPTOSSOLICITADOS() {
	}

	public BaseCONCEPTOSSOLICITADOS(long id) {
		this.idConceptosSolicitados = id;
	}

	public long getIdConceptosSolicitados() {
		return this.idConceptosSolicitados;
	}

	public void setIdConceptosSolicitados(long id) {
		this.idConceptosSolicitados = id;
	}

	public CONCEPTOGASTO getConceptoGasto() {
		return this.conceptoGasto;
	}

	public void setConceptoGasto(CONCEPTOGASTO idConceptoGasto) {
		this.conceptoGasto = idConceptoGasto;
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {

		if (null == obj) {
			return false;
		}
		// Any object that is not a BaseCONCEPTOSSOLICITADOS or a subclass of it is unequal, so a
		// subclass instance with the same id still matches.
		if (!(obj instanceof BaseCONCEPTOSSOLICITADOS)) {
			return false;

		} else {
			BaseCONCEPTOSSOLICITADOS mObj = (BaseCONCEPTOSSOLICITADOS) obj;

			return (this.idConceptosSolicitados == mObj.getIdConceptosSolicitados());

		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {

		if (Integer.MIN_VALUE == this.hashCode) {
			// With an id of 7 the hash is 7. Ids above Integer.MAX_VALUE are cut to their low 32
			// bits.
			return (int) this.getIdConceptosSolicitados();
		}
		return this.hashCode;
	}
}
