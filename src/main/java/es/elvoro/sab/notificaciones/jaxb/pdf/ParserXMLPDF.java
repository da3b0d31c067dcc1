package es.elvoro.sab.notificaciones.jaxb.pdf;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.sab.notificaciones.generador.dao.ListaResultadosDAO;
import es.elvoro.sab.notificaciones.generador.jaxb.marshaller.CartaMarshaller;
import es.elvoro.sab.notificaciones.generador.util.Ficheros;
import es.elvoro.sab.notificaciones.generador.util.PegarPDF;
import es.elvoro.sab.notificaciones.jaxb.pdf.util.FuentesPDF;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import es.elvoro.sab.notificaciones.generador.jaxb.Cadena;
import es.elvoro.sab.notificaciones.generador.jaxb.Carta;
import es.elvoro.sab.notificaciones.generador.jaxb.Cuerpo;
import es.elvoro.sab.notificaciones.generador.jaxb.DatosNotificacion;
import es.elvoro.sab.notificaciones.generador.jaxb.Firma;
import es.elvoro.sab.notificaciones.generador.jaxb.NuevaLinea;
import es.elvoro.sab.notificaciones.generador.jaxb.NuevaPag;
import es.elvoro.sab.notificaciones.generador.jaxb.Oficio;
import es.elvoro.sab.notificaciones.generador.jaxb.Parrafo;
import es.elvoro.sab.notificaciones.generador.jaxb.TextoCarta;
import es.elvoro.sab.notificaciones.generador.jaxb.Variable;

