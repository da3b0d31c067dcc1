/*
 * Holds a TIPOAPLICACION record: a Long id, a name and a CENTRODIRECTIVO link, with plain
 * accessors and no derived state.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;

import java.io.Serializable;

/**
 * Concrete and without equals or hashCode overrides, so two instances are equal only when they are
 * the same object, whatever their ids.
 */
public class BaseTIPOAPLICACION implements Serializable {

	public BaseTIPOAPLICACION() {
	}

	public BaseTIPOAPLICACION(Long idTipoAplicacion, String tipoAplicacion,
			CENTRODIRECTIVO centroDirectivo) {
		this.idTipoAplicacion = idTipoAplicacion;
		this.tipoAplicacion = tipoAplicacion;
		this.centroDirectivo = centroDirectivo;
	}

	// Fields

	private Long idTipoAplicacion;
	private String tipoAplicacion;
	private CENTRODIRECTIVO centroDirectivo;

	// Property accessors

	public Long getIdTipoAplicacion() {
		return this.idTipoAplicacion;
	}

	/**
	 * Accepts null, since the id is a boxed Long rather than a primitive.
	 */
	public void setIdTipoAplicacion(Long idTipoAplicacion) {
		this.idTipoAplicacion = idTipoAplicacion;
	}

	public String getTipoAplicacion() {
		return this.tipoAplicacion;
	}

	public void setTipoAplicacion(String tipoAplicacion) {
		this.tipoAplicacion = tipoAplicacion;
	}

	public CENTRODIRECTIVO getCentroDirectivo() {
		return this.centroDirectivo;
	}

	public void setCentroDirectivo(CENTRODIRECTIVO centroDirectivo) {
		this.centroDirectivo = centroDirectivo;
	}

}
