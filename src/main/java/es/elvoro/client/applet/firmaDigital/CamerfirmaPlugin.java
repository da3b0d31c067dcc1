package es.elvoro.client.applet.firmaDigital;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.NativeMethods;
import es.elvoro.client.applet.firmaDigital.utils.OS;
import es.elvoro.client.applet.traza.Traza;

import java.io.File;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ResourceBundle;

public class CamerfirmaPlugin extends PKCS11Plugin
{
    private static CamerfirmaPlugin camerfirmaPlugin = null;

    private KeyStore keyStore = null;
	private static Provider pkcs11Provider = null;

	public KeyStore getKeyStore()
    {
		return this.keyStore;
	}

	public void setKeyStore(KeyStore keyStore)
    {
		this.keyStore = keyStore;
	}

	public Provider getPkcs11Provider()
    {
		return this.pkcs11Provider;
	}

	public void setPkcs11Provider(Provider pkcs11Provider)
    {
		this.pkcs11Provider = pkcs11Provider;
	}

    /**
     * Devuelve el pin del certificado; este plugin no lo usa.
     *
     * @return null
     */
	public String getPIN()
	{
	    return null;
    }

	private CamerfirmaPlugin(BigInteger sn, String iDN, ResourceBundle conf) throws ClientException
	{
        setSERIALNUMBER( sn );
        setIssuerDN( iDN );
		setConfig( conf );
		this.ALMACEN="PKCS11";
	}

    public static NativeMethods getInstance(BigInteger sn, String idn, ResourceBundle conf) throws ClientException
    {
        if(camerfirmaPlugin == null)
        {
            camerfirmaPlugin = new CamerfirmaPlugin(sn, idn, conf);
        }
        return camerfirmaPlugin;
    }

    /**
     * Finaliza el proceso de firma eliminando el proveedor.
     */
	public void endSign()
	{
	    if (pkcs11Provider!=null)
		    Security.removeProvider(pkcs11Provider.getName());
	    keyStore=null;
		pkcs11Provider=null;
	}

	  /**
	   * Devuelve la ruta del fichero del driver PKCS11
	   * @return ruta absoluta del driver, o null si no se encuentra
	   */
	public String getPkcs11FilePath()
	{
		String systemRoot = null;
		String windowsPath = null;
        
		if(OS.isWindowsUpperEqualToNT())
		{
			systemRoot = System.getenv("SystemRoot");
			Traza.depurar(getClass(), "SystemRoot = " + systemRoot);
		}

		if(systemRoot != null && !systemRoot.trim().equals(""))
		{
			windowsPath = systemRoot + "\\system32\\bit4ipki.dll";
		}
		else
		{
			windowsPath = "/WINDOWS/system32/bit4ipki.dll";
		}
		
        String[] strFiles = { windowsPath,
                              "/usr/local/lib/libbit4ipki.so",
                              "/usr/lib/libbit4ipki.so",
                              "/usr/local/lib/libbit4ipki.dylib",
                              "/usr/lib/libbit4ipki.dylib"};

        for(int i = 0; i < strFiles.length; i++)
        {
            File f = new File(strFiles[i]);
            if(f.exists())
            {
                return f.getAbsolutePath();
            }
        }
        
        return null;
	}

    /**
     * Devuelve la configuración pkcs11 para el proveedor pkcs11
     *
     * @return configuración pkcs11
     * @throws ClientException si el sistema no esta soportado
     */
	public String getPkcs11config() throws ClientException
	{
		String pkcs11config = null;
		if(OS.isWindowsUpperEqualToNT())
		{
			pkcs11config = "name = BIT4ID_MCU\r"+
  			                 "library = "+getPkcs11FilePath()+"\r";
		}
		else if(OS.isLinux() || OS.isMac())
		{
			pkcs11config = "name = BIT4ID_MCU\n"+
  			                 "library = "+getPkcs11FilePath();
		}
		else
		{
            Traza.traza(getClass(), "ERROR: -----> El sistema no esta soportado ");
            throw new ClientException("El sistema no esta soportado");
		} 

		return pkcs11config;

	}

    /**
     * Devuelve la clave del titulo de la ventana de contraseña
     *
     * @return clave del titulo de la ventana
     */
	public String getVentanaPasswordTitulo()
	{
	    return "ventana.contrasena.linux";
	}

}
