/*
 * Carries the fields of one identity document as plain strings, set and read through paired
 * accessors. Nothing here parses, checks or formats them, so each value keeps whatever text its
 * setter was given.
 */
package es.elvoro.consultaDNI;

/**
 * Datos de un DNI devueltos por la consulta de identidad (ConsultaIdentidad.consultarDNI).
 */
public class DatosDniVO {

	/**
	 * Every field starts null and stays null until its setter is called, so readers must handle
	 * absent values.
	 */
	private String documento;
	private String nombre;
	private String apellido1;
	private String apellido2;
	/**
	 * Both dates are stored as text, so any format or an empty value passes through unchanged.
	 * Parsing or comparing them is up to the caller.
	 */
	private String fechaCaducidad;
	private String fechaNacimiento;
	private String nacionalidad;
	private String nombreMadre;
	private String nombrePadre;
	private String numSoporte;
	/**
	 * Kept as the literal text given, with no mapping to a code here.
	 */
	private String literalEstado;

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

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

	public String getFechaNacimiento() {
		return fechaNacimiento;
	}

	public void setFechaNacimiento(String fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}

	public String getNacionalidad() {
		return nacionalidad;
	}

	public void setNacionalidad(String nacionalidad) {
		this.nacionalidad = nacionalidad;
	}

	public String getNombreMadre() {
		return nombreMadre;
	}

	public void setNombreMadre(String nombreMadre) {
		this.nombreMadre = nombreMadre;
	}

	public String getNombrePadre() {
		return nombrePadre;
	}

	public void setNombrePadre(String nombrePadre) {
		this.nombrePadre = nombrePadre;
	}

	public String getNumSoporte() {
		return numSoporte;
	}

	public void setNumSoporte(String numSoporte) {
		this.numSoporte = numSoporte;
	}

	public String getLiteralEstado() {
		return literalEstado;
	}

	/**
	 * Like every setter in this class, stores the reference as given, without trimming or a null
	 * check.
	 */
	public void setLiteralEstado(String literalEstado) {
		this.literalEstado = literalEstado;
	}
}
