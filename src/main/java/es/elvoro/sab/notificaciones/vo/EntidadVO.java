/*
 * Adds only razonSocial to the inherited applicant fields. It is null until setRazonSocial is
 * called.
 */
package es.elvoro.sab.notificaciones.vo;

/**
 * An applicant that is an entity.
 */
public class EntidadVO extends SolicitanteVO {

	private static final long serialVersionUID = 1L;

	private StringBuffer razonSocial;

	public StringBuffer getRazonSocial() {
		return razonSocial;
	}

	public void setRazonSocial(StringBuffer razonSocial) {
		this.razonSocial = razonSocial;
	}
}
