/*
 * Signs an XML string with a private key taken from a static map of certificates to the key stores
 * that hold them, shared by every plugin instance. A caller sets the serial number and issuer DN,
 * then setInit(true), before calling sign. sign finds the certificate through getSignCertificate,
 * which searches getCertificates, then resolves its alias and fetches the key with the subclass's
 * PIN. Whether signing succeeds or fails, sign clears init and the password and calls endSign, so
 * every signature needs a fresh initialisation.
 */
package es.elvoro.client.applet.firmaDigital;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.NativeMethods;
import es.elvoro.client.applet.traza.Traza;
import es.elvoro.ssgt.xmldsig.applet.SignXML;
import es.elvoro.ssgt.xmldsig.exceptions.SignXMLException;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Clase base con la funcionalidad comun para la firma
 *
 */
public abstract class BasePlugin implements NativeMethods
{
	/**
	 * Used both for the Signature built from the key store's provider and for the default-provider
	 * fallback in getSignature.
	 */
	public static String ALGORITMOCIFRADO = "SHA1withRSA";
	public String  ALMACEN = null;
    /**
     * Together with issuerDN this identifies the signing certificate. Both setters clear the
     * cached signCertificate so the next lookup searches again.
     */
    private BigInteger SERIALNUMBER;
    private String issuerDN;
	private ResourceBundle config;
	private X509Certificate signCertificate;
	/**
	 * Guards sign, getSignAlias and getAllCertificates. sign resets it to false in its finally
	 * block.
	 */
	private boolean init = false;
	/**
	 * Static, so every plugin instance and subclass reads the same certificate-to-key-store
	 * entries. Keys are the candidate certificates and values the store holding each private key.
	 */
	private static HashMap<X509Certificate, KeyStore> mapeosCertificados = new HashMap<X509Certificate, KeyStore>();
	/**
	 * Created lazily on the first sign from the provider of that call's key store, then kept
	 * across calls and instances.
	 */
	private static Signature signature = null; 
    private boolean aliasRepeted = false;

    public byte[] sign(String xmlNoSign) throws ClientException
    {
        if (!init)
        {
            throw new ClientException("Firma sin inicializar llame a initSign");
        }
        try {
          X509Certificate cert=this.getSignCertificate();
          if (cert==null)
              throw new ClientException("No se encontro el certificado firmante");
          
          KeyStore keyStorePriv = mapeosCertificados.get(cert);
          
          // Only the first signing creates the Signature. Later calls keep the existing one.
          if(this.signature == null){
        	  this.signature = Signature.getInstance(ALGORITMOCIFRADO, keyStorePriv.getProvider()); 
          } 
           
		  Traza.consola(getClass(), "----- Inicializamos el objeto de firma -----");
		  SignXML sxml = new SignXML();          
          Traza.traza(getClass(), "-----> Certificado "+ keyStorePriv.getProvider().getName() +": " + cert.getSubjectDN().toString());
		  String alias = this.getSignAlias();
		  String s = this.getPIN();
		  PrivateKey pk=null;
		  KeyStore keyStore=mapeosCertificados.get(cert);
		  // A null PIN passes a null password to getKey, which is the case for CamerfirmaPlugin,
		  // whose getPIN returns null.
		  if (s==null)
		   pk = (PrivateKey) keyStore.getKey(alias, null);
		  else
		   pk = (PrivateKey) keyStore.getKey(alias, s.toCharArray());
		  
          Traza.traza(getClass(), xmlNoSign);
          byte[] xmlSignFile = sxml.signFile(pk, cert, xmlNoSign);
          Traza.traza(getClass(), "------->\n" + new String(xmlSignFile));  
		  // Drops the local key reference once the signed bytes exist.
		  pk=null;

          return xmlSignFile;
        }
        catch (NoSuchAlgorithmException e)
        {
        	Traza.excepcion(getClass(), e);        	
            throw new ClientException(e);
        }
        catch (SignXMLException e)
        {
        	Traza.excepcion(getClass(), e);        	
            throw new ClientException(e);
        }
		catch (KeyStoreException e) {
			Traza.excepcion(getClass(), e);      	
            throw new ClientException(e);
		}
		catch (UnrecoverableKeyException e) {
			Traza.excepcion(getClass(), e);      	
            throw new ClientException(e);
		}
		finally {
		  // Runs on success and on every caught or propagated failure, so a failed attempt also
		  // needs setInit(true) again before retrying.
		  this.setInit(false);
		  VentanaPassword.setPassword(null);
		  endSign();
		}

    }

