package es.elvoro.sab.notificaciones.jaxb.pdf;

import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;

import es.elvoro.sab.notificaciones.generador.dao.ListaResultadosDAO;

import java.util.ArrayList;

import es.elvoro.sab.notificaciones.generador.jaxb.Carta;
import es.elvoro.sab.notificaciones.generador.jaxb.DatosNotificacion;
import es.elvoro.sab.notificaciones.generador.jaxb.Firma;
import es.elvoro.sab.notificaciones.generador.jaxb.Oficio;
import es.elvoro.sab.notificaciones.generador.jaxb.TextoCarta;

/**
 * This class builds PDF elements from the Carta, TextoCarta, Firma, Oficio and DatosNotificacion
 * types of the generador.jaxb package.
 */
public class ParserXMLPDF {

	/**
	 * idResultado is set once in the constructor and exposed through a getter and a setter.
	 */
	private long idResultado;
	private int numSolicitanteActual;

	/**
	 * This field is static, so every instance shares the same ListaResultadosDAO.
	 */
	private static ListaResultadosDAO listaResultadosDAO;

	public ParserXMLPDF(long idRes) {
		throw new Error("Unresolved compilation problems: \n\tThe import es.elvoro.sab.Cadena cannot be resolved\n\tThe import es.elvoro.sab.CargoFirmante cannot be resolved\n\tThe import es.elvoro.sab.Carta cannot be resolved\n\tThe import es.elvoro.sab.Cuerpo cannot be resolved\n\tThe import es.elvoro.sab.DatosNotificacion cannot be resolved\n\tThe import es.elvoro.sab.Firma cannot be resolved\n\tThe import es.elvoro.sab.NombreFirmante cannot be resolved\n\tThe import es.elvoro.sab.NuevaLinea cannot be resolved\n\tThe import es.elvoro.sab.Oficio cannot be resolved\n\tThe import es.elvoro.sab.Parrafo cannot be resolved\n\tThe import es.elvoro.sab.TextoCarta cannot be resolved\n\tThe import es.elvoro.sab.Variable cannot be resolved\n\tCarta cannot be resolved to a type\n\tCarta cannot be resolved to a type\n\tCarta cannot be resolved to a type\n\tCuerpo cannot be resolved to a type\n\tFirma cannot be resolved to a type\n\tCargoFirmante cannot be resolved to a type\n\tNombreFirmante cannot be resolved to a type\n\tTextoCarta cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tDatosNotificacion cannot be resolved to a type\n\tOficio cannot be resolved to a type\n\tOficio cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tDatosNotificacion cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tNuevaLinea cannot be resolved to a type\n\tVariable cannot be resolved to a type\n\tVariable cannot be resolved to a type\n");
	}

	public long getIdResultado() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setIdResultado(long idResultado) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public int getNumSolicitanteActual() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setNumSolicitanteActual(int numSolicitanteActual) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void pasarXMLaPDF() {
		throw new Error("Unresolved compilation problems: \n\tCarta cannot be resolved to a type\n\tCarta cannot be resolved to a type\n");
	}

	/**
	 * numSolicitante is passed per call, separately from the numSolicitanteActual field.
	 */
	public void construirPDF(Carta carta, int numSolicitante) {
		throw new Error("Unresolved compilation problems: \n\tCarta cannot be resolved to a type\n\tCuerpo cannot be resolved to a type\n");
	}

	private Element procesarFirma(Firma firma) {
		throw new Error("Unresolved compilation problems: \n\tFirma cannot be resolved to a type\n\tCargoFirmante cannot be resolved to a type\n\tNombreFirmante cannot be resolved to a type\n");
	}

	/**
	 * Returns one Paragraph per entry, in the order the entries appear in the TextoCarta.
	 */
	private ArrayList<Paragraph> procesarTextoCarta(TextoCarta textoCarta) {
		throw new Error("Unresolved compilation problems: \n\tTextoCarta cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n");
	}

	/**
	 * Combines the notification data and the Oficio into one Element, building each part through
	 * procesarDatosNot and procesarOficio.
	 */
	private Element procesarDatosNotYOficio(DatosNotificacion datosN,
			Oficio oficio) {
		throw new Error("Unresolved compilation problems: \n\tDatosNotificacion cannot be resolved to a type\n\tOficio cannot be resolved to a type\n");
	}

	private PdfPCell procesarOficio(Oficio oficio) {
		throw new Error("Unresolved compilation problems: \n\tOficio cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n");
	}

	private PdfPCell procesarDatosNot(DatosNotificacion datosNot) {
		throw new Error("Unresolved compilation problems: \n\tDatosNotificacion cannot be resolved to a type\n\tParrafo cannot be resolved to a type\n");
	}

	/**
	 * objeto is typed as Object because paragraph lists mix Cadena, NuevaLinea and Variable
	 * elements.
	 */
	private void procesarParrafo(Paragraph p, Object objeto) {
		throw new Error("Unresolved compilation problems: \n\tCadena cannot be resolved to a type\n\tCadena cannot be resolved to a type\n\tNuevaLinea cannot be resolved to a type\n\tVariable cannot be resolved to a type\n\tVariable cannot be resolved to a type\n");
	}

	public static void main(String[] args) {
		throw new Error("Unresolved compilation problem: \n");
	}

}
