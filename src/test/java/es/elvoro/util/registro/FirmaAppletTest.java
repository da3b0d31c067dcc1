/*
 * Runs the signing applet from start to finish. A registration form is filled in and sent with a
 * browser-profile certificate, then registrar.jsp runs in EnNavegador in that session, clicks
 * Firmar and logs its visits. The browser must land on the result page, and that page must show
 * the record number stored in the session. The database must link the record to the applicant's
 * document, and the signed XML saved under the record id must validate.
 */
package es.elvoro.util.registro;

import static host.applet.EnNavegador.linea;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.elvoro.registro.electronico.AsientoType;
import es.elvoro.ssgt.xmldsig.applet.ValidateXMLSign;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import es.elvoro.util.registro.Pruebas.Navegador;
import host.Aplicacion;
import host.applet.EnNavegador;

/**
 * In the session where the application form was sent (registrar), FirmaApplet on registrar.jsp downloads the
 * application, has the certificate validated, signs with the browser profile's key, uploads it and goes to the
 * result page.
 */
class FirmaAppletTest {

    @Test
    void laSolicitudFirmadaEnElAppletQuedaRegistrada() throws Exception {
        Navegador n = RegistroTest.rellenar(EnNavegador.certificado("Prueba 12345678Z"), RegistroTest.FICHERO);

        // The session cookie is passed so that the applet works in the session where the form was
        // sent.
        String salida = EnNavegador.ejecutar(Aplicacion.HTTPS + "/webSegura/registrar.jsp", n.sesion, "--", "pulsar:Firmar", "visita");

        assertEquals("GET https://localhost:8443/registro/webSegura/sabi/resultado.jsp -> 200", linea(salida, "VISITA"), salida);
        AsientoType asiento = (AsientoType) n.sesionEnElServidor().getAttribute("asiento");
        assertTrue(linea(salida, "PAGINA").contains(asiento.getNumeroRegistro()), salida);
        int id = asiento.getAsientoId();
        assertEquals("12345678Z", RegistroTest.sql("SELECT s.documento FROM Asiento a JOIN Solicitante s ON a.solicitante_id = s.solicitante_id WHERE a.asiento_id = " + id));
        // The signed file is stored as target/ALMACEN/<record id>/solicitudFirmada.xml and is read
        // as ISO-8859-1.
        String firmada = new String(Files.readAllBytes(new File("target/ALMACEN/" + id, "solicitudFirmada.xml").toPath()), StandardCharsets.ISO_8859_1);
        ValidateXMLSign validacion = new ValidateXMLSign();
        assertTrue(validacion.validate(firmada));
        // The signer's certificate becomes available only after validate has run.
        assertEquals(4097, validacion.getX509CertificateSign().getSerialNumber().intValue());
    }
}
