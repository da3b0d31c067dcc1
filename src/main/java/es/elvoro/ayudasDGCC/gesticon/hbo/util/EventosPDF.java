package es.elvoro.ayudasDGCC.gesticon.hbo.util;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;

/**
 *Permite gestionar los eventos de la creacion del PDF
 */

public class EventosPDF extends PdfPageEventHelper
{

	/**
	 * Counts onEndPage calls, so it is 1 while the first page is being closed; procesarDatos uses
	 * this to choose that page's header.
	 */
	private int paginaActual=0;



	private Font fuenteCabecera=new Font(Font.HELVETICA,9);
	/**
	 * Bold Helvetica 9 in dark red (139,0,0), used for the column headings in
	 * procesarTituloCabecera.
	 */
	private Font fuenteTitulo=new Font(Font.HELVETICA,9,Font.BOLD,new Color(139,0,0));

	private String tituloAyuda="";
	private String centroDirectivo="";
	/**Marca de agua del pdf*/
	protected String marcaAgua="";

	/**
	 * The three texts are stored as given and read later, when pages are closed.
	 */
	public EventosPDF(String tituloAyuda, String centroDirectivo, String marcaAgua){
		this.tituloAyuda=tituloAyuda;
		this.centroDirectivo=centroDirectivo;
		this.marcaAgua=marcaAgua;
	}


	/**
	 * Create the initial template.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) {
	    // Space for the total page count. The footer places it on every page before the count is
	    // known; onCloseDocument fills it in once at the end.
	    total = writer.getDirectContent().createTemplate(100, 100);
	    // The bounding box starts at -20,-20, so glyphs drawn just below or left of the origin are
	    // not clipped.
	    total.setBoundingBox(new Rectangle(-20, -20, 100, 100));
	    try{
	      // Any font failure is rethrown unchecked, because the page event methods cannot declare
	      // checked exceptions.
	      this.helv = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
	    }
	    catch (Exception e) {
	      throw new ExceptionConverter(e);
	    }
	    try {
			// This assignment replaces both helv and total from the block above. Whatever holds
			// these fields at the end of this method is what the footer and onCloseDocument use.
			helv = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,BaseFont.NOT_EMBEDDED);
			total = writer.getDirectContent().createTemplate(100, 100);
		} catch (Exception e) {
			throw new ExceptionConverter(e);
		}
	}

	/**Metodo que pinta la cabecera y el pie de la página. Tambien pone la marca de agua
	 * @param writer com.lowagie.text.pdf.PdfWriter
	 * @param document com.lowagie.text.Document
	 * @return void
	 */
 	public void onEndPage(PdfWriter writer, Document document) {
 		// Incremented before any drawing, so the first page sees 1.
 		this.paginaActual++;
 		try
		{
 			procesarDatos(writer,document);


			//Procesamos la marca de agua
 			PdfContentByte contentunder=writer.getDirectContentUnder();
 			contentunder.saveState();

 			// Sets the fill colour inside saveState, so restoreState keeps it from affecting later
 			// drawing.
 			contentunder.setColorFill(new Color(222,51,51));

			//Se escribe el texto
 			contentunder.beginText();
 			contentunder.setFontAndSize(helv,38);

 			// Centred on the page and rotated 45 degrees. For an A4 page (595x842), that point is
 			// about 297.5,421.
 			contentunder.showTextAligned(PdfContentByte.ALIGN_CENTER,marcaAgua,document.getPageSize().getWidth()/2 ,document.getPageSize().getHeight()/2,45f);
			contentunder.endText();
			// Restore graphic state
			contentunder.restoreState();

		} catch (Exception e) {
			// Errors are only printed. A failure on one page leaves that page without its header,
			// footer or watermark, and the document keeps being written.
			e.printStackTrace();
			System.err.println(e.getMessage());
		}

	}
	/**Metodo que se encarga de procesar todos  los datos para presentarlos
	 * @param writer com.lowagie.text.pdf.PdfWriter
	 * @param document com.lowagie.text.Document
	 * @return void
	 */
	private void procesarDatos(PdfWriter writer, Document document) {
		//Si es la primera página se procesa la cabecera de información, si no la original
		if (paginaActual==1){
			// Only page 1 gets the information header; later pages get the column-title row.
			procesarCabecera(writer,document);
		} else {
			procesarTituloCabecera(writer,document);
		}
		//Procesamos el pie de página
		procesarPie(writer,document);
	}
	/**Metodo que genera la celda de la tabla pasada
	 * @param com.lowagie.text.pdf.PdfPTable tabla
	 * @param java.lang.String contenido
	 * @return void
	 */
	private void insertarCelda(PdfPTable tabla, String contenido, Font estilo){
		Paragraph parrafo=null;
		Chunk fragmento=null;

		// Each cell is one chunk in the given font, so the table's default cell settings decide
		// its alignment and borders.
		fragmento=new Chunk(contenido,estilo);
		parrafo=new Paragraph();
		parrafo.add(fragmento);

		tabla.addCell(parrafo);
		fragmento=null;
		parrafo=null;
	}
	/**Metodo que se encarga de procesar pie de página
	 * @param writer com.lowagie.text.pdf.PdfWriter
	 * @param document com.lowagie.text.Document
	 * @return void
	 */

