package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * Details of a communication: its template, the name of the grant and the subject and body of
 * the email it is sent with.
 */
public class DetallesComunicacionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long idPlantilla;
	private StringBuffer descPlantilla;
	private StringBuffer denominacionSubvencion;
	private String asuntoEmail;
	private String cuerpoEmail;

	public DetallesComunicacionVO(long idPlantilla, StringBuffer descPlantilla,
			StringBuffer denominacionSubvencion, String asuntoEmail, String cuerpoEmail) {
		this.idPlantilla = idPlantilla;
		this.descPlantilla = descPlantilla;
		this.denominacionSubvencion = denominacionSubvencion;
		this.asuntoEmail = asuntoEmail;
		this.cuerpoEmail = cuerpoEmail;
	}

	public long getIdPlantilla() {
		return idPlantilla;
	}

	public StringBuffer getDescPlantilla() {
		return descPlantilla;
	}

	public StringBuffer getDenominacionSubvencion() {
		return denominacionSubvencion;
	}

	public String getAsuntoEmail() {
		return asuntoEmail;
	}

	public String getCuerpoEmail() {
		return cuerpoEmail;
	}
}
