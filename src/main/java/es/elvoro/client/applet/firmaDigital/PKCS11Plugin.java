/*
 * Shared base for plugins that reach a token through SunPKCS11. Subclasses supply the config text,
 * library path, window-title key and storage for the provider and key store. The base turns the
 * config into a provider by passing it to configure on the installed SunPKCS11 with a "--" prefix,
 * which makes configure read it as inline text rather than a file name. It then registers the
 * provider, opens the key store with a password-window callback and maps each X509 certificate to
 * that store. isPresent probes the same steps, and getKeyStore adds PIN retries.
 */
package es.elvoro.client.applet.firmaDigital;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.Firma;
import es.elvoro.client.applet.firmaDigital.utils.CompruebaExcepcionPIN;
import es.elvoro.client.applet.i18n.I18nApplet;
import es.elvoro.client.applet.traza.Traza;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Locale;

@SuppressWarnings("restriction")
public abstract class PKCS11Plugin extends BasePlugin {

    protected abstract String getPkcs11config() throws ClientException;
    protected abstract String getVentanaPasswordTitulo();
    protected abstract String getPkcs11FilePath();
    protected abstract void setPkcs11Provider(Provider pkcs11Provider);
    protected abstract Provider getPkcs11Provider();
    protected abstract void setKeyStore(KeyStore ks);
    protected abstract KeyStore getKeyStore();
    @Override
    public abstract String getPIN();
    /**
     * Subclasses must undo the Security registration made by initSign or isPresent.
     */
    public abstract void endSign();

    @Override
    public void initSign() throws ClientException {
        try {
            Provider pkcs11Provider = null;
            // An unsupported system makes getPkcs11config throw; the catch below logs the error
            // and rewraps it.
            String pkcs11config = getPkcs11config();


            InputStream confStream = new ByteArrayInputStream(pkcs11config.getBytes());
            // Looked up by name so that a JRE without SunPKCS11 fails here and is caught, not
            // at class load.
            pkcs11Provider = Security.getProvider("SunPKCS11").configure("--" + pkcs11config);

            // Security.addProvider does nothing and returns -1 if a provider with the same name is
            // already installed.
            Security.addProvider(pkcs11Provider);

            KeyStore.Builder builder = KeyStore.Builder.newInstance("PKCS11", pkcs11Provider, new KeyStore.CallbackHandlerProtection(new VentanaPassword(I18nApplet.traducir(this.getVentanaPasswordTitulo(), Firma.localeParam))));
            // Obtaining the store triggers the VentanaPassword prompt. There is no retry here, so
            // a wrong PIN ends in ClientException; FirefoxPlugin uses getKeyStore for retries.
            KeyStore keyStoretmp = builder.getKeyStore();
            keyStoretmp.load(null, null);

            // Mapeo de los certificados del almacen
            Enumeration<String> alias = keyStoretmp.aliases();

            String alia;
            while (alias.hasMoreElements()) {
                alia = alias.nextElement();
                Certificate cert = keyStoretmp.getCertificate(alia);
                if (cert instanceof X509Certificate) {
                    // Each certificate is mapped to the store it came from, so signing can later
                    // find the right store.
                    this.getMapeosCertificados().put ( (X509Certificate) cert, keyStoretmp);
                }

            }
        }  catch (Exception e) {
            Traza.excepcion( this.getClass(), e);
            throw new ClientException( e );

        }
        // Reached only when every step succeeded; any exception skips it.
        this.setInit(true);
    }

    @SuppressWarnings("resource")
    public boolean isPresent() {
        ByteArrayInputStream in = null;
        try {
            String pkcs11config = getPkcs11config();
            Traza.traza(this.getClass(), "Obtenido path " + getPkcs11FilePath());

            in = new ByteArrayInputStream(pkcs11config.getBytes());
            Provider pkcs11Provider = Security.getProvider("SunPKCS11").configure("--" + pkcs11config);

            // Kept through the subclass setter so that the subclass endSign can deregister it.
            setPkcs11Provider(pkcs11Provider);
            Security.addProvider(this.getPkcs11Provider());

            @SuppressWarnings("unused")
            KeyStore.Builder builder = KeyStore.Builder.newInstance("PKCS11", getPkcs11Provider(), new KeyStore.CallbackHandlerProtection(new VentanaPassword(I18nApplet.traducir(this.getVentanaPasswordTitulo(), Firma.localeParam))));

            Traza.traza(this.getClass(), "Saliendo true ...");
            return true;
        } catch (Exception ex) {
            Traza.excepcion(this.getClass(), ex );

            // The fallback repeats the configuration and also opens the store, which prompts for
            // the PIN, and saves it with setKeyStore. Any failure here returns false.
            try {

                InputStream in2 = new ByteArrayInputStream(getPkcs11config().getBytes());
                setPkcs11Provider( Security.getProvider("SunPKCS11").configure("--" + getPkcs11config()) );
                Security.addProvider(getPkcs11Provider());

                KeyStore.Builder builder = KeyStore.Builder.newInstance("PKCS11", getPkcs11Provider(), new KeyStore.CallbackHandlerProtection(new VentanaPassword(I18nApplet.traducir(this.getVentanaPasswordTitulo(),  Firma.localeParam))));
                setKeyStore( builder.getKeyStore() );

                Traza.traza(this.getClass(), "Saliendo true ...");
                return true;
            } catch (KeyStoreException e) {
                Traza.excepcion(this.getClass(), e );
                return false;
            } catch (Throwable e) {
                Traza.excepcion(this.getClass(), e );
                return false;
            }

        }

    }


    /**
     * Tries the builder once. If CompruebaExcepcionPIN reports a PIN error, it tries up to two
     * more times, each with a new builder and window on the same provider. Example: wrong, wrong,
     * right returns the store from the third try; three wrong PINs, or any non-PIN error, return
     * null.
     */
    protected KeyStore getKeyStore(KeyStore.Builder builder, String literalInternacionalizacion, Locale locale, Provider pkcs11Provider) {
        KeyStore keyStoreTmp = null;
        try {
            keyStoreTmp = builder.getKeyStore();
        } catch (Throwable e) {


            // Si el fallo es por el PIN se vuelve a pedir, como mucho dos veces mas
            if (CompruebaExcepcionPIN.comprobar(e, locale)) {
                for (int n = 0; n < 2; n++) {
                    builder = KeyStore.Builder.newInstance("PKCS11", pkcs11Provider, new KeyStore.CallbackHandlerProtection(new VentanaPassword(I18nApplet.traducir(literalInternacionalizacion, locale))));
                    try {
                        keyStoreTmp = builder.getKeyStore();
                        break;
                    } catch (Throwable e2) {
                        if (CompruebaExcepcionPIN.comprobar(e2, locale)) {
                            // A further PIN error moves to the next attempt; any other error ends
                            // the loop with keyStoreTmp still null.
                            continue;
                        }
                        break;
                    }
                }

            }
        }
        return keyStoreTmp;
    }
}
