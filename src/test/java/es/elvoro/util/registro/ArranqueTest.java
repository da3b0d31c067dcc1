/*
 * Checks what starting the application provides. Each applet servlet path must answer over HTTPS
 * with any status but 404. The JNDI data source must reach a database whose Estado row with the
 * lowest id is named "Recibido". A text message sent to a JNDI-bound JMS queue must be picked up
 * by a consumer that prints it to System.err; the test captures that stream and waits for the
 * text.
 */
package es.elvoro.util.registro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Queue;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.Aplicacion;

/** The program's start: the web app answers over HTTPS, with its database and JNDI names. */
class ArranqueTest {

    @BeforeAll
    static void arrancar() throws Exception {
        Aplicacion.arrancar();
    }

    @Test
    void losManejadoresContestanPorHttps() throws Exception {
        for (String ruta : new String[] { "/webSegura/DownloadRegistrable", "/webSegura/ValidateCertificate",
                "/webSegura/UploadSignedObject", "/webSegura/UploadSignedObjectDemo", "/webSegura/ErrorApplet" }) {
            // Redirects are not followed, so a redirect still counts as a found handler; only 404
            // fails.
            HttpURLConnection c = (HttpURLConnection) new URL(Aplicacion.HTTPS + ruta).openConnection();
            c.setInstanceFollowRedirects(false);
            assertNotEquals(404, c.getResponseCode(), ruta);
        }
    }

    @Test
    void laBaseDeDatosSeCreaAlArrancar() throws Exception {
        // The lookup runs inside enLaAplicacion, and the lambda's return value becomes estado.
        String estado = Aplicacion.enLaAplicacion(() -> {
            DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/registro");
            try (Connection c = ds.getConnection()) {
                ResultSet rs = c.createStatement().executeQuery("SELECT nombre FROM Estado ORDER BY estado_id");
                // Expects at least one row; ORDER BY puts the lowest estado_id first.
                rs.next();
                return rs.getString(1);
            }
        });
        assertEquals("Recibido", estado);
    }

    @Test
    void unMensajeDeLaColaLlegaAlBeanDeMensajeria() throws Exception {
        // System.err is captured because the message consumer reports the number there.
        PrintStream err = System.err;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setErr(new PrintStream(salida, true));
        try {
            Aplicacion.enLaAplicacion(() -> {
                InitialContext ic = new InitialContext();
                QueueConnectionFactory cf = (QueueConnectionFactory) ic.lookup("java:/XAConnectionFactory");
                Queue cola = (Queue) ic.lookup("queue/SABIQueue");
                QueueConnection c = cf.createQueueConnection();
                QueueSession s = c.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
                s.createSender(cola).send(s.createTextMessage("999999"));
                // Closing the connection also closes its session and sender.
                c.close();
                return null;
            });
            // Delivery is asynchronous, so the loop polls every 100 ms up to 100 times, about 10
            // seconds, and stops as soon as the marker appears.
            for (int i = 0; i < 100 && !salida.toString().contains("numero:*999999*"); i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setErr(err);
        }
        // The marker is the sent number between asterisks, "numero:*999999*".
        assertTrue(salida.toString().contains("numero:*999999*"), salida.toString());
    }
}
