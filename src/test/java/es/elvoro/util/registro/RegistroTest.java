/*
 * Runs an application for procedure 101 end to end against the Jetty app of Aplicacion, through
 * one Navegador whose server session carries the state between steps. rellenar walks the
 * applicant's pages with a certificate and posts the form, firmar downloads the XML and signs it
 * with the applicant's key, and only then can UploadSignedObject be called. The tests check the
 * session attributes, the database rows read through sql, the files kept under target/ALMACEN and
 * the signed PDF receipt. Other tests cover a tampered signature, a file changed after signing, a
 * boundary without dashes and files that are refused.
 */
package es.elvoro.util.registro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import es.elvoro.registro.electronico.AsientoType;
import es.elvoro.registro.electronico.impl.MCURegistroElectonico;
import es.elvoro.ssgt.xmldsig.applet.SignXML;
import es.elvoro.ssgt.xmldsig.util.Utilities;
import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.registro.bean.SolicitudRegistro;
import es.elvoro.util.registro.dao.Solicitud;
import es.elvoro.util.servlet.FicheroFormulario;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;

import es.elvoro.util.registro.Pruebas.Navegador;
import host.Aplicacion;

/**
 * The handlers registrar, DownloadRegistrable and UploadSignedObject: an application with its files, sent in the applicant's
 * flow for a procedure, is checked, signed and registered with that procedure.
 */
class RegistroTest {

    /**
     * The \r\n line breaks are kept on purpose: the first test expects the session's
     * SolicitudRegistro to give back exactly this text.
     */
    static final String SOLICITUD = "<SolicitudAyuda>\r\n<year>2026</year><denominacionTipo>Ayudas a la edici\u00f3n</denominacionTipo>\r\n"
            + "<tipo>A</tipo><tituloProyecto>Libro de pruebas</tituloProyecto></SolicitudAyuda>";
    /**
     * Starts with blank lines, which are part of it; its last line, with no newline, ends where the server's 512-byte
     * read splits the separator's \r\n.
     */
    static final byte[] MEMORIA = ("\r\n\r\n%PDF-1.4 memoria del proyecto\n" + "x".repeat(511)).getBytes(StandardCharsets.ISO_8859_1);
    /**
     * Holds the file's concept (codigo in the XML, concepto in the Fichero table), its file name,
     * its content type and its bytes.
     */
    static final Object[] FICHERO = { "memoria", "memoria.pdf", "application/pdf", MEMORIA };

    /**
     * Fills the form as the applicant Pruebas.TITULAR, using the DER encoding of that certificate.
     */
    static Navegador rellenar(Object[]... ficheros) throws Exception {
        return rellenar(Pruebas.TITULAR.cert.getEncoded(), ficheros);
    }

    /**
     * The applicant's flow for procedure 101: the page where it starts (requisitos.jsp), the entry with the certificate
     * (DER) as identificacion.jsp sends it, the form with the application and its files (registrar).
     */
    static Navegador rellenar(byte[] certificado, Object[]... ficheros) throws Exception {
        // Jetty starts only on the first call; later calls reuse the running app.
        Aplicacion.arrancar();
        Navegador n = new Navegador();
        n.get("/requisitos.jsp?idprocedimiento=101");
        // The Base64 text is URL-encoded because '+', '/' and '=' would otherwise be changed by
        // form decoding.
        n.post("/webSegura/sabi/resultado.jsp", "solicitanteCert=" + URLEncoder.encode(Base64.getEncoder().encodeToString(certificado), "UTF-8"));
        n.multipart("/webSegura/registrar", new String[] { "solicitud", SOLICITUD }, ficheros);
        return n;
    }

    /** What the signing applet does: downloads the XML (DownloadRegistrable) and signs it as FirmaApplet does (SignXML). */
    static String firmar(Navegador n) throws Exception {
        // The declaration the server puts before "?>" is replaced by an ISO-8859-1 one before
        // signing, and the signed bytes get that declaration back.
        String xml = (String) n.objeto("/webSegura/DownloadRegistrable", null);
        byte[] firmado = new SignXML().signFile(Pruebas.TITULAR.privada, Pruebas.TITULAR.cert,
                "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" + xml.substring(xml.indexOf("?>") + 2));
        return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + Utilities.decodeUTF(firmado);
    }

    /**
     * Any statement not starting with "SELECT" runs as an update and returns null. A query returns
     * the first column of the first row, or null when there are no rows. It runs inside the app so
     * that the java:comp/env lookup resolves.
     */
    static String sql(String consulta) throws Exception {
        return Aplicacion.enLaAplicacion(() -> {
            DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/registro");
            try (Connection c = ds.getConnection()) {
                if (!consulta.startsWith("SELECT")) {
                    c.createStatement().executeUpdate(consulta);
                    return null;
                }
                ResultSet rs = c.createStatement().executeQuery(consulta);
                return rs.next() ? rs.getString(1) : null;
            }
        });
    }

