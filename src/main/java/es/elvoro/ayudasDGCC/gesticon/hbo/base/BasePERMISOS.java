/*
 * Holds a permission record made of a long idPermiso key, a name and three text fields. Equality
 * and hashing look only at idPermiso, so two records with equal ids and different texts are equal.
 * The full constructor passes each value through its setter in a fixed order: key, nombre,
 * textoPermiso, textoAceptacion, textoNegacion.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

public abstract class BasePERMISOS implements Serializable {
	
	private int hashCode = Integer.MIN_VALUE;

	// fields
	
	private long idPermiso;
	private String nombre;
	private String textoPermiso;
	private String textoAceptacion;
	private String textoNegacion;

	public BasePERMISOS() {
	}

	/**
	 * Constructor for primary key
	 */
	public BasePERMISOS(long idPermiso) {
		this.setIdPermiso(idPermiso);
	}
	
	/**
	 * Constructor for required fields
	 */
	public BasePERMISOS(long idPermiso, String nombre, String textoPermiso, String textoAceptacion, String textoNegacion ) {
		this.setIdPermiso(idPermiso);
		this.setNombre(nombre);
		this.setTextoPermiso(textoPermiso);
		this.setTextoAceptacion(textoAceptacion);
		this.setTextoNegacion(textoNegacion);
	}

	

	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		// Any subclass of BasePERMISOS passes this check, so instances of two different subclasses
		// with the same idPermiso compare equal.
		if (!(obj instanceof BasePERMISOS)) {
			return false;
		}
		else {
			BasePERMISOS mObj = (BasePERMISOS) obj;
			if (this.getIdPermiso() != mObj.getIdPermiso()) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Implementacion del hashcode basado en el PK
	 */
	public int hashCode() {
		// The cached field keeps its initial Integer.MIN_VALUE, so each call returns idPermiso
		// cast to int. Ids 9 and 4294967305 both hash to 9, and equals still tells them apart.
		if (Integer.MIN_VALUE == this.hashCode) {
			return (int) getIdPermiso();
		}

		return this.hashCode;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public long getIdPermiso() {
		return idPermiso;
	}

	/**
	 * This setter leaves the hash marker untouched, but hashCode reads the key on every call, so
	 * it still reflects the new id.
	 */
	public void setIdPermiso(long idPermiso) {
		this.idPermiso = idPermiso;
	}

	public String getTextoAceptacion() {
		return textoAceptacion;
	}

	public void setTextoAceptacion(String textoAceptacion) {
		this.textoAceptacion = textoAceptacion;
	}

	public String getTextoNegacion() {
		return textoNegacion;
	}

	public void setTextoNegacion(String textoNegacion) {
		this.textoNegacion = textoNegacion;
	}

	public String getTextoPermiso() {
		return textoPermiso;
	}

	public void setTextoPermiso(String textoPermiso) {
		this.textoPermiso = textoPermiso;
	}

}
