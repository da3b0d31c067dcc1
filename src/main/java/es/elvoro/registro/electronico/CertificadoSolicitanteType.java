/*
 * Read-only accessors for the applicant certificate holder: document, name, two surnames, Cif and
 * company name.
 */
package es.elvoro.registro.electronico;

public interface CertificadoSolicitanteType {

	public String getDocumento();
	public String getNombre();
	public String getApellido1();
	public String getApellido2();
	public String getCif();
	public String getNombreEmpresa();

}
