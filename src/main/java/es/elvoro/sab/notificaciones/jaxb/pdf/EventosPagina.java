/*
 * Draws the header and footer of every page of a letter PDF through iText page events.
 * onOpenDocument must run first, because it sets the font, the direct content and a 50x50 template
 * used by later pages. On each onEndPage the page counter rises and either the first-page or the
 * rest-page Cabecera and Pie from Datos are drawn as three-column borderless tables of image plus
 * paragraph. Variable values come from the ParserXMLPDF. Each footer ends with "Página N de "
 * followed by the shared template, which onCloseDocument fills once with the total page count.
 */
package es.elvoro.sab.notificaciones.jaxb.pdf;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import es.elvoro.sab.notificaciones.generador.jaxb.Cabecera;
import es.elvoro.sab.notificaciones.generador.jaxb.Cadena;
import es.elvoro.sab.notificaciones.generador.jaxb.Centro;
import es.elvoro.sab.notificaciones.generador.jaxb.Datos;
import es.elvoro.sab.notificaciones.generador.jaxb.Derecha;
import es.elvoro.sab.notificaciones.generador.jaxb.Imagen;
import es.elvoro.sab.notificaciones.generador.jaxb.Izquierda;
import es.elvoro.sab.notificaciones.generador.jaxb.NuevaLinea;
import es.elvoro.sab.notificaciones.generador.jaxb.Parrafo;
import es.elvoro.sab.notificaciones.generador.jaxb.Pie;
import es.elvoro.sab.notificaciones.generador.jaxb.Variable;
import es.elvoro.sab.notificaciones.hibernate.dao.ImagenesCartasDAO;
import es.elvoro.sab.notificaciones.jaxb.pdf.util.FuentesPDF;

/**
 * Clase que implementa los eventos de la página del pdf, tales como inclusión de cabecera
 * o pie.
 * 
 *
 */
public class EventosPagina extends PdfPageEventHelper {

	/**
	 * Holds the header and footer definitions: primeraPag for page 1 and restoPag for every later
	 * page.
	 */
	private Datos datos;
	private ParserXMLPDF parser;
	/**
	 * Counts the pages ended so far; it starts at 0, so the first onEndPage sees 1.
	 */
	private int paginaActual;

	/**
	 * These three are set only in onOpenDocument; the one template is placed on every footer and
	 * written once at close.
	 */
	PdfContentByte cb;
	PdfTemplate template;
	BaseFont bf;

	/**
	 * One instance is registered with a PdfWriter and receives that document's page events. The
	 * parser gives the values of the variables of the current applicant.
	 */
	public EventosPagina(Datos datos, ParserXMLPDF parser) {
		super();
		this.datos = datos;
		this.parser = parser;
		this.paginaActual = 0;
	}

	public void onOpenDocument(PdfWriter writer, Document document) {
		try {
			// Helvetica with WinAnsi encoding, not embedded; also used to measure the footer text
			// width.
			bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
			cb = writer.getDirectContent();
			// El total de paginas se escribe en esta plantilla al cerrar el documento
			template = cb.createTemplate(50, 50);
		} catch (Exception e) {
			// Event methods cannot throw checked exceptions, so font or template errors are
			// rethrown unchecked.
			throw new ExceptionConverter(e);
		}
	}

	public void onEndPage(PdfWriter writer, Document document) {
		// The counter is incremented before drawing so that procesarDatos picks primeraPag only on
		// page 1.
		paginaActual++;
		procesarDatos(writer, document);
	}

	private void procesarDatos(PdfWriter writer, Document document) {
		Cabecera cabecera;
		Pie pie;
		// La primera pagina tiene su propia cabecera y pie; el resto, los de restoPag
		if (paginaActual == 1) {
			cabecera = datos.getPrimeraPag().getCabecera();
			pie = datos.getPrimeraPag().getPie();
		} else {
			cabecera = datos.getRestoPag().getCabecera();
			pie = datos.getRestoPag().getPie();
		}
		if (cabecera != null) {
			procesarCabecera(writer, document, cabecera);
		}
		if (pie != null) {
			procesarPie(writer, document, pie);
		}
	}

