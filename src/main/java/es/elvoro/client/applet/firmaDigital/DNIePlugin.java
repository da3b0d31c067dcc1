/*
 * Supplies the SunPKCS11 settings for one card type. It finds a native PKCS#11 library on disk,
 * builds the provider configuration text that names that library, and picks the resource key for
 * the PIN window title. The inherited initSign and isPresent in PKCS11Plugin call getPkcs11config,
 * which calls getPkcs11FilePath, and they store the resulting provider through setPkcs11Provider;
 * endSign removes it again. One instance is created lazily by getInstance, and the provider field
 * is static, so it is shared across the JVM.
 */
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

/**
 * DNIePlugin: Implementa la obtencion de la clave privada del
 * DNIe con el proveedor SunPKCS11 Provider.
 */
public class DNIePlugin extends PKCS11Plugin {

    /**
     * Lazily created singleton; only getInstance assigns it.
     */
    private static DNIePlugin dniePlugin;

    private KeyStore keyStore;
    /**
     * Static, so a provider stored during one signature can be removed by endSign on any call
     * path.
     */
    private static Provider pkcs11Provider = null;

    @Override
    public String getPIN() {
        // No PIN is returned here; the key store builders in PKCS11Plugin ask for it through a
        // VentanaPassword callback.
        return null;
    }

    private DNIePlugin(final BigInteger sn, final String iDN, final ResourceBundle conf) throws ClientException {
        super();
        setSERIALNUMBER(sn);
        setIssuerDN(iDN);
        setConfig(conf);
        ALMACEN = "PKCS11";
    }

    /**
     * The arguments matter only on the first call; later calls return the existing instance and
     * ignore sn, idn and conf.
     */
    public static NativeMethods getInstance(final BigInteger sn, final String idn, final ResourceBundle conf)
            throws ClientException {
        if (dniePlugin == null) {
            dniePlugin = new DNIePlugin(sn, idn, conf);
        }
        return dniePlugin;
    }

    @Override
    public String getPkcs11FilePath() {
        String systemRoot = null;

        // SystemRoot is read only on Windows NT or later; elsewhere it stays null and the fallback
        // path below is used.
        if (OS.isWindowsUpperEqualToNT()) {
            systemRoot = System.getenv("SystemRoot");
            Traza.depurar(this.getClass(), "SystemRoot = " + systemRoot);
        }

        String windowsPath = null;
        // Example: SystemRoot "C:\Windows" gives "C:\Windows\system32\UsrPkcs11.dll", while an
        // unset or blank value gives "/WINDOWS/system32/UsrPkcs11.dll".
        if ((systemRoot == null) || systemRoot.trim().equals("")) {
            windowsPath = "/WINDOWS/system32/UsrPkcs11.dll";
        } else {
            windowsPath = systemRoot + "\\system32\\UsrPkcs11.dll";
        }

        final String[] strFiles = {
            windowsPath,
            "/usr/lib/opensc-pkcs11.so",
            "/usr/local/lib/opensc-pkcs11.so",
            "/lib/opensc-pkcs11.so"
        };
        File f;
        // Candidates are checked in array order and the first existing file wins; if none exists,
        // null is returned and getPkcs11config writes "library = null".
        for (int i = 0; i < strFiles.length; i++) {
            f = new File(strFiles[i]);
            if (f.exists()) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }

    @Override
    public void endSign() {
        if (pkcs11Provider != null) {
            // Security.removeProvider works by name; both fields are then cleared so the next
            // initSign registers a fresh provider.
            Security.removeProvider(pkcs11Provider.getName());
        }
        keyStore = null;
        pkcs11Provider = null;
    }

    @Override
    public KeyStore getKeyStore() {
        return keyStore;
    }

    @Override
    public void setKeyStore(final KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    @Override
    public Provider getPkcs11Provider() {
        return pkcs11Provider;
    }

    @Override
    public void setPkcs11Provider(final Provider pkcs11Provider) {
        DNIePlugin.pkcs11Provider = pkcs11Provider;
    }

    @Override
    public String getPkcs11config() throws ClientException {
        String pkcs11config = null;

        // Windows lines end with a carriage return and Linux or Mac lines mostly with line feeds;
        // any other system gets a ClientException instead of a config.
        if (OS.isWindowsUpperEqualToNT()) {
            pkcs11config =
                "name = DNIeMCU\r" + "library = " + getPkcs11FilePath() + "\r" + "showInfo=true\r"
                        + "slot=1\r";
        } else if (OS.isLinux() || OS.isMac()) {
            pkcs11config =
                "name = DNIeMCU\n" + "library = " + getPkcs11FilePath() + "\n" + "showInfo=true\r"
                        + "slot=1\n";
        } else {
            throw new ClientException("El sistema no esta soportado ");
        }
        return pkcs11config;
    }

    @Override
    public String getVentanaPasswordTitulo() {
        if (OS.isWindowsUpperEqualToNT()) {
            // Returns a resource key, not display text; callers translate it with I18nApplet.
            return "ventana.contrasena.DNI";
        } else {
            return "ventana.contrasena.linux";
        }
    }
}
