package es.elvoro.client.applet.msprovider;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.NativeMethods;
import es.elvoro.util.registro.clientANDserver.DataClient;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.security.SignedObject;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ResourceBundle;

import javax.net.ssl.SSLSocketFactory;

/**
 *	Clase que implementa la firma con IE
 */

public final class FirmaWinPlugin implements NativeMethods
	{
	//Algoritmo de cifrado
	private static final String algoritmoCifrado="SHA1withRSA";
	//nombre del proveedor
	private static final String MCU="MCU";
	//La llave de firma
	private PrivateKey pk=null;
	//El certificado de usuario
	private X509Certificate myCert=null;
	//Alias del certificado
	private String myAlias=null;
	//Nombre del algoritmo
	private String algName;
	//Número de serie del certificado
	private BigInteger SERIALNUMBER;
	//Factoría para crear conexiones SSL.
	private SSLSocketFactory SSLFactory=null;
	//Información de configuración
	private ResourceBundle config=null;
	//DN del emisor del certificado del usuario
	private String issuerDN=null;
	//Almacén de certificados
	private KeyStore keystore=null;

	//Constructor por defecto
	public FirmaWinPlugin(BigInteger sn,String iDN,ResourceBundle conf) throws ClientException
		{
		SERIALNUMBER=sn;
		issuerDN=iDN;
		config=conf;
		}

	/**
	 *	Función que calcula la firma de los datos pasados por parámetro.
	 */

	public SignedObject sign(DataClient dc) throws ClientException
		{
		try
			{
			//Obtenemos el proveedor. Es un proveedor MCUProviderMS
			Provider mcu=new MCUProviderMS();
			//Lo añadimos ahora, luego lo retiraremos
			Security.addProvider(mcu);

			//La clase de Signature.
			Signature signature=Signature.getInstance(algoritmoCifrado,MCU);
			//Obtenemos los parámetros con valores al proveedor.
			AlgorithmParameterSpec params=SignatureParams.getInstance(SERIALNUMBER, issuerDN);
			//Los seteamos
			signature.setParameter(params);
			//Ahora, en vez de decirle cual es nuestra llave de firma, se la dejamos vacía
			//El proveedor que hemos preparado se encargará de buscarla
			SignedObject res= new SignedObject(dc, null, signature);
			//Retiramos el proveedor.
			Security.removeProvider(MCU);
			return res;
			}
		catch(Throwable t)
			{
			throw new ClientException(t);
			}
		finally
			{
			Security.removeProvider(MCU);
			}
		}
	}
