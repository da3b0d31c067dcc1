package es.elvoro.sab.notificaciones.vo;

/**
 * An applicant of a letter that goes by request: idGeneracion is the request id, numGeneracion its
 * yearly reference.
 */
public class SolicitanteCartasSolVO extends SolicitanteCartasVO {

	private static final long serialVersionUID = 1L;
}
