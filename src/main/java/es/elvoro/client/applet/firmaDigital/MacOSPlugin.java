/*
 * Reads signing certificates from the macOS keychain through the Apple provider's KeychainStore
 * rather than through PKCS#11. initSign loads that store, maps each X509 certificate to it,
 * prepares a Signature for ALGORITMOCIFRADO, and marks the plugin initialised. Each checked
 * failure is logged with the provider name and rethrown as ClientException. getInstance keeps one
 * instance, and endSign has nothing to release.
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
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class MacOSPlugin extends BasePlugin{

    /**
     * Provider name passed together with ALMACEN to KeyStore.getInstance; it is set only in the
     * constructor.
     */
    private String  PROVEEDOR;
    private static  MacOSPlugin macOSPlugin = null;

    private MacOSPlugin(BigInteger sn,String iDN, ResourceBundle conf) throws ClientException {
        super();
        setSERIALNUMBER( sn );
        setIssuerDN(iDN);
        setConfig(conf);
        PROVEEDOR = "Apple";
        ALMACEN = "KeychainStore";
    }

    /**
     * This plugin supplies no PIN.
     */
    public String getPIN(){return null;}


    /**
     * Only the first call's arguments are kept; there is no way to reset the instance.
     */
    public static NativeMethods getInstance(BigInteger sn,String idn, ResourceBundle conf) throws ClientException {
        if (macOSPlugin == null) {
            macOSPlugin = new MacOSPlugin(sn, idn, conf);
        }
        return macOSPlugin;
    }


    /**
     * Empty because initSign registers nothing with Security.
     */
    public void endSign() {
    }

    @Override
    public void initSign() throws ClientException {

        try {
            KeyStore keyStoreTmp = KeyStore.getInstance(ALMACEN, PROVEEDOR);
            // Loaded with a null stream and a null password, so no credentials are passed in from
            // this code.
            keyStoreTmp.load(null, null);
            Enumeration<String> alias = keyStoreTmp.aliases();

            String alia;
            while (alias.hasMoreElements()) {
                alia = alias.nextElement();
                Certificate cert = keyStoreTmp.getCertificate(alia);
                if (cert instanceof X509Certificate) {
                    this.getMapeosCertificados().put ( (X509Certificate) cert, keyStoreTmp);
                }
            }

            // Signature.getInstance without a provider name picks the first installed provider
            // that supports ALGORITMOCIFRADO.
            this.setSignature ( Signature.getInstance( ALGORITMOCIFRADO ) );
            this.setInit(true);
            return ;
        }  catch (KeyStoreException e) {
            Traza.traza(this.getClass(), "ERROR: KeyStoreException " + PROVEEDOR);
            Traza.excepcion(this.getClass(),e);
            throw new ClientException(e);
        } catch (NoSuchProviderException e) {
            Traza.traza(this.getClass(), "ERROR: NoSuchProviderException " + PROVEEDOR);
            Traza.excepcion(this.getClass(),e);
            throw new ClientException(e);
        } catch (NoSuchAlgorithmException e) {
            Traza.traza(this.getClass(), "ERROR: NoSuchAlgorithmException " + PROVEEDOR);
            Traza.excepcion(this.getClass(),e);
            throw new ClientException(e);
        }  catch (CertificateException e) {
            Traza.traza(this.getClass(), "ERROR: CertificateException " + PROVEEDOR);
            Traza.excepcion(this.getClass(),e);
            throw new ClientException(e);
        }catch (IOException e) {
            Traza.traza(this.getClass(), "ERROR: IOException " + PROVEEDOR);
            Traza.excepcion(this.getClass(),e);
            throw new ClientException(e);
        }
    }


}
