/*
 * Plain serializable bean that describes one telematic notice. Every field starts null, and
 * nothing here validates the fields or links them.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * A letter sent as a telematic notice, known to the notification service by its NCC.
 */
public class InfoNotificacionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Boolean has three states: null when never set, true or false. Unboxing a null value
	 * into a boolean throws NullPointerException.
	 */
	private Boolean expediente;
	private String ncc;
	/**
	 * The file and reference numbers are Strings here, while BusquedaCartasVO holds them as Long,
	 * so comparing the two needs a conversion.
	 */
	private String numExpediente;
	private String numReferencia;
	private String nombreSolicitante;

	public Boolean getExpediente() {
		return expediente;
	}

	public void setExpediente(Boolean expediente) {
		this.expediente = expediente;
	}

	public String getNcc() {
		return ncc;
	}

	public void setNcc(String ncc) {
		this.ncc = ncc;
	}

	public String getNumExpediente() {
		return numExpediente;
	}

	public void setNumExpediente(String numExpediente) {
		this.numExpediente = numExpediente;
	}

	public String getNumReferencia() {
		return numReferencia;
	}

	public void setNumReferencia(String numReferencia) {
		this.numReferencia = numReferencia;
	}

	public String getNombreSolicitante() {
		return nombreSolicitante;
	}

	public void setNombreSolicitante(String nombreSolicitante) {
		this.nombreSolicitante = nombreSolicitante;
	}
}
