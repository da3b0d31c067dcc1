/*
 * Collects signing certificates from the browser's PKCS#11 module and from the card plugins in one
 * pass. initSign registers a SunPKCS11 provider configured from MozillaUtils, opens its key store
 * through PKCS11Plugin.getKeyStore with PIN retries, and maps each X509 certificate to that store.
 * It then runs initSign on DNIePlugin (Windows only), FNMTPlugin and CamerfirmaPlugin, logging and
 * ignoring their failures. The provider, key store and singleton are static; endSign removes the
 * provider and clears the singleton, so the next getInstance builds a new object.
 */
package es.elvoro.client.applet.firmaDigital;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.Firma;
import es.elvoro.client.applet.NativeMethods;
import es.elvoro.client.applet.firmaDigital.utils.MozillaUtils;
import es.elvoro.client.applet.firmaDigital.utils.OS;
import es.elvoro.client.applet.i18n.I18nApplet;
import es.elvoro.client.applet.traza.Traza;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;

public class FirefoxPlugin extends PKCS11Plugin {
    private static MozillaUtils mozilla = new MozillaUtils();
    private static FirefoxPlugin firefoxPlugin = null;
    private static Provider pkcs11Provider = null;
    private static KeyStore keyStore = null;
    private  HashMap<KeyStore, X509Certificate> mapeosCertificados= new HashMap<>();

    public FirefoxPlugin() {
        // Fails on purpose; instances must come from getInstance.
        throw new RuntimeException("Metodo no permitido. Llame a getInstance ");
    }

    private FirefoxPlugin(BigInteger sn,String iDN, ResourceBundle conf) throws ClientException {
        super();
        setSERIALNUMBER( sn );
        setIssuerDN(iDN);
        setConfig(conf);
        ALMACEN = "PKCS11";
    }

    @SuppressWarnings("unused")
    @Override
    public void initSign() throws ClientException{
        Traza.traza(this.getClass(), "Estamos en initSign de FirefoxPlugin tuneao");

        // The provider is configured only while the static field is null. A failure in configure
        // is logged and swallowed, which leaves the field null for the builder below.
        if (pkcs11Provider == null) {
            InputStream confStream = new ByteArrayInputStream(getPkcs11config().getBytes());

            Class<?> sunPkcs11Class;

            try{
                pkcs11Provider = Security.getProvider("SunPKCS11").configure("--" + getPkcs11config());

                Security.addProvider(pkcs11Provider);
            }
            catch(Exception e){
                Traza.excepcion(this.getClass(), e);
            }

        }
        // The password window title comes from the translated resource key returned by
        // getVentanaPasswordTitulo.
        KeyStore.Builder builder = KeyStore.Builder.newInstance("PKCS11", pkcs11Provider, new KeyStore.CallbackHandlerProtection(new VentanaPassword(I18nApplet.traducir(this.getVentanaPasswordTitulo(), Firma.localeParam))));
        // Uses the retrying helper: after a PIN failure it prompts up to two more times. It can
        // return null, in which case load throws and the Throwable handler below logs it.
        KeyStore keyStoretmp =  this.getKeyStore(builder, this.getVentanaPasswordTitulo(), Firma.localeParam, pkcs11Provider);

        try {

            keyStoretmp.load(null, null);
            Traza.consola(this.getClass(), "keyStoretmp.load ");
            Enumeration<String> alias = keyStoretmp.aliases();

            String alia;
            while (alias.hasMoreElements()) {
                alia = alias.nextElement();
                Certificate cert = keyStoretmp.getCertificate(alia);
                if (cert instanceof X509Certificate) {
                    Traza.consola(this.getClass(), "xxxxxxxxx cert instanceof X509Certificate alias "+ alia);
                    // No duplicar certificados
                    if (this.getMapeosCertificados().get((X509Certificate) cert) == null) {
                        // A certificate that is already mapped keeps its first store, so a
                        // repeated initSign does not replace entries.
                        this.getMapeosCertificados().put((X509Certificate) cert, keyStoretmp);
                        Traza.consola(this.getClass(), "getMapeosCertificados().put");
                    }
                }

            }
        } catch (Throwable e) {
            Traza.traza(this.getClass(), "####### ERROR AL INICIAR EL FIREFOX");
            Traza.excepcion(this.getClass(), e);
        }
        // Each card plugin runs in its own try block, so one failure does not stop the others or
        // the final setInit(true).
        if(OS.isWindowsUpperEqualToNT()){
            try {

                Traza.traza(this.getClass(), "Probamos el DNIe");
                DNIePlugin dni = (DNIePlugin) DNIePlugin.getInstance(
                        this.getSERIALNUMBER(), this.getIssuerDN(), this.getConfig());
                dni.initSign();
            }catch (Exception e) {
                Traza.traza(this.getClass(), "####### ERROR AL INICIAR EL DNIe");
                Traza.excepcion(this.getClass(), e);
            }
        }
        try {

            Traza.traza(this.getClass(), "Probamos el CERES");
            FNMTPlugin fnmt = (FNMTPlugin) FNMTPlugin.getInstance(
                    this.getSERIALNUMBER(), this.getIssuerDN(), this.getConfig());
            fnmt.initSign();

        }catch (Exception e) {
            Traza.traza(this.getClass(), "####### ERROR AL INICIAR EL CERES");
            Traza.excepcion(this.getClass(), e);
        }
          try {

              Traza.traza(this.getClass(), "Probamos el CamerFirma");
              CamerfirmaPlugin camer = (CamerfirmaPlugin) CamerfirmaPlugin.getInstance(
                      this.getSERIALNUMBER(), this.getIssuerDN(), this.getConfig());
              camer.initSign();
          }catch (Exception e) {
              Traza.traza(this.getClass(), "####### ERROR AL INICIAR EL CamerfirmaPlugin");
              Traza.excepcion(this.getClass(), e);
          }
        // Set even if every store failed to load; callers see an initialised plugin with whatever
        // certificates were mapped.
        this.setInit(true);
    }

