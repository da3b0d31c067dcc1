package es.elvoro.sab.notificaciones.generador.util;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Une varios ficheros PDF en uno solo.
 */
public class PegarPDF {

	/**
	 * Joins the PDFs read from the streams, in list order, into one PDF
	 * with every page of each. The page size of the first one opens the document. Returns null
	 * when the list is empty.
	 */
	public static byte[] pegarFicheros(ArrayList<InputStream> ficheros) throws Exception {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		Document documento = null;
		PdfCopy copia = null;

		for (int i = 0; i < ficheros.size(); i++) {
			PdfReader reader = new PdfReader(ficheros.get(i));
			if (documento == null) {
				documento = new Document(reader.getPageSizeWithRotation(1));
				copia = new PdfCopy(documento, salida);
				documento.open();
			}
			for (int pagina = 1; pagina <= reader.getNumberOfPages(); pagina++) {
				copia.addPage(copia.getImportedPage(reader, pagina));
			}
			copia.freeReader(reader);
			reader.close();
		}

		if (documento == null) {
			return null;
		}
		documento.close();
		return salida.toByteArray();
	}
}
