/*
 * Holds the display details of one letter. It is filled either all at once through the
 * four-argument constructor or field by field after the no-argument one.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * Details of a letter: its template, the name of the grant it belongs to and its initial state.
 */
public class DetallesCartaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a primitive long, so an object built with the no-argument constructor reports
	 * template 0 until setIdPlantilla is called.
	 */
	private long idPlantilla;
	/**
	 * The StringBuffer references are stored and returned as given. A change made through a
	 * getter's result therefore shows in this object too.
	 */
	private StringBuffer descPlantilla;
	private StringBuffer denominacionSubvencion;
	private StringBuffer estado;

	public DetallesCartaVO() {
	}

	public DetallesCartaVO(long idPlantilla, StringBuffer descPlantilla,
			StringBuffer denominacionSubvencion, StringBuffer estado) {
		this.idPlantilla = idPlantilla;
		this.descPlantilla = descPlantilla;
		this.denominacionSubvencion = denominacionSubvencion;
		this.estado = estado;
	}

	public long getIdPlantilla() {
		return idPlantilla;
	}

	public void setIdPlantilla(long idPlantilla) {
		this.idPlantilla = idPlantilla;
	}

	public StringBuffer getDescPlantilla() {
		return descPlantilla;
	}

	public void setDescPlantilla(StringBuffer descPlantilla) {
		this.descPlantilla = descPlantilla;
	}

	public StringBuffer getDenominacionSubvencion() {
		return denominacionSubvencion;
	}

	public void setDenominacionSubvencion(StringBuffer denominacionSubvencion) {
		this.denominacionSubvencion = denominacionSubvencion;
	}

	public StringBuffer getEstado() {
		return estado;
	}

	public void setEstado(StringBuffer estado) {
		this.estado = estado;
	}
}
