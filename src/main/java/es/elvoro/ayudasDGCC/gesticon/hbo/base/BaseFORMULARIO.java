/*
 * Holds a form record made of a long idFormulario key and a form string. Instances are compared
 * and hashed only by that key, so any two with equal ids, subclasses included, count as the same
 * entry in sets and maps.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

public abstract class BaseFORMULARIO implements Serializable {


	private int hashCode = Integer.MIN_VALUE;

	// fields
	
	private long idFormulario;
	private String formulario;



	public BaseFORMULARIO() {
	}

	/**
	 * Constructor for primary key
	 */
	public BaseFORMULARIO(long idFormulario) {
		this.setIdFormulario(idFormulario);
	}
	
	/**
	 * Constructor for required fields
	 */
	public BaseFORMULARIO(long idFormulario, String formulario) {
		this.setIdFormulario(idFormulario);
		this.setFormulario(formulario);
	}


	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (!(obj instanceof BaseFORMULARIO)) {
			return false;
		}
		else {
			BaseFORMULARIO mObj = (BaseFORMULARIO) obj;
			if (this.getIdFormulario() != mObj.getIdFormulario()) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Implementacion del hashcode basado en el PK
	 */
	public int hashCode() {
		// Nothing in the class stores a computed value in the cached field, so every call returns
		// the key cast to int. Ids that differ only above bit 31 share a hash, e.g. 1 and
		// 4294967297.
		if (Integer.MIN_VALUE == this.hashCode) {
			return (int) getIdFormulario();
		}

		return this.hashCode;
	}

	public String getFormulario() {
		return formulario;
	}

	public void setFormulario(String formulario) {
		this.formulario = formulario;
	}

	public long getIdFormulario() {
		return idFormulario;
	}

	public void setIdFormulario(long idFormulario) {
		this.idFormulario = idFormulario;
	}

	
}
