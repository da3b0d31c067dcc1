package es.elvoro.registro.requisitos;

import static host.applet.EnNavegador.linea;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import es.elvoro.util.certificados.CertificadoGenerico;
import host.Aplicacion;
import host.applet.EnNavegador;

/**
 * On identificacion.jsp, the chosen certificate goes in the form formContinuar to the secured area, whose filter
 * takes it into the session; one of a CA the registry does not accept is refused there.
 */
class AppletValidacionConSeleccionCertificadoTest {

    private String sesion;

    @Test
    void elCertificadoElegidoEntraEnLaSesionPorElFiltro() throws Exception {
        String salida = entrar("PRUEBA");

        assertEquals("POST https://localhost:8443/registro/webSegura/sabi/resultado.jsp -> 200", linea(salida, "VISITA"), salida);
        byte[] enviado = Base64.getMimeDecoder().decode(linea(salida, "CAMPO solicitanteCert="));
        assertArrayEquals(EnNavegador.certificado("Prueba 12345678Z"), enviado);
        assertEquals("12345678Z", ((CertificadoGenerico) certificadoDeLaSesion()).getDocumento());
    }

    @Test
    void elCertificadoDeOtraCaNoEntra() throws Exception {
        String salida = entrar("AJENO");

        assertTrue(linea(salida, "PAGINA").contains("Se ha producido un error"), salida);
        assertNull(certificadoDeLaSesion());
    }

    /** In a new session, identificacion.jsp: the user chooses the certificate and continues. */
    private String entrar(String certificado) throws Exception {
        Aplicacion.arrancar();
        String cookie = new URL(Aplicacion.HTTPS + "/identificacion.jsp").openConnection().getHeaderField("Set-Cookie");
        sesion = cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf('.'));
        return EnNavegador.ejecutar(Aplicacion.HTTPS + "/identificacion.jsp", "JSESSIONID=" + sesion, "--",
                "elegir:" + certificado, "pulsar:Continuar", "visita");
    }

    private Object certificadoDeLaSesion() throws Exception {
        return Aplicacion.arrancar().getSessionHandler().getSession(sesion).getAttribute("cert");
    }
}
