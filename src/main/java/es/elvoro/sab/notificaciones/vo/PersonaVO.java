/*
 * Adds a given name and two surnames to the applicant fields inherited from SolicitanteVO. The
 * getters return the stored StringBuffer objects, so appending to one changes this bean in place.
 */
package es.elvoro.sab.notificaciones.vo;

/**
 * An applicant that is a person.
 */
public class PersonaVO extends SolicitanteVO {

	private static final long serialVersionUID = 1L;

	private StringBuffer nombre;
	private StringBuffer apellido1;
	private StringBuffer apellido2;

	public StringBuffer getNombre() {
		return nombre;
	}

	public void setNombre(StringBuffer nombre) {
		this.nombre = nombre;
	}

	public StringBuffer getApellido1() {
		return apellido1;
	}

	public void setApellido1(StringBuffer apellido1) {
		this.apellido1 = apellido1;
	}

	public StringBuffer getApellido2() {
		return apellido2;
	}

	public void setApellido2(StringBuffer apellido2) {
		this.apellido2 = apellido2;
	}
}
