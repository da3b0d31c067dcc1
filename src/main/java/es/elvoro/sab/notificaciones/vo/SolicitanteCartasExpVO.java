package es.elvoro.sab.notificaciones.vo;

/**
 * An applicant of a letter that goes by file (expediente): idGeneracion is the file id,
 * numGeneracion its number.
 */
public class SolicitanteCartasExpVO extends SolicitanteCartasVO {

	private static final long serialVersionUID = 1L;
}
