package es.elvoro.sab.notificaciones.vo;

/**
 * A communication to a library stored in ALMACENCOMUNICABIBLIO, with the library's name and email.
 */
public class InfoComunicacionBiblioGeneradaVO extends InfoNotificacionGeneradaVO {

	private static final long serialVersionUID = 1L;

	private String emailBiblioteca;
	private String nombreBiblioteca;

	public String getEmailBiblioteca() {
		return emailBiblioteca;
	}

	public void setEmailBiblioteca(String emailBiblioteca) {
		this.emailBiblioteca = emailBiblioteca;
	}

	public String getNombreBiblioteca() {
		return nombreBiblioteca;
	}

	public void setNombreBiblioteca(String nombreBiblioteca) {
		this.nombreBiblioteca = nombreBiblioteca;
	}
}
