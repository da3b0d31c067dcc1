/*
 * Tests the started web app through the test Navegador, mostly over plain HTTP. The image proxy
 * must return a webapp image byte for byte with type image/png, and must answer 302 when a url
 * parameter is added. A request for a text file must redirect to errorInf.jsp, write an entry to
 * logs/index.html and lead to a page with the error text. The Observador listener must delete the
 * file repository on context destruction and create it again on initialization. Two registry mains
 * must print data from the CA table and from an XML file.
 */
package es.elvoro.util.registro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.elvoro.util.registro.dao.CACertificatesRepository;
import es.elvoro.util.registro.listener.Observador;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletContextEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.elvoro.util.registro.Pruebas.Navegador;
import host.Aplicacion;

/** The web app's own services: imgProxy, MCULogger, Observador; and the registry's mains. */
class AplicacionWebTest {

    /**
     * This path is relative to the working directory, so the tests must run from the project root.
     */
    static final File WEBAPP = new File("src/main/webapp");

    @BeforeAll
    static void arrancar() throws Exception {
        Aplicacion.arrancar();
    }

    @Test
    void elProxyDeImagenesSirveLaImagen() throws Exception {
        Navegador n = new Navegador();
        // abrir only opens the connection; leer then records the status and returns the body, and
        // after that the response headers of c can be read.
        HttpURLConnection c = n.abrir(Aplicacion.HTTP + "/imagenes/escudo.png");

        assertArrayEquals(Files.readAllBytes(new File(WEBAPP, "img/imagenes/escudo.png").toPath()), n.leer(c));
        assertEquals("image/png", c.getContentType());
        // the url parameter only reaches the image server
        n.get(Aplicacion.HTTP + "/imagenes/escudo.png?url=http://127.0.0.1:8080/registro/img/imagenes/escudo.png");
        assertEquals(302, n.codigo);
    }

    @Test
    void unErrorQuedaEnElLogHtmlYElUsuarioVaALaPaginaDeError() throws Exception {
        Navegador n = new Navegador();
        // The error parameter gets a fresh value on each run.
        n.get(Aplicacion.HTTP + "/imagenes/leeme.txt?error=" + System.nanoTime());

        assertEquals(302, n.codigo);
        assertTrue(n.location.endsWith("/registro/errorInf.jsp"), n.location);
        // The log is read as ISO-8859-1, and the title check stops before the accented letter, so
        // the match does not depend on how that letter is encoded.
        String log = new String(Files.readAllBytes(new File(WEBAPP, "logs/index.html").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(log.contains("<title>Mensajes de error de la aplicaci") && log.contains("no es una imagen:"), log);
        // The absolute Location URL is passed to get as is, because abrir adds the HTTPS base only
        // to paths that do not start with "http".
        assertTrue(n.get(n.location).contains("Se ha producido un error"));
    }

    @Test
    void elRepositorioDeFicherosSeCreaAlArrancarYSeBorraAlParar() throws Exception {
        // enLaAplicacion runs the lambda and returns its value; here that value is the repository
        // path.
        File repositorio = new File(Aplicacion.enLaAplicacion(() -> Propiedades.REPOSITORIO));
        ServletContextEvent contexto = new ServletContextEvent(Aplicacion.arrancar().getServletContext());
        Observador observador = new Observador();

        assertTrue(repositorio.isDirectory());
        // The order matters: destruction must remove the directory, and the next initialization
        // restores it for the other tests.
        observador.contextDestroyed(contexto);
        assertFalse(repositorio.exists());
        observador.contextInitialized(contexto);
        assertTrue(repositorio.isDirectory());
    }

    @Test
    void losMainsDelRegistroLeenLaBaseDeDatosYElXml() throws Exception {
        // Touching CA_REGISTRO runs the static initializer of Pruebas, which saves the test CA
        // before main reads the table.
        Pruebas.CA_REGISTRO.toString(); // the tests' CA is in the table
        String salida = salidaDe(() -> CACertificatesRepository.main(new String[0]));
        // The expected DN is the saved one upper-cased and with its spaces removed.
        assertTrue(salida.contains("CN=CADEPRUEBASDELREGISTRO,O=ELVORO,C=ES"), salida);

        salida = salidaDe(() -> es.elvoro.util.registro.resguardo.Test.main(new String[0]));
        assertTrue(salida.contains("descListaCamposI18n =>nodoA") && salida.contains("descCampoI18n =>nodoC, valorCampo =>prueba"), salida);
    }

    /**
     * Runs main inside enLaAplicacion with System.out captured; the Runnable is wrapped in a
     * lambda that returns null.
     */
    private static String salidaDe(Runnable main) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(salida, true));
        try {
            Aplicacion.enLaAplicacion(() -> {
                main.run();
                return null;
            });
        } finally {
            System.setOut(out);
        }
        return salida.toString();
    }
}
