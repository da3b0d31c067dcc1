/*
 * Gives PKCS11Plugin what it needs to reach an FNMT token through SunPKCS11. It finds the native
 * module file, writes a two-line provider config naming it, and chooses the key for the PIN window
 * title. The inherited initSign and isPresent use these hooks and keep the provider through
 * setPkcs11Provider, and endSign deregisters it. getInstance creates one lazily built instance,
 * and the provider reference is static.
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
 * FNMTPlugin: Implementa la obtencion de la clave privada de la
 * FNMT con el proveedor SunPKCS11 Provider.
 */
public class FNMTPlugin extends PKCS11Plugin {

    /**
     * Singleton built on the first getInstance call.
     */
    private static FNMTPlugin fnmtPlugin = null;

    private KeyStore keyStore = null;
    /**
     * Static and shared by all callers; setPkcs11Provider and endSign are the only writers here.
     */
    private static Provider pkcs11Provider = null;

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
        FNMTPlugin.pkcs11Provider = pkcs11Provider;
    }

    @Override
    public String getPIN() {
        // Returns no PIN; PKCS11Plugin obtains it through the VentanaPassword callback.
        return null;
    }

    private FNMTPlugin(final BigInteger sn, final String iDN, final ResourceBundle conf) throws ClientException {
        super();
        setSERIALNUMBER(sn);
        setIssuerDN(iDN);
        setConfig(conf);
        ALMACEN = "PKCS11";
    }

    /**
     * Later calls return the first instance unchanged, whatever arguments they pass.
     */
    public static NativeMethods getInstance(final BigInteger sn, final String idn, final ResourceBundle conf)
            throws ClientException {
        if (fnmtPlugin == null) {
            fnmtPlugin = new FNMTPlugin(sn, idn, conf);
        }
        return fnmtPlugin;
    }

    @Override
    public void endSign() {
        // The provider is deregistered by name before the references are dropped, so a later
        // initSign can register a new one.
        if (pkcs11Provider != null) {
            Security.removeProvider(pkcs11Provider.getName());
        }
        keyStore = null;
        pkcs11Provider = null;
    }

    @Override
    public String getPkcs11FilePath() {
        String systemRoot = null;

        if (OS.isWindowsUpperEqualToNT()) {
            systemRoot = System.getenv("SystemRoot");
            Traza.depurar(this.getClass(), "SystemRoot = " + systemRoot);
        }

        String windowsPath = null;
        // Without a usable SystemRoot, for example on non-Windows systems, the root-relative
        // "/WINDOWS/system32/PkcsV2GK.dll" is tried instead.
        if ((systemRoot == null) || systemRoot.trim().equals("")) {
            windowsPath = "/WINDOWS/system32/PkcsV2GK.dll";
        } else {
            windowsPath = systemRoot + "\\system32\\PkcsV2GK.dll";
        }

        final String[] strFiles = {
            windowsPath,
            "/usr/lib/opensc-pkcs11.so",
            "/usr/local/lib/opensc-pkcs11.so",
            "/lib/opensc-pkcs11.so"
        };
        File f;
        // The first path that exists is returned as an absolute path; if none exists the result is
        // null.
        for (int i = 0; i < strFiles.length; i++) {
            f = new File(strFiles[i]);
            if (f.exists()) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }

    @Override
    public String getPkcs11config() throws ClientException {
        String pkcs11config = null;

        // Only name and library are written, with no slot or showInfo lines; the non-Windows
        // string has no trailing line end. Unsupported systems are logged before the exception.
        if (OS.isWindowsUpperEqualToNT()) {
            pkcs11config = "name = FNMTMCU\r" + "library = " + getPkcs11FilePath() + "\r";
        } else if (OS.isLinux() || OS.isMac()) {
            pkcs11config = "name = FNMTMCU\n" + "library = " + getPkcs11FilePath();
        } else {
            Traza.traza(this.getClass(), "ERROR: -----> El sistema no esta soportado ");
            throw new ClientException("El sistema no esta soportado");
        }
        return pkcs11config;
    }

    @Override
    public String getVentanaPasswordTitulo() {
        if (OS.isWindowsUpperEqualToNT()) {
            // Resource key for the PIN window title; non-Windows systems share a generic key.
            return "ventana.contrasena.fnmt";
        } else {
            return "ventana.contrasena.linux";
        }
    }
}