    private String getSignAlias() throws ClientException
    {
    	String alias = null;
    	if (!init)
        {
            throw new ClientException("Firma sin inicializar llame a initSign");
        }
      Set<X509Certificate> certificates=mapeosCertificados.keySet();
      Iterator<X509Certificate> certificatesIt=certificates.iterator();
      try
	  {
		  while (certificatesIt.hasNext())
		  {
			  X509Certificate cert=certificatesIt.next();
              // Matches on the hexadecimal serial, compared case-insensitively and trimmed, and on
              // an exact issuer DN string. A serial of 255 is compared as "ff".
              if (comparaSerialNumbers( cert.getSerialNumber().toString( 16 ), SERIALNUMBER.toString( 16 ) ) &&
                  cert.getIssuerDN().toString().equals (issuerDN) )
			  {
				  KeyStore keyStore=mapeosCertificados.get(cert);
				  alias = keyStore.getCertificateAlias(cert);
				  break;
			  }
		  }
	  } catch (KeyStoreException e)
	  {
		  Traza.excepcion(getClass(), e);
		  throw new ClientException(e);
	  }
	  // No certificate in the map matched both serial and issuer, or its store returned no alias.
	  if (alias==null)
		  throw new ClientException("Se produjo un error al recoger los certificados.alias == null");
    	return(alias);
    }
    /**
     * 
     * @return Certificado firmante
     * @throws ClientException
     */
	public X509Certificate getSignCertificate() throws ClientException
	{
        // The search runs only while nothing is cached. If no certificate matches, it stays null
        // and the next call searches again.
        if(signCertificate==null)
        {
            System.out.println( "# - Estoy Buscando "+ SERIALNUMBER +" : "+ issuerDN );
            List<X509Certificate> certificados = getCertificates();
            for(int i = 0; i < certificados.size(); i++)
            {
                X509Certificate cert = certificados.get(i);
                System.out.println( "# - Tengo "+ cert.getSerialNumber() +" : "+ cert.getIssuerDN().toString() );
                if( comparaSerialNumbers( cert.getSerialNumber().toString( 16 ), SERIALNUMBER.toString( 16 ) ) &&
                    cert.getIssuerDN().toString().equals (issuerDN) )
                {
                    signCertificate=cert;
                    break;
                }
            }
        }
		return signCertificate;
	}
	
	

	public List<X509Certificate> getAllCertificates() throws ClientException
	{
	  
	  if (!init)
	  {
		throw new ClientException("Firma sin inicializar llame a initSign");
	  }
	  // Copies the map's keys into a new list, so its order follows HashMap iteration and is not
	  // stable.
	  Set<X509Certificate> listado=mapeosCertificados.keySet();
	  List<X509Certificate> listaCertificados = new ArrayList<X509Certificate>();
	  Iterator<X509Certificate> it=listado.iterator();
	  
	  while(it.hasNext())
	  {
		listaCertificados.add(it.next());  
	  }
	    	
      return listaCertificados;
	}
	
	public static Signature getSignature() throws ClientException, NoSuchAlgorithmException, NoSuchProviderException{
		// Fallback when no sign call has created a provider-bound Signature, using the default
		// provider.
		if(BasePlugin.signature==null){
			Traza.traza(BasePlugin.class, "ATENCION Signature por defecto. Solamente para Servidor.");
			return Signature.getInstance(ALGORITMOCIFRADO); 
		}
		return signature;
	}
	
	/**
	 * Hook that getSignCertificate searches. By default it returns every mapped certificate and
	 * requires init.
	 */
	public List<X509Certificate> getCertificates() throws ClientException{
		return this.getAllCertificates();
	}
    
    public abstract String getPIN();
	public BigInteger getSERIALNUMBER() {
		return this.SERIALNUMBER;
	}
	public void setSERIALNUMBER(BigInteger serialnumber) {
		this.SERIALNUMBER = serialnumber;
		this.signCertificate = null;
	}
    public String getIssuerDN()
    {
        return this.issuerDN;
    }

    public void setIssuerDN(String issuerDN)
    {
        this.issuerDN = issuerDN;
        this.signCertificate = null;
    }
	public ResourceBundle getConfig() {
		return config;
	}
	public void setConfig(ResourceBundle config) {
		this.config = config;
	}
	public boolean isInit() {
		return init;
	}
	public void setInit(boolean init) {
		this.init=init;
	}

	public String getALGORITMOCIFRADO() {
		return this.ALGORITMOCIFRADO;
	}

	public static void setSignature(Signature signature) {
		BasePlugin.signature = signature;
	}

	public static HashMap<X509Certificate, KeyStore> getMapeosCertificados() {
		return mapeosCertificados;
	}

	public static void setMapeosCertificados(
			HashMap<X509Certificate, KeyStore> mapeosCertificados) {
		BasePlugin.mapeosCertificados = mapeosCertificados;
	}
    
    public boolean comparaSerialNumbers(String serialEncontrado, String serialBuscado){
    
        // Both sides are lowercased and trimmed, so "0A1B " and "0a1b" match.
        if( serialEncontrado.toLowerCase().trim().equals( serialBuscado.toLowerCase().trim() ) ){
            return true;
        }
        return false;
    }

    public boolean isAliasRepeted() {
        return this.aliasRepeted;
    }

    public void setAliasRepeted(boolean aliasRepeted) {
        this.aliasRepeted = aliasRepeted;
    }
}
