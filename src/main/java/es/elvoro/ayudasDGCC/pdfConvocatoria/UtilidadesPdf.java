/*
 * Builds form-style PDF content with the com.lowagie iText API: section headings, grids of
 * labelled form fields and an authorise/don't-authorise block, all added directly to a
 * caller-supplied Document. The table builders send each cell through insertarCelda, which
 * prepends the instance's mandatory-field image to any cell flagged obligatory, so
 * setImageObligatoria should be called first, typically with an image from cargarImagen. Document
 * errors are printed and swallowed, so callers never receive them.
 */
package es.elvoro.ayudasDGCC.pdfConvocatoria;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UtilidadesPdf {
	/**
	 * Inline marker drawn before the text of every cell whose obligatory flag is true.
	 */
	private Image imgObligatoria = null;
	private Image imgEscudo = null;

	public UtilidadesPdf() {

	}

	public void setImageObligatoria(Image imgObligatoria) {
		this.imgObligatoria = imgObligatoria;
	}

	/**
	 * Surrounds the heading with blank paragraphs so it stands apart from neighbouring content.
	 */
	public void cabeceraSeccion(Document document, String txtCabecera,
			Font fuentesTexto, int alineamiento) {
		Chunk chnCabecera = null;
		try {
			document.add(retornoDeCarro());
			chnCabecera = new Chunk(txtCabecera, fuentesTexto);

			Paragraph paraCabecera = new Paragraph();
			paraCabecera.add(chnCabecera);
			paraCabecera.setAlignment(alineamiento);
			document.add(paraCabecera);
			document.add(retornoDeCarro());
		} catch (DocumentException de) {
			de.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Paragraph retornoDeCarro() {
		Paragraph paraRetorno = null;

		paraRetorno = new Paragraph();
		paraRetorno.add(Chunk.NEWLINE);

		return paraRetorno;
	}

	/**
	 * Adds one table in which each field takes a label cell, usually followed by an empty cell
	 * left for the answer.
	 */
	public void celdasFormulario(ArrayList<CamposFormulario> listaFormulario,
			Document document, Font fontDatosFormulario, int numColumnas,
			HashMap listaCeldaAUnir, int alineamientoCelda) {
		try {
			PdfPTable tablaModelo = null;
			Font fontcabeceraTabla = new Font(Font.HELVETICA, 7, Font.BOLD);
			CamposFormulario campoFormulario = null;
			Iterator iterador = listaFormulario.iterator();
			String etiqueta = "";
			boolean obligatorio = false;
			int contador = 0;
			int anchoCelda = 0;

			// Inicializa la tabla con un número determinado de columnas
			tablaModelo = new PdfPTable(numColumnas);

			while (iterador.hasNext()) {
				campoFormulario = (CamposFormulario) iterador.next();
				etiqueta = campoFormulario.getEtiqueta();
				obligatorio = campoFormulario.isObligatorio();

				// Keys of listaCeldaAUnir are 1-based field positions, hence contador + 1, and
				// values are column spans.
				if (listaCeldaAUnir != null
						&& listaCeldaAUnir.containsKey(contador + 1)) {

					anchoCelda = (Integer) listaCeldaAUnir.get(contador + 1);

					// A span equal to the column count gives a single full-width cell, in bold
					// 7-point Helvetica unless the table has just one column.
					if (anchoCelda == numColumnas) {
						if (numColumnas != 1)
							insertarCelda(tablaModelo, etiqueta,
									fontcabeceraTabla, anchoCelda,
									alineamientoCelda, obligatorio);
						else
							insertarCelda(tablaModelo, etiqueta,
									fontDatosFormulario, anchoCelda,
									alineamientoCelda, obligatorio);
					}
					// si el anchoCelda es distinto al numtotal de columas, hay
					// dos celda
					else {
						// For example, with numColumnas 4 and entry 2 -> 3, the second field gets
						// a one-column label plus a blank cell spanning 3, filling the row.
						insertarCelda(tablaModelo, etiqueta,
								fontDatosFormulario, 0, alineamientoCelda,
								obligatorio);
						insertarCelda(tablaModelo, "", fontDatosFormulario,
								anchoCelda, alineamientoCelda, false);
					}
				} else {
					insertarCelda(tablaModelo, etiqueta, fontDatosFormulario,
							0, alineamientoCelda, obligatorio);

					// Without a span entry, a one-column table gets only the label, and wider
					// tables get the label and one blank cell.
					if (numColumnas > 1)
						insertarCelda(tablaModelo, "", fontDatosFormulario, 0,
								alineamientoCelda, false);
				}
				contador++;
			}
			document.add(tablaModelo);
		} catch (DocumentException de) {
			de.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A span of 0 or less keeps the default single column, and a null text becomes empty.
	 */
	public void insertarCelda(PdfPTable tabla, String textoCelda,
			Font tipoFuente, int anchoCelda, int alineamientoCelda,
			boolean esObligatorio) throws BadElementException,
			MalformedURLException, IOException {
		PdfPCell celda = null;
		Paragraph aTempParagraph = null;
		Chunk aTempChunk = null;

		if (textoCelda == null)
			textoCelda = "";

		aTempChunk = new Chunk(textoCelda, tipoFuente);
		aTempParagraph = new Paragraph();
		if (esObligatorio) {
			// The image goes in as a chunk at offset 0,0 with the line leading adjusted to fit it.
			aTempParagraph.add(new Chunk(this.imgObligatoria, 0, 0, true));
		}
		aTempParagraph.add(aTempChunk);
		celda = new PdfPCell(aTempParagraph);
		if (anchoCelda > 0)
			celda.setColspan(anchoCelda);

		celda.setHorizontalAlignment(alineamientoCelda);
		tabla.addCell(celda);

		aTempChunk = null;
		aTempParagraph = null;
	}

	public void celdasDecision(String decision, String txtDecision,
			Document document, Font fontDatosFormulario) {
		PdfPTable tablaModelo, tablaSubmodelo;
		PdfPTable CeldaSi = null;
		// Widths are relative, so the first column takes 208/288 of the table width.
		float widths1[] = { 208, 80 }; // 208+80 = 288

		try {
			tablaModelo = new PdfPTable(widths1);

			// The decision text spans both columns as a header row, and the next row holds
			// txtDecision marked obligatory beside the option sub-table.
			this.insertarCelda(tablaModelo, decision, fontDatosFormulario, 2,
					0, false);
			this.insertarCelda(tablaModelo, txtDecision, fontDatosFormulario,
					0, 0, true);

			// The four cells hold a label and a box for each option, in the order yes label, yes
			// box, no label, no box.
			tablaSubmodelo = new PdfPTable(4);

			this.insertarCelda(tablaSubmodelo, "Si autorizo",
					fontDatosFormulario, 0, 0, false);
			CeldaSi = celdaCheck(15);
			tablaSubmodelo.addCell(CeldaSi);
			this.insertarCelda(tablaSubmodelo, "No autorizo",
					fontDatosFormulario, 0, 0, false);
			tablaSubmodelo.addCell(CeldaSi);

			tablaModelo.addCell(tablaSubmodelo);

			document.add(tablaModelo);
		} catch (DocumentException de) {
			de.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A one-column table locked to the given width, with one empty cell, is drawn as a small tick
	 * box.
	 */
	public PdfPTable celdaCheck(float tamañohorizontal) {
		PdfPTable table = new PdfPTable(1);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setTotalWidth(tamañohorizontal);
		table.setLockedWidth(true);
		table.addCell("");
		return table;
	}

	/**
	 * Scales to 4 by 7 points for use as the inline marker and returns null if loading fails.
	 */
	public Image cargarImagen(String path, String textoAlternativo) {
		Image im1 = null;

		try {
			im1 = Image.getInstance(path);
			im1.setAlt(textoAlternativo);
			im1.scaleAbsolute(4, 7);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return im1;
	}

	/**
	 * Same as cargarImagen but scales to 50 by 50 points.
	 */
	public Image cargarImagenGrande(String path, String textoAlternativo) {
		Image im1 = null;

		try {
			im1 = Image.getInstance(path);
			im1.setAlt(textoAlternativo);
			im1.scaleAbsolute(50, 50);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return im1;
	}

	public Image getImgEscudo() {
		return imgEscudo;
	}

	public void setImgEscudo(Image imgEscudo) {
		this.imgEscudo = imgEscudo;
	}

}
