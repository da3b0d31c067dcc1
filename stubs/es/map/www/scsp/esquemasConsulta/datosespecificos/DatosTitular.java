/*
 * Stand-in for the SCSP identity service client (generated with Axis from the ministry's WSDL,
 * not served by any registry): the holder's data from the identity register.
 * Only the properties es.elvoro.consultaDNI.ConsultaIdentidad uses, as bean get/set pairs, so the
 * local SCSP stand-in server can read the request and fill the reply. Serializable: the stub client
 * sends the objects over HTTP (see ConsultaIdentidadSoapBindingStub).
 */
package es.map.www.scsp.esquemasConsulta.datosespecificos;

import java.io.Serializable;

public class DatosTitular implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nombre;
	private String apellido1;
	private String apellido2;
	private String fechaCaducidad;
	private String nacionalidad;
	private String nomMadre;
	private String nomPadre;
	private String numSoporte;
	private DatosNacimiento datosNacimiento;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApellido1() {
		return apellido1;
	}

	public void setApellido1(String apellido1) {
		this.apellido1 = apellido1;
	}

	public String getApellido2() {
		return apellido2;
	}

	public void setApellido2(String apellido2) {
		this.apellido2 = apellido2;
	}

	public String getFechaCaducidad() {
		return fechaCaducidad;
	}

	public void setFechaCaducidad(String fechaCaducidad) {
		this.fechaCaducidad = fechaCaducidad;
	}

	public String getNacionalidad() {
		return nacionalidad;
	}

	public void setNacionalidad(String nacionalidad) {
		this.nacionalidad = nacionalidad;
	}

	public String getNomMadre() {
		return nomMadre;
	}

	public void setNomMadre(String nomMadre) {
		this.nomMadre = nomMadre;
	}

	public String getNomPadre() {
		return nomPadre;
	}

	public void setNomPadre(String nomPadre) {
		this.nomPadre = nomPadre;
	}

	public String getNumSoporte() {
		return numSoporte;
	}

	public void setNumSoporte(String numSoporte) {
		this.numSoporte = numSoporte;
	}

	public DatosNacimiento getDatosNacimiento() {
		return datosNacimiento;
	}

	public void setDatosNacimiento(DatosNacimiento datosNacimiento) {
		this.datosNacimiento = datosNacimiento;
	}
}
