/*
 * Holds one TIPOACTIVIDAD record: an int id, a name, an abbreviation, a link to another
 * TIPOACTIVIDAD and a CENTRODIRECTIVO. equals and hashCode both rest only on idActividad, so the
 * descriptive fields and links play no part in identity.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOACTIVIDAD;

import java.io.Serializable;

public abstract class BaseTIPOACTIVIDAD implements Serializable {

	public BaseTIPOACTIVIDAD() {
	}

	public BaseTIPOACTIVIDAD(int idActividad, String actividad,
			TIPOACTIVIDAD actividadSuperior, CENTRODIRECTIVO centroDirectivo, String abreviatura) {

		this.idActividad = idActividad;
		this.actividad = actividad;
		this.actividadSuperior = actividadSuperior;
		this.centroDirectivo = centroDirectivo;
		this.abreviatura = abreviatura;

	}

	// Fields

	private int hashCode = Integer.MIN_VALUE;

	private int idActividad;
	private String actividad;
	private TIPOACTIVIDAD actividadSuperior;
	private CENTRODIRECTIVO centroDirectivo;
	/**
	 * Starts as a non-null empty string after the no-argument constructor. The five-argument
	 * constructor overwrites it with whatever is passed, null included.
	 */
	private String abreviatura = "";

	// Property accessors

	public String getAbreviatura() {
		return abreviatura;
	}

	public void setAbreviatura(String abreviatura) {
		this.abreviatura = abreviatura;
	}
	
	public int getIdActividad() {
		return this.idActividad;
	}

	public void setIdActividad(int idActividad) {
		// hashCode follows a new id at once. The hash field is never assigned after
		// initialization, so hashCode reads the id on every call.
		this.idActividad = idActividad;
	}

	public String getActividad() {
		return this.actividad;
	}

	public void setActividad(String actividad) {
		this.actividad = actividad;
	}

	public TIPOACTIVIDAD getActividadSuperior() {
		return this.actividadSuperior;
	}

	public void setActividadSuperior(TIPOACTIVIDAD actividadSuperior) {
		this.actividadSuperior = actividadSuperior;
	}

	public CENTRODIRECTIVO getCentroDirectivo() {
		return this.centroDirectivo;
	}

	public void setCentroDirectivo(CENTRODIRECTIVO centroDirectivo) {
		this.centroDirectivo = centroDirectivo;
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (!(obj instanceof BaseTIPOACTIVIDAD))
			return false;
		else {
			BaseTIPOACTIVIDAD mObj = (BaseTIPOACTIVIDAD) obj;
			// Only idActividad decides equality, so instances of any subclass with the same id
			// match.
			if (this.getIdActividad() != mObj.getIdActividad()) {
				return false;
			}
			return true;
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The hash is the id itself: idActividad 7 hashes to 7.
			return this.getIdActividad();
		} else
			return this.hashCode;
	}

}
