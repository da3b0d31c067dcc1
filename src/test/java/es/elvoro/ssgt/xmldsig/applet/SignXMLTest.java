/*
 * Checks that SignXML signs a small request document and that ValidateXMLSign accepts the result.
 * A PKCS#12 CA key and certificate are loaded once and shared by both tests. The signed output
 * must name RSA-SHA256 and a SHA-256 digest, and must stay valid when a line break is added after
 * the signature. Altering a signed value must make validation throw. A document without the
 * SolicitudFirmada root element must fail to sign.
 */
package es.elvoro.ssgt.xmldsig.applet;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.elvoro.ssgt.xmldsig.exceptions.SignXMLException;

/** The XAdES-BES signature the applets make (SignXML) and the registry checks (ValidateXMLSign), SignXML.properties. */
class SignXMLTest {

    /**
     * The root carries the ds and etsi prefixes and an ID, and the inner solicitud has its own ID;
     * its importe of 100 is the value the tamper check changes.
     */
    private static final String SOLICITUD = "<SolicitudFirmada xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\" "
            + "xmlns:etsi=\"http://uri.etsi.org/01903/v1.2.2#\" ID=\"SolicitudFirmada\"><solicitud ID=\"SolicitudID\">"
            + "<nif>12345678Z</nif><importe>100</importe></solicitud></SolicitudFirmada>";
    private static PrivateKey clave;
    private static X509Certificate certificado;

    @BeforeAll
    static void clave() throws Exception {
        // The key and the certificate are both read under the alias "ca", and the same password
        // opens the store and the key.
        KeyStore ca = KeyStore.getInstance("PKCS12");
        try (InputStream in = SignXMLTest.class.getResourceAsStream("/ca/ca.p12")) {
            ca.load(in, "changeit".toCharArray());
        }
        clave = (PrivateKey) ca.getKey("ca", "changeit".toCharArray());
        certificado = (X509Certificate) ca.getCertificate("ca");
    }

    @Test
    void laFirmaValidaHastaQueSeCambiaLoFirmado() throws Exception {
        String firmado = new String(new SignXML().signFile(clave, certificado, SOLICITUD), StandardCharsets.UTF_8);
        // validate returns true here; a broken signature makes it throw SignXMLException instead
        // of returning false, as the last check relies on.
        assertTrue(new ValidateXMLSign().validate(firmado));
        assertTrue(firmado.contains("#rsa-sha256") && firmado.contains("xmlenc#sha256"), firmado);
        // a line break after the signature: the signed document's last child is then text
        assertTrue(new ValidateXMLSign().validate(firmado.replace("</SolicitudFirmada>", "\n</SolicitudFirmada>")));
        // Changing importe from 100 to 900 alters signed content, so the digest no longer matches
        // and validation must throw.
        assertThrows(SignXMLException.class,
                () -> new ValidateXMLSign().validate(firmado.replace("<importe>100<", "<importe>900<")));
    }

    @Test
    void sinElElementoDondeVaLaFirmaNoSeFirma() {
        // The element with ID SolicitudID is present, but there is no SolicitudFirmada root around
        // it.
        assertThrows(SignXMLException.class, () -> new SignXML().signFile(clave, certificado, "<otra ID=\"SolicitudID\"/>"));
    }
}
