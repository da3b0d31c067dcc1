/*
 * Trust decisions for TLS. A client chain is accepted when one of its certificates has the
 * expected serial number. A server chain is accepted when one of its certificates is found in
 * serverStore, after the certificates before it pass date and signature checks.
 */
package es.elvoro.client.applet;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.X509TrustManager;

final class TLSTrustManager implements X509TrustManager {

    private KeyStore serverStore;
    private char[] serverStorePassword;
    private X509Certificate clientCert = null;	//certificado de cliente
    private BigInteger serialNumber;

    public TLSTrustManager(KeyStore serverStore, BigInteger sn) {

	this.serverStore = serverStore;
	this.serialNumber = sn;
    }

    public X509Certificate[] getAcceptedIssuers() {

	java.security.cert.X509Certificate[] X509Certs = null;

	try {

	    // On an empty store or any exception, null is returned instead of an array.
	    int numberOfEntry = serverStore.size();

	    if (numberOfEntry > 0) {

		X509Certs = new java.security.cert.X509Certificate [numberOfEntry];
		String alias = null;

		Enumeration aliases = serverStore.aliases();
		int i = 0;

		while( aliases.hasMoreElements() ) {

		    alias = (String) aliases.nextElement();
		    X509Certs[i] = (X509Certificate) serverStore.getCertificate(alias);

		    i++;

		}

		return X509Certs;

	    } else {

		return null;

	    }

	} catch (Throwable t) {
	    X509Certs = null;
	}

	return X509Certs;

    }

    /**
     * Acepta la cadena del cliente si alguno de sus certificados tiene el numero de serie esperado.
     */
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		boolean trusted=false  ;
		try {
			// The chain is scanned from last to first. Any exception, including the rejection
			// below or a null chain, becomes a CertificateException carrying its text.
			for (int i = chain.length-1; i>=0; i--) {
				X509Certificate cert = chain[i];
				//Verificar SN
				if (cert.getSerialNumber().equals(serialNumber)){trusted=true; break;}
			}
			if (!trusted) throw new KeyStoreException("No existen certificados válidos en el cliente");
		} catch (Throwable t){
			throw new java.security.cert.CertificateException("Error en validacion del cliente: "+t.toString());
		}

    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

		boolean trusted = false ;
		
		try {

			// A null or empty chain or store ends in rejection. Example: for the chain [leaf,
			// intermediate, root] with only the intermediate stored, the leaf passes its dates, is
			// not found and is verified with the intermediate's key. The intermediate then passes
			// its dates and is found, so the chain is trusted.
			if ((chain != null) && (serverStore != null) && (chain.length>0) && (serverStore.size()>0)){
				for (int i=0; i<chain.length; i++) {
				chain[i].checkValidity();
				String alias = serverStore.getCertificateAlias(chain[i]);
				if (alias != null) {
				trusted=true;
				break;
				}
				if (i+1 < chain.length) chain[i].verify(chain[i+1].getPublicKey());
			}
		 }
		}catch (Throwable t) {
			 trusted=false;
		}	
		if (trusted==false) throw new CertificateException("Ningún certificado de servidor se ha podido verificar");
	}

}
