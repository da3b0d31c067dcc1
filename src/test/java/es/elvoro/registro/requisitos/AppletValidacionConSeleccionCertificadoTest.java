package es.elvoro.registro.requisitos;

import static host.applet.EnNavegador.linea;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import es.elvoro.util.certificados.CertificadoGenerico;
import host.Aplicacion;
import host.applet.EnNavegador;

/** B5: the chosen certificate goes in the form formContinuar to the secured area, whose filter takes it into the session. */
class AppletValidacionConSeleccionCertificadoTest {

    @Test
    void elCertificadoElegidoEntraEnLaSesionPorElFiltro() throws Exception {
        Aplicacion.arrancar();
        HttpURLConnection pagina = (HttpURLConnection) new URL(Aplicacion.HTTPS + "/respuestaDemo.jsp").openConnection();
        String cookie = pagina.getHeaderField("Set-Cookie");
        String sesion = cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf('.'));

        String salida = EnNavegador.ejecutar("validacionConSeleccion.properties", "JSESSIONID=" + sesion, "--",
                "elegir:PRUEBA", "pulsar:Continuar", "visita");

        assertEquals("POST https://localhost:8443/registro/webSegura/sabi/resultado.jsp -> 200", linea(salida, "VISITA"), salida);
        byte[] enviado = Base64.getMimeDecoder().decode(linea(salida, "CAMPO solicitanteCert="));
        assertArrayEquals(EnNavegador.certificado("Prueba 12345678Z"), enviado);
        CertificadoGenerico cert = (CertificadoGenerico) Aplicacion.arrancar().getSessionHandler().getSession(sesion).getAttribute("cert");
        assertEquals("12345678Z", cert.getDocumento());
    }
}
