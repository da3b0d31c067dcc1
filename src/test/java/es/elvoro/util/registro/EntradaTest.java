package es.elvoro.util.registro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.elvoro.util.certificados.CertificadoGenerico;

import java.net.URLEncoder;

import org.junit.jupiter.api.Test;

import es.elvoro.util.registro.Pruebas.Clave;
import es.elvoro.util.registro.Pruebas.Navegador;
import host.Aplicacion;

/** A1 filter entrada and A3 @firma: the secured area takes HTTPS and a certificate that @firma finds valid. */
class EntradaTest {

    @Test
    void elCertificadoDelTitularQuedaEnLaSesion() throws Exception {
        Navegador n = Navegador.conCertificado(Pruebas.TITULAR);

        assertEquals(200, n.codigo);
        CertificadoGenerico cert = (CertificadoGenerico) n.sesionEnElServidor().getAttribute("cert");
        assertEquals("ANA", cert.getNombre());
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

    @Test
    void unCertificadoCaducadoODeOtraCANoEntra() throws Exception {
        Clave caducado = Pruebas.CA_REGISTRO.emite("CN=CADUCADO, SERIALNUMBER=00000001R, C=ES", -60 * Pruebas.DIA);
        Clave otraCA = Clave.ca("CN=CA desconocida, C=ES").emite("CN=AJENO, SERIALNUMBER=00000002W, C=ES", 0);
        for (Clave c : new Clave[] { caducado, otraCA }) {
            Navegador n = Navegador.conCertificado(c);

            assertEquals(302, n.codigo);
            assertTrue(n.location.endsWith("/registro/errorInf.jsp"), n.location);
            assertNull(n.sesionEnElServidor().getAttribute("cert"));
        }
    }
}
