package host.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs an applet's page in the stand-in browser (host.applet.Navegador) as a user, through {@link Conductor}: in its
 * own JVM without the jdk.jsobject module (as the compiler), on an Xvfb display (Debian xvfb), with the NSS database
 * of src/test/nss/crear-nss.sh (Debian libnss3-tools) as the browser profile, its PIN typed when asked, and the
 * server's certificate trusted. Returns what the conductor printed.
 */
public final class EnNavegador {

    public static final String MODULOS = "java.se,jdk.unsupported,jdk.crypto.cryptoki,jdk.crypto.ec,jdk.xml.dom,"
            + "jdk.httpserver,jdk.security.auth,jdk.charsets,jdk.localedata,jdk.zipfs";
    /** The example page of the applets that sign a form's field (the applet by name: #formulario, #seleccion). */
    public static final String FORMULARIO = "file:stubs/host/applet/formulario.html";
    private static final File PERFIL = new File("target/nss");

    private EnNavegador() {
    }

    /** direccion: the page's address; then N=V parameters, "--" and the conductor's actions. */
    public static String ejecutar(String direccion, String... resto) throws Exception {
        perfil();
        Process xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "1024x768x24", "-nolisten", "tcp")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try {
            String display = new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine();
            List<String> orden = new ArrayList<String>(Arrays.asList(
                    new File(System.getProperty("java.home"), "bin/java").getPath(), "--limit-modules", MODULOS,
                    "-Dmozilla.profile=" + PERFIL.getAbsolutePath(), "-Dnavegador.pin=changeit",
                    "-Djavax.net.ssl.trustStore=target/jetty-ssl.p12", "-Djavax.net.ssl.trustStorePassword=changeit",
                    "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                    Conductor.class.getName(), direccion));
            orden.addAll(Arrays.asList(resto));
            File salida = File.createTempFile("navegador", ".txt");
            ProcessBuilder pb = new ProcessBuilder(orden).redirectErrorStream(true).redirectOutput(salida);
            pb.environment().put("DISPLAY", ":" + display);
            Process java = pb.start();
            boolean acabado = java.waitFor(120, TimeUnit.SECONDS);
            java.destroyForcibly();
            String texto = Files.readString(salida.toPath());
            salida.delete();
            assertTrue(acabado, texto);
            assertEquals(0, java.exitValue(), texto);
            return texto;
        } finally {
            xvfb.destroy();
        }
    }

    /** The value of the line "CLAVE value" (the first one), or null. */
    public static String linea(String salida, String clave) {
        Matcher m = Pattern.compile("^" + Pattern.quote(clave) + " ?(.*)$", Pattern.MULTILINE).matcher(salida);
        return m.find() ? m.group(1) : null;
    }

    /** The certificate (DER) of the browser profile's key with that nickname ("Prueba 12345678Z", "Ajeno 87654321X"). */
    public static byte[] certificado(String nombre) throws Exception {
        perfil();
        Process p = new ProcessBuilder("certutil", "-L", "-d", "sql:" + PERFIL.getPath(), "-n", nombre, "-r").start();
        byte[] der = p.getInputStream().readAllBytes();
        assertEquals(0, p.waitFor());
        return der;
    }

    private static synchronized void perfil() throws Exception {
        if (!new File(PERFIL, "cert9.db").isFile()) {
            Process p = new ProcessBuilder("sh", "src/test/nss/crear-nss.sh", PERFIL.getPath(), "changeit")
                    .redirectErrorStream(true).start();
            String texto = new String(p.getInputStream().readAllBytes());
            assertEquals(0, p.waitFor(), texto);
        }
    }
}