	private void procesarPie(PdfWriter writer, Document document, Pie pie) {
		PdfPTable table = new PdfPTable(3);
		// writeSelectedRows needs an absolute total width, so the table spans the text area
		// between the margins.
		table.setTotalWidth(document.right() - document.left());
		procesarIzquierda(pie.getIzquierda(), table, FuentesPDF.fuentePie);
		procesarCentro(pie.getCentro(), table, FuentesPDF.fuentePie);
		procesarDerecha(pie.getDerecha(), table, FuentesPDF.fuentePie);
		// Rows 0 to -1 means all rows; with A4 and a bottom margin of 90, the table's top edge
		// sits at y = 80.
		table.writeSelectedRows(0, -1, document.left(), document.bottom() - 10, writer.getDirectContent());

		// Pagina X de Y: Y se escribe en la plantilla al cerrar el documento
		String texto = "Página " + paginaActual + " de ";
		// With A4 and a right margin of 60, right() is 535, so the text starts at x = 485, 12
		// points below the table.
		float y = document.bottom() - 10 - table.getTotalHeight() - 12;
		float x = document.right() - 50;
		cb.beginText();
		cb.setFontAndSize(bf, 8);
		cb.setTextMatrix(x, y);
		cb.showText(texto);
		cb.endText();
		// The template goes exactly where the text ends, so the total written at close reads as
		// "Página 2 de 5".
		cb.addTemplate(template, x + bf.getWidthPoint(texto, 8), y);
	}

	/**
	 * Cabecera and Pie come from the generador.jaxb package, not from es.elvoro.sab.notificaciones.jaxb,
	 * which defines types with the same names.
	 */
	private void procesarCabecera(PdfWriter writer, Document document,
			Cabecera cabecera) {
		PdfPTable table = new PdfPTable(3);
		table.setTotalWidth(document.right() - document.left());
		procesarIzquierda(cabecera.getIzquierda(), table, FuentesPDF.fuenteCabecera);
		procesarCentro(cabecera.getCentro(), table, FuentesPDF.fuenteCabecera);
		procesarDerecha(cabecera.getDerecha(), table, FuentesPDF.fuenteCabecera);
		// Top edge 30 points below the page top: 842 - 30 = 812 on A4.
		table.writeSelectedRows(0, -1, document.left(), document.getPageSize().getHeight() - 30,
				writer.getDirectContent());
	}

	private void procesarIzquierda(Izquierda izquierda,
			PdfPTable table, Font fuente) {
		// A missing column still adds an empty cell, so the row always keeps left, centre and
		// right in that order.
		table.addCell(izquierda == null ? celda(null, null, fuente, Element.ALIGN_LEFT)
				: celda(izquierda.getImagen(), izquierda.getParrafo(), fuente, Element.ALIGN_LEFT));
	}

	private void procesarCentro(Centro centro,
			PdfPTable table, Font fuente) {
		table.addCell(centro == null ? celda(null, null, fuente, Element.ALIGN_CENTER)
				: celda(centro.getImagen(), centro.getParrafo(), fuente, Element.ALIGN_CENTER));
	}

	private void procesarDerecha(Derecha derecha,
			PdfPTable table, Font fuente) {
		table.addCell(derecha == null ? celda(null, null, fuente, Element.ALIGN_RIGHT)
				: celda(derecha.getImagen(), derecha.getParrafo(), fuente, Element.ALIGN_RIGHT));
	}

	/**
	 * Una columna de la cabecera o del pie: la imagen (de IMAGENESCARTAS, por su id) y el parrafo, sin
	 * borde.
	 */
	private PdfPCell celda(Imagen imagen, Parrafo parrafo, Font fuente, int alineacion) {
		PdfPCell celda = new PdfPCell();
		celda.setBorder(Rectangle.NO_BORDER);
		try {
			if (imagen != null) {
				// The image id is trimmed and parsed as a long; a non-numeric id or a failing
				// lookup surfaces as ExceptionConverter.
				Image img = Image.getInstance(new ImagenesCartasDAO().getById(Long.parseLong(imagen.getId().trim())));
				// Scaling keeps the aspect ratio within 120 by 50 points.
				img.scaleToFit(120, 50);
				img.setAlignment(alineacion);
				celda.addElement(img);
			}
		} catch (Exception e) {
			throw new ExceptionConverter(e);
		}
		if (parrafo != null) {
			Paragraph p = new Paragraph("", fuente);
			p.setAlignment(alineacion);
			// Unknown element types are skipped, and Cadena text is added as is, without
			// ##VARIABLE## substitution.
			for (Object objeto : parrafo.getCadenaOrNuevaLineaOrVariable()) {
				if (objeto instanceof Cadena) {
					p.add(new Chunk(((Cadena) objeto).getContent(), fuente));
				} else if (objeto instanceof NuevaLinea) {
					p.add(Chunk.NEWLINE);
				} else if (objeto instanceof Variable) {
					// The parser resolves the value for the current applicant; an unknown variable
					// keeps its ##name## mark.
					p.add(new Chunk(parser.valorVariable((Variable) objeto), fuente));
				}
			}
			celda.addElement(p);
		}
		return celda;
	}

	public void onCloseDocument(PdfWriter writer, Document document) {
		template.beginText();
		template.setFontAndSize(bf, 8);
		template.setTextMatrix(0, 0);
		// At close the writer's page number is one past the last page, so three pages print "3".
		template.showText(String.valueOf(writer.getPageNumber() - 1));
		template.endText();
	}
}
