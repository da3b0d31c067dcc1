package es.elvoro.client.applet.mozilla;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.FirmaApplet;
import es.elvoro.util.registro.clientANDserver.DataClient;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Signature;
import java.security.SignedObject;
import java.util.ResourceBundle;

import javax.security.auth.x500.X500Principal;

import org.mozilla.jss.CryptoManager;
import org.mozilla.jss.JSSProvider;
import org.mozilla.jss.asn1.INTEGER;
import org.mozilla.jss.crypto.AlreadyInitializedException;
import org.mozilla.jss.crypto.X509Certificate;
import org.mozilla.jss.pkcs11.PK11Token;

/**
 *	Esta clase implementa la firma con Mozilla y JRE 5. se obtiene a través del patrón Factoria y la implementación de
 * NativeMethods de con mozilla
 */

final class MozillaJRE5 extends FirmaMozillaPlugin
	{
	//Valores necesarios para la firma con mozilla. Donde está el perfil y el administrador de certificados
	private String perfilUsuario=null;
	private CryptoManager cm=null;


	//Constructor por defecto
	private MozillaJRE5(BigInteger sn,String iDN,ResourceBundle conf, FirmaApplet p) throws ClientException
		{
		super(sn, iDN,	conf, p);
		}

	/**
	 * Obtiene una instancia de esta clase.
	 * @param sn N&uacute;mero de serie del certificado de firma
	 * @param iDN DN del proveedor del certificado de firma
	 * @param conf res de configuraci&oacute;n de Mozilla
	 * @param p Padre de la clase
	 * @return La clase para que sirva lo que hay arriba.
	 * @throws ClientException
	 */
	public static final FirmaMozillaPlugin getInstance(BigInteger sn,String iDN,ResourceBundle conf, FirmaApplet p) throws ClientException
		{
		return new MozillaJRE5(sn, iDN, conf, p);
		}


	/**
	 * Obtenemos la clave de la llave almacenada en el gestor de certificados de Mozilla
	 * @return El PrivateKey de la llave de firma.
	 * @throws ClientException Si el usuario no concede permiso o se produce un error interno de mozilla
	 */
	private PrivateKey getUserPrivateKey() throws ClientException
		{
		try
			{
			//El DN del emisor (Algo como "CN=Ejemplo,O=Organismo de ejemplo,C=ES").
			X500Principal x500Principal = new X500Principal(issuerDN);
			/*
			 * Obtenemos el certificado de usuario
			 *  a través del DN del emisor y el número de serie
			 */
			X509Certificate cert= cm.findCertByIssuerAndSerialNumber(
					x500Principal.getEncoded(), 
					new INTEGER(SERIALNUMBER));
			//Cogemos el token de seguridad a través del cual se obtendrá la llave de firma
			PK11Token internalCryptoToken = (PK11Token) cm.getInternalCryptoToken();
			//Pedimos al token la llave de firma asociada con el certificado obtenido.
			PrivateKey privKey = cm.findPrivKeyByCert(cert);
			return privKey;
			}
		catch(Throwable t)
			{
			throw new ClientException(t);
			}
		}


	//Calcula la firma de los datos.
	public SignedObject sign(DataClient dc) throws ClientException
		{
		try
			{
			//Obtenemos las variables necesarios para la firma:
			//El nombre del perfil del usuario.
			perfilUsuario=getProfileDirectory();
			//Si ya estaba inicializado se ignora.
			try
				{
				CryptoManager.initialize(perfilUsuario);
				}
			catch (AlreadyInitializedException e)
				{
				}
			//Proveedor de Mozilla para la firma.
			Provider mozillaProvider = new JSSProvider();
			//Obtenemos el CryptoManager (Administrador de certificados de mozilla) para el perfilUsuario
			cm=org.mozilla.jss.CryptoManager.getInstance();

			//Obtenemos la llave de firma
			PrivateKey prvKey=getUserPrivateKey();


			String algoritmoCifrado="SHA1withRSA";

			Signature signature=Signature.getInstance(algoritmoCifrado,mozillaProvider);

			SignedObject res= new SignedObject(dc, prvKey, signature);
			return res;
			}
		catch(Throwable t)
			{
			t.printStackTrace();
			if (t instanceof ClientException)
				{
				throw (ClientException)t;
				}
			else
				{
				throw new ClientException(t);
				}
			}
		}

	/**
	 * Obtiene del navegador cual es el directorio de los perfiles de usuario
	 * @return Una cadena con el directorio donde están almacenados los perfiles de usuario
	 */
	private String getProfileDirectory()
		{
		String res=parent.getParameter("userDirectory");
		return res;
		}
	}
