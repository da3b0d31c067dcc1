package es.elvoro.util.certificados;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Certificado cuya validación es siempre cierta.
 */
public class CertificadoAux extends CertificadoGenerico{	
	/**
	 * @see CertificadoGenerico#CertificadoGenerico(X509Certificate)
	 * @param certX509 X509Certificate
	 * @throws CertificateException CertificateException
	 */
	protected CertificadoAux(X509Certificate certX509) throws CertificateException {
		super(certX509);
	}
	/**
	 * @see CertificadoGenerico#CertificadoGenerico()
	 */
	public CertificadoAux(){
		super();
	}
	
	/** 
	 * @see CertificadoGenerico#getApellido1()
	 */
	public String getApellido1() {
		return apellido1;
	}
	
	/** 
	 * @see CertificadoGenerico#getApellido2()
	 */
	public String getApellido2() {
		return apellido2;
	}
	
	/** 
	 * @see CertificadoGenerico#getCIF()
	 */
	public String getCIF() {
		return cif;
	}
	 
	/** 
	 * @see CertificadoGenerico#getDocumento()
	 */
	public String getDocumento() {
		return nif;
	}
	 
	/** 
	 * @see CertificadoGenerico#getNIF()
	 */
	public String getNIF() {
		return nif;
	}
	 
	/** 
	 * @see CertificadoGenerico#getNombre()
	 */
	public String getNombre() {
		return nombre;
	}
	 
	/** 
	 * @see CertificadoGenerico#getNombreEntidad()
	 */
	public String getNombreEntidad() {
		return nombreEntidad;
	}
	
	/** 
	 * @see CertificadoGenerico#esValido()
	 */
	public void esValido() throws CertificateException {
		//Siempre es válido
	}
}
