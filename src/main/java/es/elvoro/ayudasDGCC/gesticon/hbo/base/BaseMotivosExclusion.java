/*
 * Carries an exclusion reason made of a boxed Long id, its directive centre, and a long and a
 * short description. It declares no equals or hashCode, so comparison falls back to object
 * identity. BaseHITOESTADO matches motivos by their getIdmotivo values instead of by the objects
 * themselves.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;

import java.io.Serializable;

public class BaseMotivosExclusion implements Serializable {

	private static final long serialVersionUID = -7084403734982596949L;

	/**
	 * Starts as null with the no-argument constructor; Objects.equals in BaseHITOESTADO treats two
	 * null ids as equal.
	 */
	private Long idmotivo;
	private CENTRODIRECTIVO centrodirectivo;
	private String descripcion;
	private String descripcioncorta;

	public BaseMotivosExclusion() {
	}

	public BaseMotivosExclusion(Long idmotivo, CENTRODIRECTIVO centrodirectivo, String descripcion) {
		this.idmotivo = idmotivo;
		this.centrodirectivo = centrodirectivo;
		this.descripcion = descripcion;
	}

	/**
	 * Same as the three-argument form, but it also sets descripcioncorta, which otherwise stays
	 * null.
	 */
	public BaseMotivosExclusion(Long idmotivo, CENTRODIRECTIVO centrodirectivo, String descripcion,
			String descripcioncorta) {
		this.idmotivo = idmotivo;
		this.centrodirectivo = centrodirectivo;
		this.descripcion = descripcion;
		this.descripcioncorta = descripcioncorta;
	}

	public Long getIdmotivo() {
		return idmotivo;
	}

	public void setIdmotivo(Long idmotivo) {
		this.idmotivo = idmotivo;
	}

	public CENTRODIRECTIVO getCentrodirectivo() {
		return centrodirectivo;
	}

	public void setCentrodirectivo(CENTRODIRECTIVO centrodirectivo) {
		this.centrodirectivo = centrodirectivo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcioncorta() {
		return descripcioncorta;
	}

	public void setDescripcioncorta(String descripcioncorta) {
		this.descripcioncorta = descripcioncorta;
	}

}
