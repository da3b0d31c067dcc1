/*
 * TLS client key manager that always offers one fixed alias from a given KeyStore. It returns that
 * entry's first certificate and its private key, which is unlocked with the stored password, and
 * it offers nothing for server roles.
 */
package es.elvoro.client.applet;

import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

final class DummyKeyManager implements X509KeyManager {

    private String alias;
    private char[] password = null;
    private KeyStore ks = null;

    protected DummyKeyManager(KeyStore ks, String a, char[] pass) {

	alias = a;
	this.ks = ks;
	this.password = pass;
    }


    /**
     * Key types, issuers and socket are ignored, so every server request gets the same alias.
     */
    public String chooseClientAlias(java.lang.String[] keyType, Principal[] principal, Socket socket) {
	return this.alias;
    }

    public String chooseServerAlias(java.lang.String keyType, Principal[] principal, java.net.Socket socket) {
	return null;
    }

    public X509Certificate[] getCertificateChain(java.lang.String alias) {

	X509Certificate[] X509certChain = null;
	Certificate[] certChain = null;


	try {

	    // The returned chain holds only the first certificate of the requested alias's chain. If
	    // that alias has no chain, the exception is printed and null is returned.
	    certChain = ks.getCertificateChain(alias);
	    X509certChain = new X509Certificate[1];
	    X509certChain[0] = (X509Certificate) certChain[0];
	    return X509certChain;

	} catch (Throwable t) {
	    t.printStackTrace();
	    return null;
	}
    }

    public String[] getClientAliases(java.lang.String keyType, java.security.Principal[] principal) {

	String aliases[] = new String[1];
	aliases[0] = this.alias;
	return aliases;

    }

    public PrivateKey getPrivateKey(java.lang.String alias) {
	PrivateKey pkey = null;

	try{
	    // The key is looked up by the constructor's alias, whatever alias is passed in. A lookup
	    // failure, or an entry that is not a private key, gives null.
	    pkey = (PrivateKey) ks.getKey(this.alias, this.password);
	    pkey = (PrivateKey) ks.getKey(this.alias, this.password);
	    return pkey;
	}catch(Throwable t){
	    t.printStackTrace();
	    return null;
	}

    }

    public String[] getServerAliases(java.lang.String keyType, java.security.Principal[] principal) {

	return null;
    }

}
