/*
 * Holds the fields that every stored-letter applicant shares, and subclasses such as PersonaVO add
 * name parts. Being abstract, it is only instantiated through subclasses, and each member is a
 * plain stored value with no checks.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * The applicant a stored letter is addressed to: a person (PersonaVO) or an entity (EntidadVO).
 */
public abstract class SolicitanteVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private StringBuffer numExpediente;
	private StringBuffer documento;
	/**
	 * This is a wrapper Long, so null means that no stored letter id has been set.
	 */
	private Long idCartaAlmacen;

	public StringBuffer getNumExpediente() {
		return numExpediente;
	}

	public void setNumExpediente(StringBuffer numExpediente) {
		this.numExpediente = numExpediente;
	}

	public StringBuffer getDocumento() {
		return documento;
	}

	public void setDocumento(StringBuffer documento) {
		this.documento = documento;
	}

	public Long getIdCartaAlmacen() {
		return idCartaAlmacen;
	}

	public void setIdCartaAlmacen(Long idCartaAlmacen) {
		this.idCartaAlmacen = idCartaAlmacen;
	}
}
