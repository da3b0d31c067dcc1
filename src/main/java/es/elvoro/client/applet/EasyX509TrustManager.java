package es.elvoro.client.applet;

import es.elvoro.client.applet.traza.Traza;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Server certificates go to the platform's SunX509 manager built from the given keystore; client
 * certificates are only checked for null.
 */
public class EasyX509TrustManager
	implements X509TrustManager
{
	
	private X509TrustManager standardTrustManager = null;

	/**
	 * Constructor a partir de un almacen de claves
	 * 
	 * @param keystore
	 * @throws NoSuchAlgorithmException
	 * @throws KeyStoreException
	 */
	public EasyX509TrustManager(KeyStore keystore)
		throws NoSuchAlgorithmException, KeyStoreException {
		
		Traza.depurar(getClass(),
				" EasyX509TrustManager(KeyStore keystore)");

		// A null keystore makes the factory use its default trust material.
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance("SunX509");
		factory.init(keystore);
		TrustManager trustmanagers[] = factory.getTrustManagers();
		if (trustmanagers.length == 0) {
			throw new NoSuchAlgorithmException(
					"SunX509 trust manager not supported");
		}
		// Only the first trust manager returned by the factory is used.
		standardTrustManager = (X509TrustManager) trustmanagers[0];
	}

	/**
	 * Permite obtener los certificados aceptados
	 * 
	 * @return certificados aceptados (X509Certificate[])
	 */
	public X509Certificate[] getAcceptedIssuers() {
		Traza.depurar(getClass(), "getAcceptedIssuers()");
		return standardTrustManager.getAcceptedIssuers();
	}

	/**
	 * Permite definir si es valido un certificado de cliente
	 * 
	 * @param certificates  (X509Certificate[])
	 * @param authType (String)
	 * @exception CertificateException
	 */
	public void checkClientTrusted(final X509Certificate[] certificates,
			final String authType) throws CertificateException {
		Traza.depurar(getClass(),
				"checkClientTrusted(X509Certificate[] certificates, String authType)");
		// Any non-null client chain, including an empty one, is accepted with no further
		// validation.
		if (certificates == null) {
			throw new CertificateException(
					"No es una conexion SSL valida o no se pudo recuperar el certificado de cliente");
		}
	}

	/**
	 * Permite definir si es valido un certificado de servidor
	 * 
	 * @param certificates (X509Certificate[])
	 * @param authType	(String)
	 * @exception CertificateException
	 */
	public void checkServerTrusted(final X509Certificate[] certificates,
			final String authType) throws CertificateException {
		Traza.depurar(getClass(),
				"checkServerTrusted(X509Certificate[] certificates, String authType)");
		if (certificates == null) {
			throw new CertificateException(
					"No es una conexion SSL valida o no se pudo recuperar el certificado");
		}
		// A non-null chain still has to pass the standard manager's checks for the given authType.
		standardTrustManager.checkServerTrusted(certificates, authType);
	}
}
