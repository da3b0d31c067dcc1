/*
 * Signs a DataClient for the Opera path chosen by NativeManager. Construction prints the provider
 * behind SHA1withRSA and then every installed provider. sign wraps the data in a SignedObject,
 * using the key from getPrivateKey and the algorithm name from getSigAlgName.
 */
package es.elvoro.client.applet;

import es.elvoro.util.registro.clientANDserver.DataClient;
import es.elvoro.util.registro.clientANDserver.FileInfo;

import java.net.URL;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.security.SignedObject;

public class FirmaOpera implements NativeMethods {

    /**
     * Muestra los proveedores de seguridad disponibles.
     */
    public FirmaOpera() {

	try{

	    Provider[] provs = null;

	    java.security.Signature sig = java.security.Signature.getInstance("SHA1withRSA");
	    java.security.Provider prov = sig.getProvider();
	    System.out.println("Provider: "+prov.getName());

	    provs = Security.getProviders();
	    for(int i=0;i<provs.length;i++){
		System.out.println(i+".- "+provs[i].getName());
	    }

	}catch(Throwable t){

	    // Unchecked exceptions are rethrown unchanged, and checked ones are wrapped, so the
	    // constructor needs no throws clause.
	    if (t instanceof RuntimeException) {

		throw((RuntimeException)t);

	    } else {

		throw(new RuntimeException(t));

	    }
	}
    }

    /**
     * Devuelve el objeto de java
     */
    public SignedObject sign(DataClient datoFirma) throws ClientException {


	try {


           // SignedObject serializes datoFirma and signs those bytes, so a failure in
           // serialization, in the key or in the algorithm lookup all surface as one
           // ClientException.
           return new SignedObject(datoFirma, getPrivateKey(),
                                   Signature.getInstance(getSigAlgName()));

        } catch(Throwable t) {

            throw(new ClientException(t));

        }
    }

    /**
     * Obtiene la clave privada.
     */
    public PrivateKey getPrivateKey() throws ClientException {
	return null;
    }

    public String getSigAlgName() throws ClientException {

	return "SHA1withRSA";

    }

	public boolean send(SignedObject sObj, FileInfo[] files, URL url, String sessionID) throws ClientException {

		return false;

	}

}
