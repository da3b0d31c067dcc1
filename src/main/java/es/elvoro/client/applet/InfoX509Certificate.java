package es.elvoro.client.applet;

import es.elvoro.client.applet.traza.Traza;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Información de transmisión de los datos del certificado que se quiere utilizar para firmar.
 */
public class InfoX509Certificate {

	private X509Certificate certificado;
	
	/**
	 * Group 1 captures everything after the last "CN=" up to the next ", X=" attribute; the
	 * leading greedy ".*" makes the last occurrence win when several CN values are present.
	 */
	final private static String REGEX_CN = ".*CN=([^=]+)(((, .+[=]).*$)|$)";
	/**
	 * "OU=" holds no "O=", so an OU before or after the organization is not taken for it; the
	 * last "O=" attribute wins.
	 */
	final private static String REGEX_O  = ".*O=([^=]+)(((, .+[=]).*$)|$)";
	
	public InfoX509Certificate(X509Certificate certificado) {
		this.setCertificado(certificado);
	}
	
	/**
	 * Devuelve la organización del certificado
	 * @return
	 */
	public String obtenerOrganizacionCertificado(){
		// A null certificate or subject gives the empty string, which the regex does not match, so
		// the result is "".
		final Principal subject = (this.getCertificado() != null) ? this.getCertificado().getSubjectDN() : null; 
		final String  nombre    = (subject != null) ? subject.getName() : "";
		return procesarExpReg(REGEX_O, nombre);		
	}
	
	/**
	 * Devuelve la organización emisora
	 * @return
	 */
	public String obtenerOrganizacionEmisora(){
		final Principal issuer = (this.getCertificado() != null) ? this.getCertificado().getIssuerDN() : null; 
		final String nombre    = (issuer != null) ? issuer.getName() : "";
		return procesarExpReg(REGEX_O, nombre);		
	}
	
	/**
	 * Obtiene la huella del certificado
	 * @return La huella del certificado
	 */
	public String obtenerHuella(final String algoritmo) {
		try {
			if (this.getCertificado() == null) {
				return "";
			}
			// An unknown algorithm name or an encoding failure is caught below, logged, and turned
			// into "".
			final MessageDigest certificateDigestTemp =	MessageDigest.getInstance(algoritmo);			   	   
		    final byte[] byteMessageDigest = certificateDigestTemp.digest(this.getCertificado().getEncoded());
		    return (byteMessageDigest != null) ? bytesToStringHex(byteMessageDigest) : ""; 
		} catch (Exception e) {
			Traza.error(this.getClass(), "Error al obtener la huella obtenerHuella. Se devuelve la cadena vacía");
			Traza.excepcion(this.getClass(), e);
		}
		return "";
	}
	
	
  /**
   * Obtiene el numero de serie del certificado del firmante
   * @return El número de serie del certificado en hexadecimal
   */
	public String obtenerNumeroSerie() {
  		final BigInteger numeroSerie = (this.getCertificado() != null) ? this.getCertificado().getSerialNumber() : null;
  		// The hex form has no leading zeros and no separators; for example, serial 255 gives "ff".
  		return (numeroSerie != null) ? numeroSerie.toString(16) : "";
	}
  
  
   /**
  * Obtiene la fecha como cadena con el desde en formatoi dd/mm/yyyy
  * @return  Un String con la fecha en formato dd/MM/yyyy
  */
  public String obtenerValidoDesde() {
	  final Date fecha = (this.certificado != null) ? this.certificado.getNotBefore() : null;
	  return obtenerFecha(fecha);
  }


 /**
  * Obtiene la fecha como cadena con el hasta, en formato dd/mm/yyyy
  * @return Cadena con la fecha de hasta en el formato pedido
  */
  public String obtenerExpiraEl() {
	  final Date fecha = (this.certificado != null) ? this.certificado.getNotAfter() : null;
	  return obtenerFecha(fecha);
  }

  
  /**
   * Obtiene el nombre del certificado
   * @return la cadena del CN
   */
	public String obtenerNombreCertificado() {
  		final Principal subject =  (this.getCertificado() != null) ? this.getCertificado().getSubjectDN() : null;
  		final String nombre = (subject != null) ? subject.getName() : "";
  		return procesarExpReg(REGEX_CN, nombre);
	}

  	/**
  	 * Obtiene la fecha como cadena, en formato dd/mm/yyyy
  	 * @param fecha
  	 * @return
  	 */
  	private String obtenerFecha(final Date fecha) {
  		if (fecha == null) return "";
  		// A new formatter is created on each call because SimpleDateFormat is not thread-safe; it
  		// uses the default time zone, so a boundary instant can show a different day.
  		final DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
  		df.setLenient(false);
  		return df.format(fecha);
  	}
  
  /**
   * Obtiene el issuer del certificado
   * @return La cadena del CN del Issuer
   */
  	public String obtenerEntidadCertificado() {
  		final Principal issuer  = (this.getCertificado() != null) ? this.getCertificado().getIssuerDN() : null;
  		final String nombre     = (issuer != null) ? issuer.getName() : "";
  		return procesarExpReg(REGEX_CN, nombre);
  	}
  	
  	/**
  	 * Extrae el valor de la expresión regular y lo obtiene en ISO8859-1
  	 * @param Cadena 
  	 * @return	Cadena codifica en ISO8859-1
  	 */
  	private String procesarExpReg(final String expReg, final String cadena){
		final Pattern pattern = Pattern.compile(expReg);
		final Matcher matcher = pattern.matcher(cadena);
		// replaceFirst reapplies the same pattern to extract group 1, and the result is trimmed; a
		// DN without the attribute yields "".
		final String  texto   = (matcher.matches()) ? cadena.replaceFirst(expReg, "$1").trim() : "";
		
		if (Traza.isDepurarOn()) {
			Traza.depurar(this.getClass(), "procesarExpReg() expReg =>  " + expReg);
			Traza.depurar(this.getClass(), "procesarExpReg() cadena =>  " + cadena);
			Traza.depurar(this.getClass(), "procesarExpReg() texto =>  " + texto);
		}
  		try {
			// The text is encoded and decoded as ISO-8859-1, so the result does not depend on the
			// platform charset.
			return new String(texto.getBytes("ISO-8859-1"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			Traza.error(this.getClass(), "procesarExpReg No se ha podido pasar la cadena a ISO-8859-1. Se devuelve cadena vacia");
			Traza.excepcion(this.getClass(), e);
		}
		return "";
  	}
  	
 	/**
	 * @return the certificado
	 */
	public X509Certificate getCertificado() {
		return certificado;
	}

	/**
	 * @param certificado the certificado to set
	 */
	public void setCertificado(X509Certificate certificado) {
		this.certificado = certificado;
	}
	
	
	
		
	
	/**
	 * Convertir bytes a cadena en Hexadecimal
	 * @param datos
	 * @return
	 */
	private String bytesToStringHex(byte[] datos) {
		String resultado = "";
		for (byte b : datos){
			// Adding 0x100 and dropping the first digit pads each byte to two lowercase hex
			// digits; for example, 0x0a gives "10a", which becomes "0a".
			resultado += Integer.toString( ( b & 0xff ) + 0x100, 16).substring( 1 );
		}
		return resultado;
	}
}
