package es.elvoro.registro.requisitos;

import static host.applet.EnNavegador.linea;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Aplicacion;
import host.applet.EnNavegador;

/**
 * On requisitos.jsp, the applet lists the user's certificates that chain to the CAs of the registry's CA table
 * (DownloadCAs), and Continuar goes to identificacion.jsp. Of the profile's two, "PRUEBA" is issued by the table's test CA, "AJENO" is not.
 */
class AppletValidacionTest {

    @Test
    void listaLosCertificadosDeLasCaDelRegistroYContinua() throws Exception {
        Aplicacion.arrancar();

        String salida = EnNavegador.ejecutar(Aplicacion.HTTPS + "/requisitos.jsp?idprocedimiento=101", "--", "texto", "pulsar:Continuar", "visita");

        String texto = linea(salida, "TEXTO");
        assertTrue(texto.contains("PRUEBA APELLIDOUNO APELLIDODOS - NIF 12345678Z"), salida);
        assertFalse(texto.contains("AJENO"), texto);
        assertTrue(linea(salida, "VISITA").startsWith("GET https://localhost:8443/registro/identificacion.jsp "), salida);
    }
}
