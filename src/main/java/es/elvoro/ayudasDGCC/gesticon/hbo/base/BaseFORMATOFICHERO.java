/*
 * Holds a file-format record made of a long idTipo key and an extension string. Identity rests on
 * the key alone: equals and hashCode both read only idTipo, so two instances with the same key
 * compare and hash alike whatever their extensions.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

public abstract class BaseFORMATOFICHERO implements Serializable {


	private int hashCode = Integer.MIN_VALUE;

	// fields
	
	private long idTipo;
	private String extension;



	public BaseFORMATOFICHERO() {
	}

	/**
	 * Constructor for primary key
	 */
	public BaseFORMATOFICHERO(long idTipo) {
		this.setIdTipo(idTipo);
	}
	
	/**
	 * Constructor for required fields
	 */
	public BaseFORMATOFICHERO(long idTipo, String extension) {
		this.setIdTipo(idTipo);
		this.setExtension(extension);
	}

	
	public long getIdTipo() {
		return idTipo;
	}

	public void setIdTipo(long idTipo) {
		this.idTipo = idTipo;
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}


	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		// The check is against the base type, so instances of two different subclasses with equal
		// idTipo values compare equal.
		if (!(obj instanceof BaseFORMATOFICHERO)) {
			return false;
		}
		else {
			BaseFORMATOFICHERO mObj = (BaseFORMATOFICHERO) obj;
			if (this.getIdTipo() != mObj.getIdTipo()) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Implementacion del hashcode basado en el PK
	 */
	public int hashCode() {
		// The cached field only ever holds Integer.MIN_VALUE, so each call returns the key cast to
		// int, which keeps its low 32 bits: idTipo 7 gives 7, and 4294967303 (2^32 + 7) also gives
		// 7.
		if (Integer.MIN_VALUE == this.hashCode) {
			return (int) getIdTipo();
		}

		return this.hashCode;
	}

}
