/*
 * Holds an applicant's certificate data as six independent mutable strings, each null until its
 * setter is called. No method checks or links them, so a caller may fill the person fields, the
 * company fields (cif, nombreEmpresa) or both.
 */
package es.elvoro.registro.electronico.impl;

import es.elvoro.registro.electronico.CertificadoSolicitanteType;

/**
 * Datos del certificado del solicitante de un asiento.
 */
public class MCUCertificadoSolicitante implements CertificadoSolicitanteType
{

	/**
	 * documento is stored exactly as given, with no trimming and no format check.
	 */
	private String documento;
	private String nombre;
	private String apellido1;
	private String apellido2;
	private String cif;
	private String nombreEmpresa;

	public String getDocumento()
	{
		return documento;
	}
	public void setDocumento(String documento)
	{
		this.documento = documento;
	}
	public String getNombre()
	{
		return nombre;
	}
	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}
	public String getApellido1()
	{
		return apellido1;
	}
	public void setApellido1(String apellido1)
	{
		this.apellido1 = apellido1;
	}
	public String getApellido2()
	{
		return apellido2;
	}
	public void setApellido2(String apellido2)
	{
		this.apellido2 = apellido2;
	}
	public String getCif()
	{
		return cif;
	}
	public void setCif(String cif)
	{
		this.cif = cif;
	}
	public String getNombreEmpresa()
	{
		return nombreEmpresa;
	}
	public void setNombreEmpresa(String nombreEmpresa)
	{
		this.nombreEmpresa = nombreEmpresa;
	}
}
