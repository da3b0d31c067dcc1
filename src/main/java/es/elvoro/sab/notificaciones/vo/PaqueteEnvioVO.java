/*
 * Holds one package of sent letters as a serializable bean. All four fields are wrapper types, so
 * a value that was never set stays null instead of 0 or false.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * A package of sent letters (PAQUETECARTASENVIO): postal, or telematic notices.
 */
public class PaqueteEnvioVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idPaquete;
	private Date fechaEnvio;
	private Integer numCartasPaquete;
	private Boolean telematico;

	public Long getIdPaquete() {
		return idPaquete;
	}

	public void setIdPaquete(Long idPaquete) {
		this.idPaquete = idPaquete;
	}

	public Date getFechaEnvio() {
		return fechaEnvio;
	}

	/**
	 * The caller's Date object itself is kept, so changing that Date later also changes this bean.
	 */
	public void setFechaEnvio(Date fechaEnvio) {
		this.fechaEnvio = fechaEnvio;
	}

	public Integer getNumCartasPaquete() {
		return numCartasPaquete;
	}

	public void setNumCartasPaquete(Integer numCartasPaquete) {
		this.numCartasPaquete = numCartasPaquete;
	}

	public Boolean getTelematico() {
		return telematico;
	}

	public void setTelematico(Boolean telematico) {
		this.telematico = telematico;
	}
}
