package es.elvoro.util.registro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;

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
        for (String ruta : new String[] { "/ErrorApplet", "/UploadSignedObjectDemo" }) {
            HttpURLConnection c = (HttpURLConnection) new URL(Aplicacion.HTTPS + ruta).openConnection();
            c.setInstanceFollowRedirects(false);
            assertNotEquals(404, c.getResponseCode(), ruta);
        }
    }

    @Test
    void laBaseDeDatosSeCreaAlArrancar() throws Exception {
        String estado = Aplicacion.enLaAplicacion(() -> {
            DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/registro");
            try (Connection c = ds.getConnection()) {
                ResultSet rs = c.createStatement().executeQuery("SELECT nombre FROM Estado ORDER BY estado_id");
                rs.next();
                return rs.getString(1);
            }
        });
        assertEquals("Recibido", estado);
    }
}
