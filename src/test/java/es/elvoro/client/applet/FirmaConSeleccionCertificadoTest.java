/*
 * Runs the signing form's #seleccion page in the browser harness with two listaCa values. With
 * both CAs listed, the combo offers only the 12345678Z certificate, and the signed XML validates
 * with a certificate issued by the test CA. With only the other CA listed, a dialog reports that
 * no certificate is found and the Firmar button reports false.
 */
package es.elvoro.client.applet;

import static host.applet.EnNavegador.linea;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;

import org.junit.jupiter.api.Test;

import es.elvoro.ssgt.xmldsig.applet.ValidateXMLSign;
import host.Aplicacion;
import host.applet.EnNavegador;

/**
 * The applet offers the user's certificates issued by a CA of listaCa whose subject holds the DNI dniUsuario,
 * and signs with the chosen one. The profile holds "PRUEBA ... 12345678Z" (test CA) and "AJENO ... 87654321X" (AC Ajena).
 */
class FirmaConSeleccionCertificadoTest {

    private static final String AJENA = "cn%3Dac+ajena%2Co%3Dotra%2Cc%3Des";
    private static final String PRUEBAS = "cn%3Dac+pruebas+registro%2Cou%3Dregistro%2Co%3Delvoro%2Cc%3Des";

    @Test
    void ofreceLosCertificadosConElDniDelUsuarioYFirmaConElElegido() throws Exception {
        Aplicacion.arrancar();
        // The two URL-encoded DNs are joined by %25%25%25, the encoded form of %%%. The steps
        // after "--" produce the COMBO and VISITA lines the assertions read.
        String salida = EnNavegador.ejecutar(EnNavegador.FORMULARIO + "#seleccion", "listaCa=" + PRUEBAS + "%25%25%25" + AJENA,
                "--", "combo", "pulsar:Firmar", "visita");

        // Each assertion passes the whole harness output as its failure message, so a failing run
        // shows every line the script printed.
        assertEquals("PRUEBA APELLIDOUNO APELLIDODOS - NIF 12345678Z", linea(salida, "COMBO"), salida);
        assertEquals("POST https://localhost:8443/registro/respuestaDemo.jsp -> 200", linea(salida, "VISITA"), salida);
        String firmado = new String(Base64.getMimeDecoder().decode(linea(salida, "CAMPO solicitudFirmada.xml=")), "ISO-8859-1");
        ValidateXMLSign validacion = new ValidateXMLSign();
        assertTrue(validacion.validate(firmado));
        // X500Principal.getName() returns the RFC 2253 form, with no space after each comma, so
        // replace adds them to match the readable DN.
        assertEquals("CN=AC Pruebas registro, OU=registro, O=elvoro, C=ES",
                validacion.getX509CertificateSign().getIssuerX500Principal().getName().replace(",", ", "));
    }

    @Test
    void sinCertificadoDeLasCaDeLaListaAvisaYNoDejaFirmar() throws Exception {
        // Only the other CA is listed, so no profile certificate qualifies; Salir dismisses the
        // dialog before the buttons are read.
        String salida = EnNavegador.ejecutar(EnNavegador.FORMULARIO + "#seleccion", "listaCa=" + AJENA, "--", "opcion:Salir", "botones");

        assertTrue(linea(salida, "DIALOGO").startsWith("No se encuentra ning\u00fan certificado"), salida);
        assertEquals("false", linea(salida, "BOTON Firmar"), salida);
    }
}