/**
 * This class builds PDF elements from the Carta, TextoCarta, Firma, Oficio and DatosNotificacion
 * types of the generador.jaxb package.
 * Pasa la plantilla XML de una carta (carta.xml, en el directorio de trabajo) a un PDF por solicitante del
 * resultado idResultado (carta1.pdf, carta2.pdf...), con las marcas ##VARIABLE## sustituidas por sus valores
 * en LISTARESULTADOS, y los une en cartas.pdf. Las variables se leen de la base de datos de la aplicacion
 * (jdbc/Datasourcesabgestion) y las imagenes de la cabecera y el pie, de IMAGENESCARTAS: se ejecuta donde
 * estan los nombres JNDI de la aplicacion.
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
		this.idResultado = idRes;
		listaResultadosDAO = new ListaResultadosDAO();
	}

	public long getIdResultado() {
		return idResultado;
	}

	public void setIdResultado(long idResultado) {
		this.idResultado = idResultado;
	}

	public int getNumSolicitanteActual() {
		return numSolicitanteActual;
	}

	public void setNumSolicitanteActual(int numSolicitanteActual) {
		this.numSolicitanteActual = numSolicitanteActual;
	}

	public void pasarXMLaPDF() {
		try {
			InputStream xml = new FileInputStream("carta.xml");
			Carta carta;
			try {
				carta = new CartaMarshaller().unmarshal("es.elvoro.sab.notificaciones.generador.jaxb",
						new ByteArrayInputStream(Ficheros.inputStreamToBytes(xml)));
			} finally {
				xml.close();
			}

			int numCartas;
			Connection conexion = Conexiones.conectar();
			try {
				numCartas = listaResultadosDAO.selectNumCartas(conexion, idResultado);
			} finally {
				Conexiones.desconectar(conexion);
			}

			// Una carta por solicitante, y todas juntas
			ArrayList<InputStream> cartas = new ArrayList<InputStream>();
			byte[] todas;
			try {
				for (int i = 1; i <= numCartas; i++) {
					construirPDF(carta, i);
					cartas.add(new FileInputStream("carta" + i + ".pdf"));
				}
				todas = PegarPDF.pegarFicheros(cartas);
			} finally {
				for (InputStream c : cartas) {
					c.close();
				}
			}
			if (todas != null) {
				FileOutputStream salida = new FileOutputStream("cartas.pdf");
				try {
					salida.write(todas);
				} finally {
					salida.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * numSolicitante is passed per call, separately from the numSolicitanteActual field.
	 */
	public void construirPDF(Carta carta, int numSolicitante) {
		numSolicitanteActual = numSolicitante;
		Document documento = new Document(PageSize.A4, 60, 60, 130, 90);
		try {
			PdfWriter writer = PdfWriter.getInstance(documento, new FileOutputStream("carta" + numSolicitante + ".pdf"));
			writer.setPageEvent(new EventosPagina(carta.getDatos(), this));
			documento.open();

			Cuerpo cuerpo = carta.getCuerpo();
			documento.add(procesarDatosNotYOficio(cuerpo.getDatosNotificacion(), cuerpo.getOficio()));
			for (Paragraph parrafo : procesarTextoCarta(cuerpo.getTextoCarta())) {
				documento.add(parrafo);
			}
			documento.add(procesarFirma(cuerpo.getFirma()));
		} catch (Exception e) {
			throw new IllegalStateException("No se puede construir la carta " + numSolicitante, e);
		} finally {
			documento.close();
		}
	}

	private Element procesarFirma(Firma firma) {
		Paragraph p = new Paragraph("", FuentesPDF.fuenteNormal);
		p.setAlignment(Element.ALIGN_CENTER);
		p.setSpacingBefore(30);
		p.add(new Chunk(firma.getCargoFirmante().getContent(), FuentesPDF.fuenteNegritaGrande));
		// espacio para la firma
		p.add(Chunk.NEWLINE);
		p.add(Chunk.NEWLINE);
		p.add(Chunk.NEWLINE);
		p.add(new Chunk(firma.getNombreFirmante().getContent(), FuentesPDF.fuenteNormal));
		return p;
	}

	/**
	 * Returns one Paragraph per entry, in the order the entries appear in the TextoCarta.
	 */
	private ArrayList<Paragraph> procesarTextoCarta(TextoCarta textoCarta) {
		ArrayList<Paragraph> parrafos = new ArrayList<Paragraph>();
		for (Object objeto : textoCarta.getParrafoOrNuevaPag()) {
			if (objeto instanceof NuevaPag) {
				parrafos.add(new Paragraph(Chunk.NEXTPAGE));
			} else {
				Parrafo parrafo = (Parrafo) objeto;
				Paragraph p = new Paragraph("", FuentesPDF.fuenteNormal);
				p.setAlignment(Element.ALIGN_JUSTIFIED);
				p.setSpacingAfter(10);
				for (Object elemento : parrafo.getCadenaOrNuevaLineaOrVariable()) {
					procesarParrafo(p, elemento);
				}
				parrafos.add(p);
			}
		}
		return parrafos;
	}

	/**
	 * Combines the notification data and the Oficio into one Element, building each part through
	 * procesarDatosNot and procesarOficio.
	 */
	private Element procesarDatosNotYOficio(DatosNotificacion datosN,
			Oficio oficio) {
		PdfPTable tabla = new PdfPTable(2);
		tabla.setWidthPercentage(100);
		tabla.setSpacingAfter(25);
		tabla.addCell(procesarOficio(oficio));
		tabla.addCell(procesarDatosNot(datosN));
		return tabla;
	}

	private PdfPCell procesarOficio(Oficio oficio) {
		return celda(oficio.getParrafo(), FuentesPDF.fuenteNormalPeq);
	}

	private PdfPCell procesarDatosNot(DatosNotificacion datosNot) {
		return celda(datosNot.getParrafo(), FuentesPDF.fuenteNormal);
	}

	/** Una celda sin borde con el parrafo dado. */
	private PdfPCell celda(Parrafo parrafo, Font fuente) {
		Paragraph p = new Paragraph("", fuente);
		if (parrafo != null) {
			for (Object elemento : parrafo.getCadenaOrNuevaLineaOrVariable()) {
				procesarParrafo(p, elemento);
			}
		}
		PdfPCell celda = new PdfPCell(p);
		celda.setBorder(Rectangle.NO_BORDER);
		return celda;
	}

	/**
	 * objeto is typed as Object because paragraph lists mix Cadena, NuevaLinea and Variable
	 * elements.
	 */
	private void procesarParrafo(Paragraph p, Object objeto) {
		if (objeto instanceof Cadena) {
			Cadena cadena = (Cadena) objeto;
			p.add(new Chunk(sustituirVariables(cadena.getContent()), p.getFont()));
		} else if (objeto instanceof NuevaLinea) {
			p.add(Chunk.NEWLINE);
		} else if (objeto instanceof Variable) {
			p.add(new Chunk(valorVariable((Variable) objeto), p.getFont()));
		}
	}

	/** El valor de la variable para el solicitante actual, o su marca si el resultado no la tiene. */
	String valorVariable(Variable variable) {
		return sustituirVariables("##" + variable.getContent().trim() + "##");
	}

	private static final Pattern MARCA = Pattern.compile("##([^#]+)##");

	/**
	 * Cambia cada marca ##VARIABLE## por el valor de la variable para el solicitante actual: el de
	 * LISTARESULTADOS o, si es de tipo lista, sus valores de SUBLISTARESULTADOS, uno por linea. Una variable
	 * que el resultado no tiene deja su marca en el texto.
	 */
	private String sustituirVariables(String texto) {
		if (texto == null || !texto.contains("##")) {
			return texto;
		}
		StringBuffer resultado = new StringBuffer();
		try {
			Connection conexion = Conexiones.conectar();
			try {
				Matcher m = MARCA.matcher(texto);
				while (m.find()) {
					String valor = listaResultadosDAO.selectContenidoVar(conexion, idResultado, m.group(1),
							numSolicitanteActual);
					if (valor == null) {
						ArrayList<String> lista = listaResultadosDAO.selectContenidoVarLista(conexion, idResultado,
								m.group(1), numSolicitanteActual);
						valor = lista.isEmpty() ? m.group() : String.join("\n", lista);
					}
					m.appendReplacement(resultado, Matcher.quoteReplacement(valor));
				}
				m.appendTail(resultado);
			} finally {
				Conexiones.desconectar(conexion);
			}
		} catch (Exception e) {
			throw new IllegalStateException("No se pueden leer las variables del resultado " + idResultado, e);
		}
		return resultado.toString();
	}

	public static void main(String[] args) {
		new ParserXMLPDF(Long.parseLong(args[0])).pasarXMLaPDF();
	}

}
