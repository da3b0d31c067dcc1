package es.elvoro.client.applet;

import static host.applet.EnNavegador.linea;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;
import java.util.Collections;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import es.elvoro.ssgt.xmldsig.applet.ValidateXMLSign;
import host.Aplicacion;
import host.applet.EnNavegador;

/** The applet signs the XML of the page's form, writes the signed XML into the form and submits it. */
class FirmaAppletFormularioTest {

    @Test
    void firmaElXmlDelFormularioYEnviaElFormulario() throws Exception {
        Aplicacion.arrancar();
        String salida = EnNavegador.ejecutar(EnNavegador.FORMULARIO + "#formulario", "--", "pulsar:Firmar", "visita");

        assertEquals("POST https://localhost:8443/registro/respuestaDemo.jsp -> 200", linea(salida, "VISITA"), salida);
        String firmado = new String(Base64.getMimeDecoder().decode(linea(salida, "CAMPO solicitudFirmada.xml=")), "ISO-8859-1");
        assertTrue(firmado.contains("<asunto>Solicitud de ayuda para la formaci\u00f3n</asunto>"), firmado);
        ValidateXMLSign validacion = new ValidateXMLSign();
        assertTrue(validacion.validate(firmado));
        assertEquals(4097, validacion.getX509CertificateSign().getSerialNumber().intValue());
    }

    /** The tree the applet shows before signing keeps a text that holds an entity whole. */
    @Test
    void elArbolDelXmlMuestraElTextoEntero() throws Exception {
        DefaultMutableTreeNode raiz = (DefaultMutableTreeNode) new TreeHandler("<SolicitudFirmada><solicitud>"
                + "<asunto>Ayudas &amp; becas</asunto></solicitud></SolicitudFirmada>", new Locale("es", "ES")).getTreeNode();
        assertTrue(Collections.list(raiz.depthFirstEnumeration()).stream().anyMatch(n -> n.toString().equals("Ayudas & becas")));
        // the translated elements of an untranslated root stand side by side
        raiz = (DefaultMutableTreeNode) new TreeHandler("<otra><nombre>Ana</nombre><nif>12345678Z</nif></otra>",
                new Locale("es", "ES")).getTreeNode();
        assertEquals("[Nombre, NIF]", Collections.list(raiz.children()).toString());
    }
}