    @Test
    void elFormularioSeAceptaYSuXmlLlevaElResumenDeCadaFichero() throws Exception {
        Navegador n = rellenar(FICHERO);

        // The next check reads the server session the form filled, so a failed post shows up here
        // first.
        assertEquals(200, n.codigo);
        assertEquals(SOLICITUD, ((SolicitudRegistro) n.sesionEnElServidor().getAttribute("solicitudRegistro")).toXML());
        String xml = (String) n.objeto("/webSegura/DownloadRegistrable", null);
        assertTrue(xml.contains("<denominacionTipo>Ayudas a la edici\u00f3n</denominacionTipo>"), xml);
        assertTrue(xml.contains("ID=\"SolicitudID\"") && xml.contains("<codigo ID=\"codigo\">memoria</codigo>"), xml);
        // valorHash holds the Base64 of the 20-byte SHA-1 of the exact bytes sent, blank lines
        // included: 28 characters with one '=' of padding.
        String sha1 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(MEMORIA));
        assertTrue(xml.contains("<valorHash ID=\"valorHash\">" + sha1 + "</valorHash>"), xml);
    }

    @Test
    void laSolicitudFirmadaQuedaRegistradaConSuJustificanteYSeAvisaAlSabi() throws Exception {
        // Two files are sent, so the Fichero count checked below is 2.
        Navegador n = rellenar(FICHERO, new Object[] { "presupuesto", "presupuesto.pdf", "application/pdf", "%PDF-1.4 presupuesto".getBytes(StandardCharsets.ISO_8859_1) });
        String firmada = firmar(n);
        PrintStream err = System.err;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        // stderr is captured because the notice for the sabi appears there as "numero:*<numero>*".
        // The finally block puts the old stream back even if the upload fails.
        System.setErr(new PrintStream(salida, true));
        Object res;
        AsientoType asiento;
        try {
            res = n.objeto("/webSegura/UploadSignedObject", firmada);
            asiento = (AsientoType) n.sesionEnElServidor().getAttribute("asiento");
            // The notice is written after the response returns, so this polls up to 100 times, 100
            // ms apart (about 10 s).
            for (int i = 0; i < 100 && !salida.toString().contains("numero:*" + asiento.getNumeroRegistro() + "*"); i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setErr(err);
        }

        // On success the upload answers with the path of the result page to go to.
        assertEquals("/registro/webSegura/sabi/resultado.jsp", res);
        assertTrue(salida.toString().contains("numero:*" + asiento.getNumeroRegistro() + "*"));
        int id = asiento.getAsientoId();
        // The registry number is built from the row's year and per-year counter: for example, year
        // 2026 and anualID 7 give "T002026N0000000007".
        assertEquals(String.format("T%06dN%010d", Integer.parseInt(sql("SELECT year FROM Asiento WHERE asiento_id = " + id)),
                Integer.parseInt(sql("SELECT anualID FROM Asiento WHERE asiento_id = " + id))), asiento.getNumeroRegistro());
        assertEquals("Recibido", sql("SELECT e.nombre FROM Asiento a JOIN Estado e ON a.estado_id = e.estado_id WHERE a.asiento_id = " + id));
        assertEquals("12345678Z", sql("SELECT s.documento FROM Asiento a JOIN Solicitante s ON a.solicitante_id = s.solicitante_id WHERE a.asiento_id = " + id));
        // The procedure id and the application id are joined with a space; both are 101 here.
        assertEquals("101 101", sql("SELECT id_procedimiento || ' ' || aplicacion_id FROM Asiento WHERE asiento_id = " + id));
        assertEquals(asiento.getNumeroRegistro(), Aplicacion.enLaAplicacion(() -> new MCURegistroElectonico().getAsientoById(id).getNumeroRegistro()));
        // The client IP is loopback because the test connects through localhost.
        assertEquals("127.0.0.1", sql("SELECT ipusuario FROM Asiento WHERE asiento_id = " + id));
        // The directory named after asiento_id holds the signed XML and the receipt.
        File dir = new File("target/ALMACEN", String.valueOf(id));
        // The Fichero row stores the path of the kept copy, and its bytes must equal what was
        // sent.
        assertArrayEquals(MEMORIA, Files.readAllBytes(new File(sql("SELECT fichero FROM Fichero WHERE concepto = 'memoria' AND asiento_id = " + id)).toPath()));
        assertEquals("2", sql("SELECT COUNT(*) FROM Fichero WHERE asiento_id = " + id));
        // Compared as ISO-8859-1, the encoding the signed text declares.
        assertEquals(firmada, new String(Files.readAllBytes(new File(dir, "solicitudFirmada.xml").toPath()), StandardCharsets.ISO_8859_1));
        Solicitud solicitud = Aplicacion.enLaAplicacion(() -> Solicitud.getInstance(id));
        solicitud.verify(CertificadoGenerico.getInstance(Pruebas.TITULAR.cert));
        // Verification is tied to the signer's certificate, so checking against the registry CA's
        // certificate must throw.
        assertThrows(VerificationException.class, () -> solicitud.verify(CertificadoGenerico.getInstance(Pruebas.CA_REGISTRO.cert)));
        PdfReader justificante = new PdfReader(new File(dir, "justificante.pdf").getPath());
        AcroFields campos = justificante.getAcroFields();
        // The receipt carries at least one signature, and the first of them must verify.
        assertTrue(campos.verifySignature((String) campos.getSignatureNames().get(0)).verify());
        // The raw content stream of page 1 is read as ISO-8859-1, so the accented words and the
        // hash can be matched as plain text.
        String texto = new String(justificante.getPageContent(1), StandardCharsets.ISO_8859_1);
        String sha1 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(MEMORIA));
        assertTrue(texto.contains(asiento.getNumeroRegistro()) && texto.contains("denominacionTipo: Ayudas a la edici\u00f3n")
                && texto.contains("Ayudas a la promoci\u00f3n del libro y la lectura")
                && texto.contains("(memoria.pdf: " + sha1 + ")"), texto);
    }

    @Test
    void unaFirmaQueNoCuadraNoSeRegistra() throws Exception {
        Navegador n = rellenar(FICHERO);
        // The signed text is changed after signing, so its signature no longer matches its
        // content.
        String alterada = firmar(n).replace("Libro de pruebas", "Libro cambiado");

        Object res = n.objeto("/webSegura/UploadSignedObject", alterada);

        assertTrue(res instanceof Exception);
        assertTrue(((Exception) res).getMessage().contains("Firma no valida"), ((Exception) res).getMessage());
        // A failed upload leaves no asiento in the session.
        assertEquals(null, n.sesionEnElServidor().getAttribute("asiento"));
    }

    /** A boundary that doesn't begin with dashes, as some clients make them, ends each file too. */
    @Test
    void unLimiteSinGuionesTambienCierraCadaFichero() throws Exception {
        Navegador n = rellenar(FICHERO);
        // The form is posted a second time in the same session, now with a boundary that has no
        // leading dashes.
        n.limite = "limite";
        n.multipart("/webSegura/registrar", new String[] { "solicitud", SOLICITUD }, FICHERO,
                new Object[] { "presupuesto", "presupuesto.pdf", "application/pdf", "%PDF-1.4 presupuesto".getBytes(StandardCharsets.ISO_8859_1) });

        // Both files must be parsed, so the server's map of received files holds two entries.
        assertEquals(2, ((Map<?, ?>) n.sesionEnElServidor().getAttribute("ficherosFormulario")).size());
        String sha1 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(MEMORIA));
        assertTrue(((String) n.objeto("/webSegura/DownloadRegistrable", null)).contains("<valorHash ID=\"valorHash\">" + sha1 + "</valorHash>"));
    }

    @Test
    void unFicheroCambiadoDespuesDeFirmarNoSeRegistraYSeBorra() throws Exception {
        Navegador n = rellenar(FICHERO);
        String firmada = firmar(n);
        // The server's own copy of the file is overwritten after signing, so its hash no longer
        // matches the signed valorHash.
        File recibido = ((Map<String, FicheroFormulario>) n.sesionEnElServidor().getAttribute("ficherosFormulario")).get("memoria").getFile();
        Files.write(recibido.toPath(), "otra memoria".getBytes(StandardCharsets.ISO_8859_1));

        Object res = n.objeto("/webSegura/UploadSignedObject", firmada);

        assertTrue(res instanceof Exception);
        assertTrue(((Exception) res).getMessage().contains("No coinciden los res"), ((Exception) res).getMessage());
        // On this failure the directory of the received files is removed.
        assertFalse(recibido.getParentFile().exists());
    }

    @Test
    void unFicheroDeTipoOTamanoNoPermitidoVuelveARecogerAnexos() throws Exception {
        // One file is refused for its type (.exe, application/octet-stream), the other for its
        // size: 600 × 1024 = 614400 bytes.
        Object[][] rechazados = { { "programa", "programa.exe", "application/octet-stream", MEMORIA },
                { "memoria", "memoria.pdf", "application/pdf", "x".repeat(600 * 1024).getBytes(StandardCharsets.ISO_8859_1) } };
        for (Object[] fichero : rechazados) {
            Navegador n = rellenar(fichero);

            assertEquals(200, n.codigo);
            assertTrue(n.pagina.contains("no cumplen los requisitos exigidos"), n.pagina);
            // A refused file leaves no received files in the session.
            assertNull(n.sesionEnElServidor().getAttribute("ficherosFormulario"));
        }
    }
}
