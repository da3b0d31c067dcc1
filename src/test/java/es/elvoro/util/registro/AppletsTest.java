/*
 * Calls the servlets the signing applets use, through Navegador.objeto, which posts one serialized
 * Java object and reads one back. ValidateCertificate answers TRUE for the holder's certificate.
 * It answers an exception with the message "NO VALIDO" for an expired certificate and for one from
 * an unknown CA. The demo upload answers the path of its result page. ErrorApplet answers an
 * error-page URL for ClientException and TRUE for any other class name tried. DownloadCAs returns
 * a list that holds the test CA.
 */
package es.elvoro.util.registro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

import es.elvoro.util.registro.Pruebas.Clave;
import es.elvoro.util.registro.Pruebas.Navegador;

/** What the signing applets ask the web app: ValidateCertificate, UploadSignedObjectDemo, ErrorApplet, the CA list. */
class AppletsTest {

    @Test
    void elCertificadoSeValidaEnAfirma() throws Exception {
        Navegador n = Navegador.conCertificado(Pruebas.TITULAR);
        // With a shift of minus 60 days, notBefore is about 60 days ago and notAfter is 60 − 30 =
        // 30 days ago, so the certificate has already expired.
        Clave caducado = Pruebas.CA_REGISTRO.emite("CN=CADUCADO, SERIALNUMBER=00000003A, C=ES", -60 * Pruebas.DIA);
        // This CA is self-signed and is never saved to the CA table.
        Clave otraCA = Clave.ca("CN=Otra CA, C=ES").emite("CN=AJENO, SERIALNUMBER=00000004G, C=ES", 0);

        assertEquals(Boolean.TRUE, n.objeto("/webSegura/ValidateCertificate", Pruebas.TITULAR.cert));
        for (Clave c : new Clave[] { caducado, otraCA }) {
            Object res = n.objeto("/webSegura/ValidateCertificate", c.cert);
            // A rejection comes back as a serialized exception object in the answer; it is not
            // thrown.
            assertEquals("NO VALIDO", ((Exception) res).getMessage());
        }
    }

    @Test
    void laPruebaDeFirmaDevuelveSuPagina() throws Exception {
        Navegador n = Navegador.conCertificado(Pruebas.TITULAR);

        Object res = n.objeto("/webSegura/UploadSignedObjectDemo", "<prueba>firmada</prueba>");

        assertEquals("/registro/respuestaDemo.jsp", res);
        // Relative paths are resolved against the HTTPS base, so the /registro prefix of the
        // answer is left out here.
        assertTrue(n.get("/respuestaDemo.jsp").contains("correctamente"));
    }

    @Test
    void unErrorDelAppletConMensajeLlevaALaPaginaDeError() throws Exception {
        Navegador n = Navegador.conCertificado(Pruebas.TITULAR);
        HashMap<String, String> error = new HashMap<String, String>();
        error.put("nombre", "es.elvoro.client.applet.ClientException");
        error.put("mensaje", "sin tarjeta");

        Object res = n.objeto("/webSegura/ErrorApplet", error);

        // The cookie looks like "JSESSIONID=abc.x", and the expected URL uses the id up to its
        // last dot, "abc".
        String id = n.sesion.substring(n.sesion.indexOf('=') + 1);
        assertEquals("/registro/errorInf.jsp;jsessionid=" + id.substring(0, id.lastIndexOf('.')) + "?msgError=1", res);
        assertTrue(n.get("/errorInf.jsp?msgError=1").contains("error en la firma de la solicitud: sin tarjeta"));
        // With a class name other than ClientException, the same call answers TRUE instead of a
        // page URL.
        error.put("nombre", "java.lang.IllegalStateException");
        assertEquals(Boolean.TRUE, n.objeto("/webSegura/ErrorApplet", error));
    }

    @Test
    void laListaDeCAsLlevaLasDeLaTabla() throws Exception {
        // No session, and null is serialized as the request body.
        List<?> cas = (List<?>) new Navegador().objeto("/DownloadCAs", null);

        assertTrue(cas.contains(Pruebas.CA_REGISTRO.cert));
    }
}
