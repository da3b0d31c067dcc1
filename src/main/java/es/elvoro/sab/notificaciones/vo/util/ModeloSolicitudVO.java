/*
 * Holds a numeric id, a denominacion text and a year; only the id is required by the constructor,
 * so the other two stay null until set.
 */
package es.elvoro.sab.notificaciones.vo.util;

public class ModeloSolicitudVO {
	private String denominacion;

	/**
	 * Integer rather than int, so an unset year reads as null, not 0.
	 */
	private Integer anyo;

	private long idModeloSolicitud;

	public ModeloSolicitudVO(long id) {
		this.idModeloSolicitud = id;
	}

	public long getIdModeloSolicitud() {
		return idModeloSolicitud;
	}

	public void setIdModeloSolicitud(long idModeloSolicitud) {
		this.idModeloSolicitud = idModeloSolicitud;
	}

	public String getDenominacion() {
		return denominacion;
	}

	public void setDenominacion(String denom) {
		this.denominacion = denom;
	}

	public Integer getAnyo() {
		return anyo;
	}

	public void setAnyo(Integer anyo) {
		this.anyo = anyo;
	}

}
