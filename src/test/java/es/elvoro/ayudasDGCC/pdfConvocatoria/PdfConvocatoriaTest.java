/*
 * Builds the request-model PDFs of a grant call and a fellowship call with the program's CrearPdf
 * classes, extracts their text with PdfReader, and checks the annexes, declarations, destinations
 * and expenses they show. textos builds each PDF twice, for SABI and not, and checks the markers
 * that only one of the modes prints. The calls are loaded once before the tests. Two small PNG
 * images are drawn into target and passed as the mandatory mark and the crest.
 */
package es.elvoro.ayudasDGCC.pdfConvocatoria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import es.elvoro.ayudasDGCC.gesticon.Convocatoria;
import es.elvoro.ayudasDGCC.gesticon.hbo.MODELOSOLICITUD;

/** The PDF of a call's request model, for SABI (with the crest and the watermark) and not. */
class PdfConvocatoriaTest {

    /**
     * Paths of the PNGs drawn in convocatoriaEImagenes, which every iniciarPdf call receives.
     */
    private static String obligatorio;
    private static String escudo;

    @BeforeAll
    static void convocatoriaEImagenes() throws Exception {
        // Convocatoria.cargar runs first, before any model is loaded by id in textos.
        Convocatoria.cargar();
        obligatorio = imagen("obligatorio", Color.RED);
        escudo = imagen("escudo", new Color(170, 21, 27));
    }

    @Test
    void lasAyudasYSusSubtipos() throws Exception {
        // A subtype of -1 selects the iniciarPdf overload without a subtype; the subtype PDF is
        // given 7001.
        String[] ayuda = textos(7001, new CrearPdfAyuda(), -1);
        String[] subtipo = textos(7001, new CrearPdfSubTipoAyuda(), 7001);
        for (String texto : new String[] { ayuda[0], ayuda[1], subtipo[0], subtipo[1] }) {
            // the type's annex for some entities in two formats, its datum and declaration, expenses, translators
            contiene(texto, "Memoria del proyecto", "Sólo entidades definidas(Empresa editorial)", "odt,pdf",
                    "ISBN de la obra", "Declaro no haber recibido otras ayudas", "Gastos de imprenta", "DATOS DE TRADUCTOR");
        }
        // the subtype's annex and the permission it asks for
        contiene(subtipo[0], "Especialidad: Obras completas", "Presupuesto", "a consultar mis datos tributarios");
    }

    @Test
    void lasBecasYSusSubtipos() throws Exception {
        String[] beca = textos(7002, new CrearPdfBeca(), -1);
        String[] subtipo = textos(7002, new CrearPdfSubTipoBeca(), 7001);
        for (String texto : new String[] { beca[0], beca[1], subtipo[0], subtipo[1] }) {
            // the subtype's destinations by name, the type's annex, the subtype's declaration
            contiene(texto, "Archivo Histórico Nacional Biblioteca Nacional", "Memoria del proyecto",
                    "Declaro no haber recibido otras ayudas");
        }
        // the subtype the call offers, not the type's obsolete one, also in the subtype PDF of no subtype
        String[] sinSubtipo = textos(7002, new CrearPdfSubTipoBeca(), -1);
        // The obsolete subtype must appear in none of the four texts, including the subtype PDF
        // built without a subtype.
        for (String texto : new String[] { beca[0], beca[1], sinSubtipo[0], sinSubtipo[1] }) {
            contiene(texto, "Anexos solicitados para Bibliotecas");
            assertFalse(texto.contains("Archivos"), texto);
        }
    }

    private static void contiene(String texto, String... trozos) {
        for (String trozo : trozos) {
            assertTrue(texto.contains(trozo), trozo + " in: " + texto);
        }
    }

    /** The text of the PDF for SABI and not, after checking what each mode adds. */
    private static String[] textos(long modelo, CrearPdfConvocatoria pdf, long subtipo) throws Exception {
        // i is 0 for SABI and 1 otherwise, so res[0] holds the SABI text and res[1] the other.
        String[] res = new String[2];
        for (int i = 0; i < 2; i++) {
            boolean sabi = i == 0;
            // The model is loaded and the PDF built within one session; the returned
            // ByteArrayOutputStream gives the bytes that PdfReader reads.
            ByteArrayOutputStream salida = Convocatoria.enUnaSesion(s -> {
                MODELOSOLICITUD m = (MODELOSOLICITUD) s.load(MODELOSOLICITUD.class, modelo);
                return subtipo == -1 ? pdf.iniciarPdf(m, s, obligatorio, escudo, sabi)
                        : pdf.iniciarPdf(m, s, obligatorio, escudo, sabi, subtipo);
            });
            PdfReader lector = new PdfReader(salida.toByteArray());
            StringBuilder texto = new StringBuilder();
            for (int p = 1; p <= lector.getNumberOfPages(); p++) {
                texto.append(new PdfTextExtractor(lector).getTextFromPage(p)).append('\n');
            }
            // Collapses runs of whitespace to one space, so phrases the extractor breaks across
            // lines still match contains.
            res[i] = texto.toString().replaceAll("\\s+", " ");
            // Each marker must appear exactly when its mode calls for it: the first two only in
            // the SABI PDF, DATOS GENERALES only in the other.
            assertEquals(sabi, res[i].contains("Documento solamente informativo"), res[i]);
            assertEquals(sabi, res[i].contains("Datos necesarios para realizar la solicitud telemática"), res[i]);
            assertEquals(!sabi, res[i].contains("DATOS GENERALES"), res[i]);
        }
        return res;
    }

    private static String imagen(String nombre, Color color) throws Exception {
        // Draws a 40 by 48 white image with a rounded rectangle of the colour, inset 4 px at the
        // sides and 2 px at the top and bottom, writes it as a PNG under target and returns that
        // relative path.
        BufferedImage im = new BufferedImage(40, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 40, 48);
        g.setColor(color);
        g.fillRoundRect(4, 2, 32, 44, 16, 16);
        g.dispose();
        File f = new File("target", nombre + ".png");
        ImageIO.write(im, "png", f);
        return f.getPath();
    }
}
