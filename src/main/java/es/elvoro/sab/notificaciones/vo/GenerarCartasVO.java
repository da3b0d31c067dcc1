package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * A request to generate a letter. idGeneracion names the one request or file (expediente) to
 * generate it for; null generates it for every applicant the letter's procedure selects.
 */
public class GenerarCartasVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idGeneracion;

	public Long getIdGeneracion() {
		return idGeneracion;
	}

	public void setIdGeneracion(Long idGeneracion) {
		this.idGeneracion = idGeneracion;
	}
}
