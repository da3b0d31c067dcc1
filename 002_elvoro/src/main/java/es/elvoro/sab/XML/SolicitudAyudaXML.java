/*
 * Extends the common application export with the fields of an aid request: subtype, form model,
 * project dates, project texts and requested amount. Instances are plain state filled through
 * setters and written by the inherited XStream setup under the SolicitudAyuda alias.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Clase de Solicitud de ayuda para transformacion a XML
 */
public class SolicitudAyudaXML extends SolicitudXML implements Serializable {

	private String denominacionSubTipo;

	/**
	 * Wrapper types let an unset identifier stay null instead of defaulting to 0.
	 */
	private Integer id_SubTipo;
	private Integer id_ModeloSolicitud;
	/**
	 * Both dates are kept as given; nothing here checks that fechaFin falls after fechaInicio.
	 */
	private Calendar fechaInicio;
	private Calendar fechaFin;
	private String descripcionProyecto;
	private String resultadosPrevistos;
	private String observaciones;
	private String tituloProyecto;
	/**
	 * Requested amount as a Double, null when never set, with no range or sign check.
	 */
	private Double cuantia;

	public Integer getId_SubTipo(){
		return id_SubTipo;
	}

	public void setId_SubTipo(Integer id_SubTipo){
		this.id_SubTipo=id_SubTipo;
	}

	public Integer getId_ModeloSolicitud() {
		return id_ModeloSolicitud;
	}

	public void setId_ModeloSolicitud(Integer id_ModeloSolicitud) {
		this.id_ModeloSolicitud = id_ModeloSolicitud;
	}

	public Calendar getFechaInicio() {
		return fechaInicio;
	}

	/**
	 * Stores the caller's Calendar reference itself, so later changes to that Calendar also change
	 * this request.
	 */
	public void setFechaInicio(Calendar fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	public Calendar getFechaFin() {
		return fechaFin;
	}

	public void setFechaFin(Calendar fechaFin) {
		this.fechaFin = fechaFin;
	}

	public String getDescripcionProyecto() {
		return descripcionProyecto;
	}

	public void setDescripcionProyecto(String descripcionProyecto) {
		this.descripcionProyecto = descripcionProyecto;
	}

	public Double getCuantia() {
		return cuantia;
	}
	
	public void setCuantia(Double cuantia) {
		this.cuantia = cuantia;
	}
	
	public String getResultadosPrevistos() {
		return resultadosPrevistos;
	}

	public void setResultadosPrevistos(String resultadosPrevistos) {
		this.resultadosPrevistos = resultadosPrevistos;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	
	public String getTituloProyecto() {
		return tituloProyecto;
	}


	public void setTituloProyecto(String tituloProyecto) {
		this.tituloProyecto = tituloProyecto;
	}

	public String getDenominacionSubTipo() {
		return denominacionSubTipo;
	}

	public void setDenominacionSubTipo(String denominacionSubTipo) {
		this.denominacionSubTipo = denominacionSubTipo;
	}
}
