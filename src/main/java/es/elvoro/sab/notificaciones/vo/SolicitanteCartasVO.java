package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * An applicant a letter can be generated for. idGeneracion is the id the generation is run with
 * (GenerarCartasVO) and numGeneracion the number shown for it: a file id and number
 * (SolicitanteCartasExpVO) or a request id and its yearly reference (SolicitanteCartasSolVO).
 */
public abstract class SolicitanteCartasVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private StringBuffer nombre;
	private StringBuffer documento;
	private Long idGeneracion;
	private Long numGeneracion;

	public StringBuffer getNombre() {
		return nombre;
	}

	public void setNombre(StringBuffer nombre) {
		this.nombre = nombre;
	}

	public StringBuffer getDocumento() {
		return documento;
	}

	public void setDocumento(StringBuffer documento) {
		this.documento = documento;
	}

	public Long getIdGeneracion() {
		return idGeneracion;
	}

	public void setIdGeneracion(Long idGeneracion) {
		this.idGeneracion = idGeneracion;
	}

	public Long getNumGeneracion() {
		return numGeneracion;
	}

	public void setNumGeneracion(Long numGeneracion) {
		this.numGeneracion = numGeneracion;
	}
}
