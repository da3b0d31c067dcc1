/*
 * Checks timestamping against the running application. One test runs ClienteTSA.main and looks for
 * the response banner in its console output. The other signs a small application with the test CA
 * key, has ClienteTSA stamp it, and checks that the stamp covers the signature value and sits
 * inside SignatureTimeStamp. Both need the application started once before them.
 */
package es.elvoro.afirma.tsa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import es.elvoro.ssgt.xmldsig.applet.SignXML;
import es.elvoro.ssgt.xmldsig.applet.ValidateXMLSign;

import host.Aplicacion;

/** RFC 3161 timestamps from the TSA stand-in of the running web app (/registro/stubs/tsa, tsa.properties). */
class ClienteTSATest {

    @BeforeAll
    static void arrancar() throws Exception {
        Aplicacion.arrancar();
    }

    @Test
    void elMainObtieneUnSelloDeTiempo() {
        // main writes to System.out, so its output goes to a buffer; autoflush makes each print
        // reach it, and finally restores the console even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(salida, true));
        try {
            ClienteTSA.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The message carries the full output, so a failure shows what was printed.
        assertTrue(salida.toString().contains("Respuesta RFC 3161:\n----------RESPUESTA-------------\n"), salida.toString());
    }

    /** The signature of a signed application gets the TSA's stamp of its value as an unsigned property. */
    @Test
    void elXmlFirmadoLlevaElSelloDeSuFirma() throws Exception {
        KeyStore ca = KeyStore.getInstance("PKCS12");
        // The CA keystore is a classpath resource; try-with-resources closes the stream.
        try (InputStream in = getClass().getResourceAsStream("/ca/ca.p12")) {
            ca.load(in, "changeit".toCharArray());
        }
        // Signs a minimal application whose root has an ID and declares the ds and etsi prefixes
        // that the later lookups use by name.
        String firmado = new String(new SignXML().signFile((PrivateKey) ca.getKey("ca", "changeit".toCharArray()),
                (X509Certificate) ca.getCertificate("ca"), "<SolicitudFirmada xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\" "
                + "xmlns:etsi=\"http://uri.etsi.org/01903/v1.2.2#\" ID=\"SolicitudFirmada\"><solicitud ID=\"SolicitudID\">"
                + "<nif>12345678Z</nif></solicitud></SolicitudFirmada>"), "UTF-8");
        ClienteTSA cliente = new ClienteTSA(firmado);

        String sellado = cliente.getXmlFirmadoYSellado();
        // The stamped document must still validate, so adding the stamp must leave the signed
        // content intact.
        assertTrue(new ValidateXMLSign().validate(sellado));
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(sellado)));
        // MIME decoding tolerates line breaks inside the Base64 text, which the basic decoder
        // would reject.
        byte[] firma = Base64.getMimeDecoder().decode(doc.getElementsByTagName("ds:SignatureValue").item(0).getTextContent());
        // The token's imprint equals the SHA-256 of the decoded signature bytes, so the stamp is
        // over the signature value.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(firma),
                cliente.getToken().getTimeStampInfo().getMessageImprintDigest());
        Element sello = (Element) doc.getElementsByTagName("etsi:EncapsulatedTimeStamp").item(0);
        assertEquals("etsi:SignatureTimeStamp", sello.getParentNode().getNodeName());
        // The embedded token is byte for byte the one the client received.
        assertArrayEquals(cliente.getToken().getEncoded(), Base64.getMimeDecoder().decode(sello.getTextContent()));
        // a line break after the signature: the signed document's last child is then text
        assertTrue(new ValidateXMLSign().validate(
                new ClienteTSA(firmado.replace("</SolicitudFirmada>", "\n</SolicitudFirmada>")).getXmlFirmadoYSellado()));
    }
}
