/*
 * Holds one aid subtype entry: idModSol, parent aid type id, subtype id, justification date and
 * quienPuede text. All of them are nullable and are set by the one constructor or by the setters.
 */
package es.elvoro.ayudasDGCC.gesticon.vo;

import java.sql.Date;

public class SubtipoAyudaVO extends BaseVO {

	private Long idModSol = null;
	private Long idTipoAyuda = null;
	private String quienPuede = null;
	private Long idTipoSubtipoAyuda = null;
	private java.sql.Date fechaJustificacion = null;

	/**
	 * The argument order differs from the field order. The three Long ids come first, as idModSol,
	 * idTipoAyuda, idTipoSubtipoAyuda, and swapping any two of them still compiles, so callers
	 * must keep this order. quienPuede comes last, after the date.
	 */
	public SubtipoAyudaVO(Long idModSol, Long idTipoAyuda,
			Long idTipoSubtipoAyuda, java.sql.Date fechaJustificacion, String quienPuede) {
		this.idModSol = idModSol;
		this.idTipoAyuda = idTipoAyuda;
		this.idTipoSubtipoAyuda = idTipoSubtipoAyuda;
		this.fechaJustificacion = fechaJustificacion;
		this.quienPuede = quienPuede;
	}

	public java.sql.Date getFechaJustificacion() {
		return fechaJustificacion;
	}

	public void setFechaJustificacion(java.sql.Date fechaJustificacion) {
		this.fechaJustificacion = fechaJustificacion;
	}

	public Long getIdModSol() {
		return idModSol;
	}

	public void setIdModSol(Long idModSol) {
		this.idModSol = idModSol;
	}

	public Long getIdTipoAyuda() {
		return idTipoAyuda;
	}

	public void setIdTipoAyuda(Long idTipoAyuda) {
		this.idTipoAyuda = idTipoAyuda;
	}

	public Long getIdTipoSubtipoAyuda() {
		return idTipoSubtipoAyuda;
	}

	public void setIdTipoSubtipoAyuda(Long idTipoSubtipoAyuda) {
		this.idTipoSubtipoAyuda = idTipoSubtipoAyuda;
	}

	public String getQuienPuede() {
		return quienPuede;
	}

	public void setQuienPuede(String quienPuede) {
		this.quienPuede = quienPuede;
	}

}
