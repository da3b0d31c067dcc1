package es.elvoro.client.applet.mozilla;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.FirmaApplet;
import es.elvoro.client.applet.NativeMethods;

import java.math.BigInteger;
import java.util.ResourceBundle;

/**
 *	Clase abstracta para la firma con certificados de Mozilla. Solamente implementa el patron factoría para
 *	la obtención de una clase concreta para la firma con Mozilla.
 */

public abstract class FirmaMozillaPlugin implements NativeMethods
	{
	//Propiedades de configuración del perfil de Mozilla.
	protected ResourceBundle config=null;
	//DN del emisor del certificado del usuario
	protected String issuerDN=null;
	//Número de serie del certificado de usuario
	protected BigInteger SERIALNUMBER;
	//Padre de la clase
	protected FirmaApplet parent=null;
	//Constante Mozilla, para evitar errores en la escritura
	protected static final String MOZILLA="Mozilla";
	//Constructor por defecto
	public FirmaMozillaPlugin(BigInteger sn,String iDN,ResourceBundle conf, FirmaApplet p) throws ClientException
		{
		SERIALNUMBER=sn;
		issuerDN=iDN;
		config=conf;
		parent=p;
		}

	//Patrón factoría. Obtiene una clase
	public static FirmaMozillaPlugin getInstance(BigInteger sn,String iDN,ResourceBundle conf, FirmaApplet p) throws ClientException
		{
		return MozillaJRE5.getInstance(sn, iDN, conf, p);
		}
	}