    @Override
    public Provider getPkcs11Provider() {
        return pkcs11Provider;
    }

    @Override
    public void setPkcs11Provider(final Provider pkcs11Provider) {
        FirefoxPlugin.pkcs11Provider = pkcs11Provider;
    }

    @Override
    public KeyStore getKeyStore() {
        return keyStore;
    }

    @Override
    public void setKeyStore(final KeyStore keyStore) {
        FirefoxPlugin.keyStore = keyStore;
    }

    @Override
    public String getPIN() {
        // Returns whatever the static VentanaPassword holder last collected.
        return VentanaPassword.getPassword();
    }

    /**
     * Arguments are used only when no instance exists, either on the first call or after endSign
     * has cleared it.
     */
    public static NativeMethods getInstance(BigInteger sn,String idn, ResourceBundle conf) throws ClientException {
        if (firefoxPlugin == null) {
            firefoxPlugin = new FirefoxPlugin(sn, idn, conf);
        }

        return firefoxPlugin;
    }

    public static String getProfilePath() {
        return mozilla.getCurrentProfiledir();
    }


    @Override
    public void endSign() {
        Traza.consola(this.getClass(),"metodo endSing, se ejecuta Security.removeProvider");

        // Nothing to remove if initSign never produced a provider.
        if (pkcs11Provider != null) {
            // Deregistered by name; skipped when initSign never produced a provider.
            Security.removeProvider(pkcs11Provider.getName());
        }

        pkcs11Provider = null;
        // Dropping the singleton means the next getInstance creates a fresh plugin; this object is
        // also marked uninitialised.
        firefoxPlugin = null;
        this.setInit(false);

    }


    @Override
    public boolean isPresent(){
        // Always true, which skips the provider probe in PKCS11Plugin.isPresent.
        return true;
    }

    @Override
    protected String getPkcs11FilePath(){
        // The module path and the config text both come from MozillaUtils.
        return mozilla.getAbsoluteApplicationPath();
    }

    @Override
    public String getPkcs11config() throws ClientException {
        return mozilla.getPkcs11ConfigInputStream();
    }

    @Override
    public String getVentanaPasswordTitulo() {
        return "ventana.contrasena.firefox";
    }


}
