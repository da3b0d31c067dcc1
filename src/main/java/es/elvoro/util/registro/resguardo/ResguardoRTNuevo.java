/*
 * Builds a signed PDF receipt for a registry entry in one pass inside its constructor. The
 * constructor fills a Jasper report from a parameter map that holds the client data, certificate,
 * entry number, date, procedure, deadlines and silence text. It exports the report to an unsigned
 * PDF in a per-folder directory under Propiedades.ALMACEN, signs it with MCUSigner into
 * justificante.pdf, and then deletes the unsigned copy. Any earlier justificante.pdf in that
 * folder is first renamed with a timestamp. getFile returns the signed file.
 */
package es.elvoro.util.registro.resguardo;

import com.lowagie.text.pdf.PdfPageEventHelper;

import es.elvoro.pcrt.pdf.justificante.ProcJusManager;
import es.elvoro.sab.XML.SolicitudXML;
import es.elvoro.sab.XML.xstream.XStreamSAB;
import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.registro.MCUSigner;
import es.elvoro.util.registro.Propiedades;
import es.elvoro.util.registro.bean.DataClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Generar el PDF dado del resguardo introducido por parametros
 */
public class ResguardoRTNuevo extends PdfPageEventHelper {
    // logger
    protected final Log logger = LogFactory.getLog(getClass());

    /**
     * Set only once the signing step is reached. Because the constructor throws on any failure, a
     * fully built instance always has it pointing at justificante.pdf.
     */
    private File spdf = null;

    /**
     * Genera el justificante firmado dentro de la carpeta indicada
     */
    public ResguardoRTNuevo(DataClient datos, CertificadoGenerico certificado, String asiento, Integer
        carpeta, Calendar fechaPresentacion, String nombreprocedimiento, String plazos, String silencio) throws Exception {

        JasperPrint miJasperPrint  = cargarInforme(datos, certificado, asiento,
                fechaPresentacion, nombreprocedimiento, plazos, silencio);

        //generar el PDF
        logger.debug("  [escribirPDF] - llamada a escribirPDF");
        // Each folder number gets its own subdirectory; mkdirs does nothing and throws nothing
        // when it already exists.
        File dir = new File(Propiedades.ALMACEN,carpeta.toString());
        dir.mkdirs();
        File sinFirmar = new File(dir,"sinFirmar.pdf");
        FileOutputStream fileOutputStreamSinFirmar = new FileOutputStream(sinFirmar);

        // The finally closes the unsigned file even when export fails, so the handle is released
        // before the exception propagates.
        try {
            JasperExportManager.exportReportToPdfStream(miJasperPrint, fileOutputStreamSinFirmar);
        } finally {
            fileOutputStreamSinFirmar.close();
        }

        /*firma del justificante; si ya existe uno se renombra el anterior*/
        spdf = new File(dir,"justificante.pdf");
        // The earlier receipt gets a name such as justificante_ followed by the current
        // milliseconds and .pdf, so the new one can take the fixed name.
        if ( spdf.exists() )
            new File(dir,"justificante.pdf").renameTo( new File(dir,"justificante_"+System.currentTimeMillis()+".pdf"));
        FileOutputStream out = new FileOutputStream(spdf);
        try {
            // The signer reads the unsigned file, which is already closed at this point, and
            // writes the signed bytes to the new justificante.pdf.
            MCUSigner.sign(sinFirmar, out);
        } finally {
            out.close();
        }

        // The unsigned intermediate is removed after signing; the delete result is only printed.
        boolean res = sinFirmar.delete();
        System.out.println(">>> Resultado borrar fichero " + sinFirmar + ", res =>" + res);
    }



    /**
     * Rellena el informe con los parametros necesarios para el justificante.
     */
    private JasperPrint cargarInforme(DataClient datos, CertificadoGenerico certificado, String asiento, Calendar fechaPresentacion,
                                      String procedimiento, String plazos, String silencio) throws JRException
    {
        SolicitudXML solicitudXML = null;
        logger.debug("  [cargarInforme] - llamada a ejecutar");
        //obtener la solicitud de los datos
        String cadenaXML = datos != null ? datos.getXML() : null;
        // The client XML is turned into a SolicitudXML by XStream. Missing data or XML leaves the
        // request null, which ProcesaJustificanteRTImp treats as absent.
        solicitudXML = cadenaXML != null ?
            (SolicitudXML) new XStreamSAB().getXStream().fromXML(cadenaXML) :
                null;

        HashMap<String, Object> paramParticulares = new HashMap<String, Object>();

        // These keys are the constants of ProcesaJustificanteRTImp, which reads them back while
        // the report fills. No locale is put, so its literals come out in Spanish.
        paramParticulares.put(ProcesaJustificanteRTImp.P_DATOS, datos);
        paramParticulares.put(ProcesaJustificanteRTImp.P_FECHAPRESENTACION,fechaPresentacion);
        paramParticulares.put(ProcesaJustificanteRTImp.P_PROCEDIMIENTO, procedimiento);
        paramParticulares.put(ProcesaJustificanteRTImp.P_SOLICITUD, solicitudXML);
        paramParticulares.put(ProcesaJustificanteRTImp.P_CERTIFICADO, certificado);
        paramParticulares.put(ProcesaJustificanteRTImp.P_NUMREGISTRO, asiento);
        paramParticulares.put(ProcesaJustificanteRTImp.P_PLAZOS, plazos);
        paramParticulares.put(ProcesaJustificanteRTImp.P_SILENCIO, silencio);

        //obtenemos el informe y rellenamos los parametros del Map
        JasperPrint miJasperPrint = JasperFillManager.fillReport(
            ProcJusManager.getJasperInforme(), paramParticulares, new JREmptyDataSource ());

        return miJasperPrint;
    }



    public File getFile() {
        return spdf;
    }

}