	private void procesarPie(PdfWriter writer, Document document) {
		PdfContentByte cb= writer.getDirectContent();
		cb.saveState();

		// The number after "of" is not written here. It comes from the total template added below.
		String text="Page "+writer.getPageNumber()+" of ";
		// The footer baseline is 20 points below the bottom margin.
		float textBase=document.bottom()-20;
		float textSize=helv.getWidthPoint(text,6);
		cb.beginText();
		cb.setFontAndSize(helv,6);
		// adjust is the width of one "0" at size 6. The total template starts at right() minus
		// adjust, and the label ends just before that point.
		float adjust=helv.getWidthPoint("0",6);
		cb.setTextMatrix(document.right()-textSize-adjust,textBase);
		cb.showText(text);
		cb.endText();
		// The same total template is placed on every page, so all pages show the value written at
		// close.
		cb.addTemplate(total,document.right()-adjust,textBase);
	    cb.restoreState();
	}
	/**Metodo que se encarga de procesar cabecera de información de pdf
	 * @param writer com.lowagie.text.pdf.PdfWriter
	 * @param document com.lowagie.text.Document
	 * @return void
	 */
	private void procesarCabecera(PdfWriter writer, Document document) {
		try
		{
			document.getPageSize();

			// Relative widths 10:90: the second column gets nine times the width of the first.
			int anchura[] = new int[2];
			anchura[0]=10;
			anchura[1]=90;

			PdfPTable head = new PdfPTable(2);
			head.setWidths(anchura);
			head.getDefaultCell().setVerticalAlignment(PdfPCell.ALIGN_CENTER);

			//Cargamos los datos
			pintarDatos(head,fuenteCabecera);

		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(e.getMessage());
		}
	}
	/**Metodo que se encarga de procesar cabecera original del PDF
	 * @param writer com.lowagie.text.pdf.PdfWriter
	 * @param document com.lowagie.text.Document
	 * @return void
	 */
	private void procesarTituloCabecera(PdfWriter writer, Document document) {
		try
		{
			document.getPageSize();
			PdfPCell cabecera=null;
			PdfPTable discriminante=null;

			//Procesamo los datos del discriminante

			discriminante=new PdfPTable(9);
			//establecemos los widthd de la table
			int anchura[] = new int[9];
			anchura[0]=5;
			anchura[1]=5;
			anchura[2]=5;
			anchura[3]=25;
			anchura[4]=15;
			anchura[5]=10;
			anchura[6]=15;
			anchura[7]=15;
			anchura[8]=5;

			discriminante.setWidths(anchura);

			discriminante.getDefaultCell().setVerticalAlignment(PdfPCell.ALIGN_CENTER);
			discriminante.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			// The cell returned here is the default cell itself. Changing it changes how every
			// following addCell looks: right-aligned, with no borders.
			cabecera= discriminante.getDefaultCell();
			cabecera.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
			cabecera.disableBorderSide(Rectangle.LEFT);
			cabecera.disableBorderSide(Rectangle.RIGHT);
			cabecera.disableBorderSide(Rectangle.TOP);
			cabecera.disableBorderSide(Rectangle.BOTTOM);

			insertarCelda(discriminante,"Pos.",fuenteTitulo);
			insertarCelda(discriminante,"Exp.",fuenteTitulo);
			insertarCelda(discriminante,"Ref.",fuenteTitulo);
			insertarCelda(discriminante,"Solicitante",fuenteTitulo);
			insertarCelda(discriminante,"Proyecto",fuenteTitulo);
			insertarCelda(discriminante,"Puntos",fuenteTitulo);
			insertarCelda(discriminante,"Solicitado",fuenteTitulo);
			insertarCelda(discriminante,"Propuesta",fuenteTitulo);
			insertarCelda(discriminante,"%1",fuenteTitulo);


		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(e.getMessage());
		}
}




	/**Metodo que pinta la información de la cabecera
	 * @param table com.lowagie.text.pdf.PdfPTable
	 * @param fuente com.lowagie.text.Font
	 * @return void
	 */
	private void pintarDatos(PdfPTable table,Font fuente){
		String texto="";
		table.getDefaultCell().setVerticalAlignment(PdfPCell.ALIGN_CENTER);
		table.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		PdfPCell cell=new PdfPCell();

		//encapsulamos datos en una tabla
		PdfPTable table2 = new PdfPTable(1);

		texto= centroDirectivo;
		Paragraph p=new Paragraph(texto,fuente);
		p.setAlignment(Paragraph.ALIGN_CENTER);
		cell.addElement(p);
		cell.setBorder(Rectangle.NO_BORDER);
		table2.addCell(cell);

		// A new cell is needed because the first one is already added to table2.
		cell = new PdfPCell();

		texto= tituloAyuda;
		p=new Paragraph(texto,fuente);
		p.setAlignment(Paragraph.ALIGN_CENTER);
		cell.addElement(p);

		cell.setBorder(Rectangle.NO_BORDER);
		table2.addCell(cell);

		PdfPCell cellTable = new PdfPCell();
		cellTable.setBorder( 0 );
		cellTable.addElement(table2);
		table.addCell(cellTable);
	}

	/** The PdfTemplate that contains the total number of pages. */
	protected PdfTemplate total;
	PdfContentByte cb;
	PdfTemplate template;
	protected BaseFont helv;

	/**
	 * Fills out the total number of pages before the document is closed.
	 */
	public void onCloseDocument(PdfWriter writer, Document document) {
		total.beginText();
	    total.setFontAndSize(helv, 6);
	    total.setTextMatrix(0, 0);
	    // At close, the page number is already one past the last page, so subtracting 1 gives the
	    // real total.
	    total.showText(String.valueOf(writer.getPageNumber()-1));
	    total.endText();
	}

	BaseFont bf = null;
}
