/*
 * Gives the signing code access to the certificates in the Windows personal store through the
 * SunMSCAPI provider, using one shared instance. getInstance builds the object on its first call
 * and stores the serial number, issuer name and configuration through the inherited setters. Later
 * calls return that same object and ignore their arguments. initSign then loads the store and
 * fills the inherited certificate map, pairing each X.509 certificate with the loaded KeyStore. It
 * flags certificates that are already mapped as repeated, and marks the plugin as initialized only
 * if loading succeeds.
 */
package es.elvoro.client.applet.firmaDigital;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.NativeMethods;
import es.elvoro.client.applet.traza.Traza;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ResourceBundle;

/**
 * Implementación del plugin para acceder al certificado y a la clave privada de la entidad que ciertifica un documento o un proceso.
 * 
 */

public class WindowsPlugin extends BasePlugin{

	//**************************************************************************
	//ATRIBUTOS (public,protected,private)
	//**************************************************************************
	/**PROVEEDOR contiene el nombre del proveedor del almacén de certificados.*/
	private String PROVEEDOR;
	
	/**windowsPlugin contiene la instancia*/
	private static WindowsPlugin windowsPlugin = null;	
	
	//**************************************************************************
	//CONSTRUCTOR
	//**************************************************************************
	private WindowsPlugin(BigInteger sn, String iDN, ResourceBundle conf) throws ClientException{
		Traza.consola(WindowsPlugin.class, "WindowsPlugin constructor");
		setSERIALNUMBER(sn);
		setIssuerDN(iDN);
		setConfig(conf);
		
		// initSign passes these two values to KeyStore.getInstance, so together they must name a
		// valid store type and provider pair.
		PROVEEDOR = "SunMSCAPI";
		ALMACEN = "Windows-My";
	}

	//**************************************************************************
	//METODOS
	//**************************************************************************
	@Override
	public String getPIN() {
		// This plugin supplies no PIN, so the method always returns null.
		return null;
	}

	/**
	 * The arguments are used only when no instance exists yet. Once the object is built, the same
	 * one is returned whatever is passed, so a second call with another serial number still yields
	 * the first call's data.
	 */
	public static NativeMethods getInstance(BigInteger sn, String idn, ResourceBundle conf) throws ClientException{
		Traza.consola(WindowsPlugin.class, "WindowsPlugin getInstance");
		if(windowsPlugin == null){
			Traza.consola(WindowsPlugin.class, "objeto windowsPlugin es null");
			windowsPlugin = new WindowsPlugin(sn, idn, conf);
		}
		Traza.consola(WindowsPlugin.class, "se retorna objeto windowsPlugin construido");
		return windowsPlugin;
	}
	
	/**
	 * Empty: nothing is released when a signature ends.
	 */
	public void endSign(){
	}
	
	public void initSign() throws ClientException {
		Traza.traza(WindowsPlugin.class, "WindowsPlugin initSign");
		try {
			
			KeyStore keyStoreTmp = KeyStore.getInstance(ALMACEN, PROVEEDOR);
			Traza.traza(WindowsPlugin.class, "WindowsPlugin initSign se instancia KeyStore");
			// Both arguments are null because the provider reads the store from the operating
			// system rather than from a stream.
			keyStoreTmp.load(null, null); 
			Traza.traza(WindowsPlugin.class, "WindowsPlugin initSign se carga");
			
			java.util.Enumeration<String> alias = keyStoreTmp.aliases();
			// The aliases are copied into a list first, so the loop below works on a fixed
			// snapshot of the enumeration.
			java.util.ArrayList<String> arrayalias = new java.util.ArrayList<String>();
			while (alias.hasMoreElements()) {
				String alia = alias.nextElement();
				arrayalias.add(alia);
			}
			
			for(int i=0;i<arrayalias.size();i++){
				
				String alia = arrayalias.get(i);
				
				Certificate cert = null;
				
				cert = keyStoreTmp.getCertificate(alia);
				
				// Entries whose certificate is null or not X.509 fail this test and are skipped
				// without notice.
				if (cert instanceof X509Certificate) {
					// Certificate equality compares encoded bytes, so a hit means this same
					// certificate is already mapped, for example under a second alias. In that
					// case only the repeated flag is set and the first mapping is kept.
					if (getMapeosCertificados().get((X509Certificate) cert) != null){
						Traza.traza(WindowsPlugin.class, new StringBuilder("WindowsPlugin alias repetido").append(alia).toString());
						setAliasRepeted(true);
					}
					else{
						Traza.traza(WindowsPlugin.class, new StringBuilder("WindowsPlugin initSign se mapea el alias ").append(alia).toString());
						// The value is the whole loaded store rather than the alias under which
						// the certificate was found.
						getMapeosCertificados().put((X509Certificate) cert, keyStoreTmp);
					}
				}
			}
			
		} catch (KeyStoreException e) {
			// Each catch block logs the provider name and the exception, then rethrows it wrapped
			// in ClientException.
			Traza.traza(getClass(), new StringBuilder("ERROR: KeyStoreException ").append(PROVEEDOR).toString());
			Traza.excepcion(getClass(), e);
			throw new ClientException(e);
			
		} catch (NoSuchProviderException e) {
			Traza.traza(getClass(), new StringBuilder("ERROR: NoSuchProviderException ").append(PROVEEDOR).toString());
			Traza.excepcion(getClass(), e);
			throw new ClientException(e);
			
		} catch (NoSuchAlgorithmException e) {
			Traza.traza(getClass(), new StringBuilder("ERROR: NoSuchAlgorithmException ").append(PROVEEDOR).toString());
			Traza.excepcion(getClass(), e);
			throw new ClientException(e);
			
		} catch(CertificateException e){
			Traza.traza(getClass(), new StringBuilder("ERROR: CertificateException ").append(PROVEEDOR).toString());
			Traza.excepcion(getClass(), e);
			throw new ClientException(e);
			
		} catch(IOException e){
			Traza.traza(getClass(), new StringBuilder("ERROR: IOException ").append(PROVEEDOR).toString());
			Traza.excepcion(getClass(), e);
			throw new ClientException(e);
		}
		// This line is reached only if no exception escaped above, so on any failure the
		// initialized flag is left unchanged.
		this.setInit(true);
	}
}
