/*
 * Checks the entry filter of the secured area. Over HTTPS, a request with the holder's certificate
 * in solicitanteCert returns 200 and leaves a certificate object in the server session. Its name,
 * two surnames and document number come from the certificate. Over plain HTTP, the same request is
 * redirected to the error page.
 */
package es.elvoro.util.registro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.elvoro.util.certificados.CertificadoGenerico;

import java.net.URLEncoder;

import org.junit.jupiter.api.Test;

import es.elvoro.util.registro.Pruebas.Navegador;
import host.Aplicacion;

/** The filter entrada: the secured area takes HTTPS, and puts the holder's certificate, found valid by @firma, in the session. */
class EntradaTest {

    @Test
    void elCertificadoDelTitularQuedaEnLaSesion() throws Exception {
        Navegador n = Navegador.conCertificado(Pruebas.TITULAR);

        assertEquals(200, n.codigo);
        // The session is read directly from the running server, using the id from the cookie.
        CertificadoGenerico cert = (CertificadoGenerico) n.sesionEnElServidor().getAttribute("cert");
        assertEquals("ANA", cert.getNombre());
        // SURNAME "GARCIA LOPEZ" is split into two surnames: GARCIA and LOPEZ.
        assertEquals("GARCIA", cert.getApellido1());
        assertEquals("LOPEZ", cert.getApellido2());
        assertEquals("12345678Z", cert.getDocumento());
    }

    @Test
    void porHttpSeRechazaYSeVaALaPaginaDeError() throws Exception {
        Navegador n = new Navegador();
        n.get(Aplicacion.HTTP + "/webSegura/sabi/resultado.jsp?solicitanteCert="
                + URLEncoder.encode(Pruebas.TITULAR.base64(), "UTF-8"));

        assertEquals(302, n.codigo);
        assertTrue(n.location.endsWith("/registro/errorInf.jsp"), n.location);
    }
}
