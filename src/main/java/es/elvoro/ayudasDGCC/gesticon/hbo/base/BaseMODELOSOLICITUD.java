/*
 * Holds an application model made of a long key, deadline dates, integer flags, an optional
 * procedure id, and links to a convocatoria, model type, directive centre, milestone and form.
 * Only idModelosolicitud decides equality and hashing, so the linked objects and dates can change
 * without moving an instance inside a hash set. The required-fields constructor sets the key first
 * and then the three links through their setters. hito and formulario are filled only by their
 * setters.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;
import es.elvoro.ayudasDGCC.gesticon.hbo.CONVOCATORIA;
import es.elvoro.ayudasDGCC.gesticon.hbo.FORMULARIO;
import es.elvoro.ayudasDGCC.gesticon.hbo.HITO;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOMODELO;

import java.io.Serializable;
import java.util.Date;

public abstract class BaseMODELOSOLICITUD implements Serializable {

	private int hashCode = Integer.MIN_VALUE;

	// fields

	private long idModelosolicitud;
	private Date fechamaxpresentacion;
	private Date fechamaxresolucion;
	/**
	 * Stored as a plain int with no range check; the class gives no meaning to its values.
	 */
	private int internet;
	private int errorInforma;
	/**
	 * A boxed Long, so unlike the primitive key it starts as null and stays null until its setter
	 * runs.
	 */
	private Long id_procedimiento;

	private Date fechamaxdocumentacion;

	private CONVOCATORIA convocatoria;

	private TIPOMODELO tipoModelo;

	private CENTRODIRECTIVO centroDirectivo;

	private HITO hito;

	private FORMULARIO formulario;
	
	

	public BaseMODELOSOLICITUD() {
	}

	/**
	 * Constructor for primary key
	 */
	public BaseMODELOSOLICITUD(long idModelosolicitud) {
		this.setIdModelosolicitud(idModelosolicitud);
	}

	/**
	 * Constructor for required fields
	 */
	public BaseMODELOSOLICITUD(long idModelosolicitud, CONVOCATORIA convocatoria, TIPOMODELO tipoModelo,
			CENTRODIRECTIVO centroDirectivo) {

		this.setIdModelosolicitud(idModelosolicitud);

		this.setConvocatoria(convocatoria);

		this.setTipoModelo(tipoModelo);

		this.setCentroDirectivo(centroDirectivo);

	}

	
	public long getIdModelosolicitud() {
		return idModelosolicitud;
	}

	public void setIdModelosolicitud(long idModelosolicitud) {
		this.idModelosolicitud = idModelosolicitud;
		// Puts the hash marker back to its not-yet-computed value when the key changes. hashCode
		// reads the key directly each time, so its result follows the new id.
		this.hashCode = Integer.MIN_VALUE;
	}

	public Date getFechamaxpresentacion() {
		return fechamaxpresentacion;
	}

	public void setFechamaxpresentacion(Date fechamaxpresentacion) {
		this.fechamaxpresentacion = fechamaxpresentacion;
	}

	public Date getFechamaxresolucion() {
		return fechamaxresolucion;
	}

	public void setFechamaxresolucion(Date fechamaxresolucion) {
		this.fechamaxresolucion = fechamaxresolucion;
	}

	public CONVOCATORIA getConvocatoria() {
		return convocatoria;
	}

	public void setConvocatoria(CONVOCATORIA convocatoria) {
		this.convocatoria = convocatoria;
	}

	public TIPOMODELO getTipoModelo() {
		return tipoModelo;
	}

	public void setTipoModelo(TIPOMODELO tipoModelo) {
		this.tipoModelo = tipoModelo;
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
		// The check is against the base type, so instances of different subclasses compare equal
		// when their keys match.
		if (!(obj instanceof BaseMODELOSOLICITUD)) {
			return false;
		}
		else {
			BaseMODELOSOLICITUD mObj = (BaseMODELOSOLICITUD) obj;
			if (this.getIdModelosolicitud() != mObj.getIdModelosolicitud()) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Implementacion del hashcode basado en el PK
	 */
	public int hashCode() {
		// The marker is never given a computed value, so this returns the key cast to int: id 300
		// gives 300, while 4294967596 (2^32 + 300) also gives 300.
		if (Integer.MIN_VALUE == this.hashCode) {
			return (int) getIdModelosolicitud();
		}

		return this.hashCode;
	}

	public int getInternet() {
		return internet;
	}

	public void setInternet(int internet) {
		this.internet = internet;
	}

	public Date getFechamaxdocumentacion() {
		return fechamaxdocumentacion;
	}

	public void setFechamaxdocumentacion(Date fechamaxdocumentacion) {
		this.fechamaxdocumentacion = fechamaxdocumentacion;
	}

	public HITO getHito() {
		return hito;
	}

	public void setHito(HITO hito) {
		this.hito = hito;
	}

	public FORMULARIO getFormulario() {
		return formulario;
	}

	public void setFormulario(FORMULARIO formulario) {
		this.formulario = formulario;
	}

	public int getErrorInforma() {
		return errorInforma;
	}

	public void setErrorInforma(int errorInforma) {
		this.errorInforma = errorInforma;
	}

	public Long getId_procedimiento() {
		return id_procedimiento;
	}

	public void setId_procedimiento(Long id_procedimiento) {
		this.id_procedimiento = id_procedimiento;
	}

}
