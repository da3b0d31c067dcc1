/*
 * Carries the search filters from the caller to the code that runs the search, as a plain
 * serializable bean with no logic. No value is checked here, so the filter codes mean something
 * only to the code that reads them.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * The filters of the search of generated letters; a null filter is not applied. tipoModelo
 * "todas" means every type; estado -1 any, 1 sent, 2 pending; telematica (for sent letters) -1
 * any, 1 telematic notices, otherwise postal letters.
 */
public class BusquedaCartasVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every numeric filter is a boxed Long or Integer so that it can be null, which means the
	 * filter is not applied. A primitive would default to 0 and could not express that.
	 */
	private Long anyo;
	private Long numeroExpediente;
	private Long numeroReferencia;
	private String nombreSolicitante;
	private String nombreCarta;
	private String documento;
	private String tipoModelo;
	/**
	 * The setters accept any integer. A value other than -1, 1 or 2 is not rejected here, and
	 * telematica is stored even when estado is not 1.
	 */
	private Integer estado;
	private Integer telematica;

	public Long getAnyo() {
		return anyo;
	}

	public void setAnyo(Long anyo) {
		this.anyo = anyo;
	}

	public Long getNumeroExpediente() {
		return numeroExpediente;
	}

	public void setNumeroExpediente(Long numeroExpediente) {
		this.numeroExpediente = numeroExpediente;
	}

	public Long getNumeroReferencia() {
		return numeroReferencia;
	}

	public void setNumeroReferencia(Long numeroReferencia) {
		this.numeroReferencia = numeroReferencia;
	}

	public String getNombreSolicitante() {
		return nombreSolicitante;
	}

	public void setNombreSolicitante(String nombreSolicitante) {
		this.nombreSolicitante = nombreSolicitante;
	}

	public String getNombreCarta() {
		return nombreCarta;
	}

	public void setNombreCarta(String nombreCarta) {
		this.nombreCarta = nombreCarta;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getTipoModelo() {
		return tipoModelo;
	}

	public void setTipoModelo(String tipoModelo) {
		this.tipoModelo = tipoModelo;
	}

	public Integer getEstado() {
		return estado;
	}

	public void setEstado(Integer estado) {
		this.estado = estado;
	}

	public Integer getTelematica() {
		return telematica;
	}

	public void setTelematica(Integer telematica) {
		this.telematica = telematica;
	}
}
