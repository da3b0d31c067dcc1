/*
 * Describes one evaluation criterion: an id, a description, a maximum score and the SUBTIPOBECA it
 * applies to. The four-argument constructor sets every field at once, while the no-argument one
 * leaves them null or zero for the setters to fill. No equals is declared, so two criteria with
 * the same idCriterio are distinct objects.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.SUBTIPOBECA;

import java.io.Serializable;

/**
 * Objeto base persistente del dominio BASE_CRITERIOEVALUACION
 */
public abstract class BaseCRITERIOEVALUACION implements Serializable {

	private int hashCode = Integer.MIN_VALUE;
	private long idCriterio;
	private java.lang.String descripcion;
	/**
	 * A Float wrapper, so a criterion can have no maximum score (null), which is distinct from a
	 * maximum of 0.
	 */
	private java.lang.Float puntuacionMaxima;
	/**
	 * The single SUBTIPOBECA this criterion belongs to. Only a reference is held, and no set of
	 * criteria is kept on this side.
	 */
	private SUBTIPOBECA subtipoBeca;

	public BaseCRITERIOEVALUACION() {
	}

	public BaseCRITERIOEVALUACION(long idCriterio,
			java.lang.String descripcion, java.lang.Float puntuacionMaxima,
			SUBTIPOBECA subtipoBeca) {
		this.idCriterio = idCriterio;
		this.descripcion = descripcion;
		this.puntuacionMaxima = puntuacionMaxima;
		this.subtipoBeca = subtipoBeca;
	}

	public java.lang.String getDescripcion() {
		return this.descripcion;
	}

	public void setDescripcion(java.lang.String descripcion) {
		this.descripcion = descripcion;
	}

	public long getIdCriterio() {
		return idCriterio;
	}

	public void setIdCriterio(long idCriterio) {
		this.idCriterio = idCriterio;
	}

	public java.lang.Float getPuntuacionMaxima() {
		return this.puntuacionMaxima;
	}

	public void setPuntuacionMaxima(java.lang.Float puntuacionMaxima) {
		this.puntuacionMaxima = puntuacionMaxima;
	}

	public SUBTIPOBECA getSubtipoBeca() {
		return subtipoBeca;
	}

	public void setSubtipoBeca(SUBTIPOBECA subtipoBeca) {
		this.subtipoBeca = subtipoBeca;
	}

}
