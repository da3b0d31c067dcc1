package es.elvoro.util.certificados;

import es.elvoro.util.registro.Propiedades;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;

/**
 * Esta clase se encarga de descargar los certificados raiz de las autoridades
 * certificadoras que son aceptados por el sistema.
 */
public final class CACertificatesRepository {
	

    private static CACertificatesRepository caRep = null;
	private HashMap<String, X509Certificate> certificates = new HashMap<String, X509Certificate>(); 
	private boolean faltanCAs = false;

	/**
	 * Calculamos el unico objeto de este tipo en el sistema
	 * 
	 * @return El repositorio de certificados de las CAs
	 */
	public static synchronized CACertificatesRepository getCACertificatesRepository(){
		if (caRep == null){
			caRep = new CACertificatesRepository();
		}
		
		return caRep;
	}
	
	/**
	 * Constructor privado (singleton)
	 */
	private CACertificatesRepository(){
		actualizeCAs();
	}

	/**
	 * Descargar todos los certificados de las CAs aceptadas, primero los
	 * configurados para usar el proxy (si lo hay) y luego los que no lo usan
	 */
	private void actualizeCAs(){
		InputStream inStream = null;
		faltanCAs = false;
        URL url;
		boolean isProxy = Propiedades.URLProxy;
		String allUrlCA = Propiedades.CAURL;
		String[] urlCA = allUrlCA.split(",");
		
		for (int i = 0; i < urlCA.length; i++){
	        try {
	        	if (isProxy){
	            	url = new URL("http", Propiedades.URLProxyHostName, Propiedades.URLProxyPort, urlCA[i]);
	        	} else {
	        		url = new URL(urlCA[i]);
	        	}
	       		URLConnection urlCAConnection = url.openConnection();
	       		inStream = urlCAConnection.getInputStream();
	       		CertificateFactory cf = CertificateFactory.getInstance("X.509");
	       		X509Certificate issuerX509 = (X509Certificate) cf.generateCertificate(inStream);
	       		
	       		String certificateDN = issuerX509.getSubjectDN().toString();
	       		certificateDN = certificateDN.replaceAll(", ", ",");
	       		certificates.put(certificateDN.trim(), issuerX509);
	        } catch (Throwable t) {
	        	if (t instanceof RuntimeException){
	        		throw (RuntimeException) t;
	        	}
	        	t.printStackTrace();
	        	faltanCAs = true;
			} finally {
		        try { 
		            inStream.close(); 
		        } catch (Throwable t) { 
		        }
		    }
		}
		
		allUrlCA = Propiedades.CAURLNoProxy;
		urlCA = allUrlCA.split(",");
		for (int i = 0; i < urlCA.length; i++){
	        try {
	        	url = new URL(urlCA[i]);
	       		URLConnection urlCAConnection = url.openConnection();
	       		inStream = urlCAConnection.getInputStream();
	       		CertificateFactory cf = CertificateFactory.getInstance("X.509");
	       		X509Certificate issuerX509 = (X509Certificate) cf.generateCertificate(inStream);
	       		
	       		String certificateDN = issuerX509.getSubjectDN().toString();
	       		certificateDN = certificateDN.replaceAll(", ", ",");
	       		certificates.put(certificateDN.trim(), issuerX509);
	        } catch (Throwable t) {
	        	if (t instanceof RuntimeException){
	        		throw (RuntimeException) t;
	        	}
	        	t.printStackTrace();
	        	faltanCAs = true;
			} finally {
		        try { 
		            inStream.close(); 
		        } catch (Throwable t) { 
		        }
		    }
		}
	}

	/**
	 * Obtención del certificado raiz para autorizar la firma de un certificado concreto
	 * @param idEmisor El nombre de la CA que emitió el certificado de firma
	 * @return El certificado X509 de la CA o null si no existe
	 */
	public X509Certificate getCA(String idEmisor){
		if (faltanCAs && !certificates.containsKey(idEmisor.trim())){
			actualizeCAs();
		}
		if (certificates.containsKey(idEmisor.trim())){
			return certificates.get(idEmisor.trim());
		} else {
			return null;
		}
	}
	
	/**
	 * Mostrar por la salida estándar todas las CA que existen en el repositorio
	 * @return La cadena "ya"
	 */
	public String toString(){
		if (certificates != null){
			for (String cadena : certificates.keySet()){
				System.out.println(cadena);
			}
			
			return "ya";
		}

		return "ya";
	}
	
	public static void main(String[] args) {
		System.out.println("hola");
		CACertificatesRepository c = getCACertificatesRepository();
		c.toString();
		CACertificatesRepository c2 = getCACertificatesRepository();
		System.out.println("--------");
		c2.toString();
	}
}
