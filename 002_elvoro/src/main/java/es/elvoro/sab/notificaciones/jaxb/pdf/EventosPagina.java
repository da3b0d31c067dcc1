package es.elvoro.sab.notificaciones.jaxb.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import es.elvoro.sab.notificaciones.generador.jaxb.Cabecera;
import es.elvoro.sab.notificaciones.generador.jaxb.Centro;
import es.elvoro.sab.notificaciones.generador.jaxb.Datos;
import es.elvoro.sab.notificaciones.generador.jaxb.Derecha;
import es.elvoro.sab.notificaciones.generador.jaxb.Izquierda;
import es.elvoro.sab.notificaciones.generador.jaxb.Pie;

/**
 * Clase que implementa los eventos de la página del pdf, tales como inclusión de cabecera
 * o pie.
 * 
 *
 */
public class EventosPagina extends PdfPageEventHelper {

	/**
	 * Datos holds the data used by the cabecera and pie handling below.
	 */
	private Datos datos;
	private int paginaActual;

	PdfContentByte cb;
	PdfTemplate template;
	BaseFont bf;

	/**
	 * One instance is registered with a PdfWriter and receives that document's page events.
	 */
	public EventosPagina(Datos datos) {
		super();
		throw new Error("Unresolved compilation problems: \n\tThe import es.elvoro.sab.Cabecera cannot be resolved\n\tThe import es.elvoro.sab.Cadena cannot be resolved\n\tThe import es.elvoro.sab.Centro cannot be resolved\n\tThe import es.elvoro.sab.Datos cannot be resolved\n\tThe import es.elvoro.sab.Derecha cannot be resolved\n\tThe import es.elvoro.sab.Imagen cannot be resolved\n\tThe import es.elvoro.sab.Izquierda cannot be resolved\n\tThe import es.elvoro.sab.NuevaLinea cannot be resolved\n\tThe import es.elvoro.sab.Parrafo cannot be resolved\n\tThe import es.elvoro.sab.Pie cannot be resolved\n\tDatos cannot be resolved to a type\n\tDatos cannot be resolved to a type\n\tDatos cannot be resolved to a type\n\tCabecera cannot be resolved to a type\n\tDatos cannot be resolved to a type\n\tPie cannot be resolved to a type\n\tDatos cannot be resolved to a type\n\tCabecera cannot be resolved to a type\n\tDatos cannot be resolved to a type\n\tPie cannot be resolved to a type\n\tDatos cannot be resolved to a type\n\tPie cannot be resolved to a type\n\tCabecera cannot be resolved to a type\n\tIzquierda cannot be resolved to a type\n\tImagen cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tNuevaLinea cannot be resolved to a type\n\tCentro cannot be resolved to a type\n\tImagen cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tNuevaLinea cannot be resolved to a type\n\tDerecha cannot be resolved to a type\n\tImagen cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tNuevaLinea cannot be resolved to a type\n");
	}

	/**
	 * PdfWriter calls this once, when the document is opened and before any page is written.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * PdfWriter calls this each time a page is finished, before the next one starts. Header and
	 * footer content can be placed on every page from here.
	 */
	public void onEndPage(PdfWriter writer, Document document) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * The cabecera and pie processing run from here.
	 */
	private void procesarDatos(PdfWriter writer, Document document) {
		throw new Error("Unresolved compilation problems: \n\tCabecera cannot be resolved to a type\n\tDatos cannot be resolved to a type\n\tPie cannot be resolved to a type\n\tDatos cannot be resolved to a type\n\tCabecera cannot be resolved to a type\n\tDatos cannot be resolved to a type\n\tPie cannot be resolved to a type\n\tDatos cannot be resolved to a type\n");
	}

	private void procesarPie(PdfWriter writer, Document document, Pie pie) {
		throw new Error("Unresolved compilation problem: \n\tPie cannot be resolved to a type\n");
	}

	/**
	 * Cabecera and Pie come from the generador.jaxb package, not from es.elvoro.sab.notificaciones.jaxb,
	 * which defines types with the same names.
	 */
	private void procesarCabecera(PdfWriter writer, Document document,
			Cabecera cabecera) {
		throw new Error("Unresolved compilation problem: \n\tCabecera cannot be resolved to a type\n");
	}

	/**
	 * Izquierda, Centro and Derecha each receive the same table and font, so the three sections
	 * share one layout row.
	 */
	private void procesarIzquierda(Izquierda izquierda,
			PdfPTable table, Font fuente) {
		throw new Error("Unresolved compilation problems: \n\tIzquierda cannot be resolved to a type\n\tImagen cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tNuevaLinea cannot be resolved to a type\n");
	}

	private void procesarCentro(Centro centro,
			PdfPTable table, Font fuente) {
		throw new Error("Unresolved compilation problems: \n\tCentro cannot be resolved to a type\n\tImagen cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tNuevaLinea cannot be resolved to a type\n");
	}

	private void procesarDerecha(Derecha derecha,
			PdfPTable table, Font fuente) {
		throw new Error("Unresolved compilation problems: \n\tDerecha cannot be resolved to a type\n\tImagen cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tNuevaLinea cannot be resolved to a type\n");
	}

	/**
	 * PdfWriter calls this once, when the document is closed. It runs after the last onEndPage.
	 */
	public void onCloseDocument(PdfWriter writer, Document document) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
