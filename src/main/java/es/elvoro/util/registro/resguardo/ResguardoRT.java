/*
 * Builds a signed PDF receipt for a telematic registry submission. The constructor writes an
 * unsigned A4 document into a folder under Propiedades.ALMACEN, signs it with MCUSigner into
 * justificante.pdf, removes the intermediate file and exposes the result through getFile. As the
 * writer's page-event listener, the class draws a header and page count on every page and a
 * legal-notice footer on pages after the first: onOpenDocument builds the header, footer and
 * total-pages template, onEndPage paints them and onCloseDocument fills in the page total once it
 * is known.
 */
package es.elvoro.util.registro.resguardo;

import com.lowagie.text.Anchor;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.List;
import com.lowagie.text.ListItem;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import es.elvoro.util.Base64;
import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.registro.MCUSigner;
import es.elvoro.util.registro.Propiedades;
import es.elvoro.util.registro.clientANDserver.DataClient;
import es.elvoro.util.registro.clientANDserver.FileHash;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ResguardoRT extends PdfPageEventHelper {

	/**
	 * Link target of the "Preguntas Frecuentes" anchors in both the body notice and the page
	 * footer.
	 */
	private static String urlPreguntasFrecuentes="https://www.registro.example/preguntasFrecuentes.jsp";
	private File spdf=null;
	private PdfWriter generadorPDF;
	private Document documento=new Document(PageSize.A4, 72,72, 100, 120);//izquierda, derecha, arriba, abajo
	/**
	 * Built once in onOpenDocument and redrawn on each page by onEndPage.
	 */
	private PdfPTable tablaCabecera, tablaPie;// Cabecera y pie de página
	/**
	 * Placeholder drawn on every page before the total is known; whatever is written into it at
	 * close appears on all pages.
	 */
	private PdfTemplate plantillaTotalPaginas;
	
	public ResguardoRT(DataClient Datos, CertificadoGenerico certificado, String numRegistro, Integer carpeta) throws IOException, DocumentException{
		// The folder is expected to exist already; the FileOutputStream below fails with an
		// IOException when it does not.
		File dir=new File(Propiedades.ALMACEN,carpeta.toString());
	//Generación del pdf del resguardo
		//Instaciamos el objeto para generar el pdf
		File sinFirmar=new File(dir,"sinFirmar.pdf"); // fichero intermedio
		FileOutputStream salida=new FileOutputStream(sinFirmar);
		// Tells the finally block whether generation finished; on success documento.close also
		// closes the writer's stream, so only a failure closes it here and deletes the partial
		// file.
		boolean generado=false;
		try {
		generadorPDF=PdfWriter.getInstance(documento, salida);
		
		// Propiedades del documento
		documento.addAuthor("Organismo Ejemplo");
		documento.addSubject("Resguardo de solicitud");
		documento.addCreationDate();
		documento.addCreator("Registro telemático");
		documento.addKeywords("registro telemático organismo ejemplo");
		documento.addProducer();
		documento.addTitle("Registro telemático OE");
		
		// Must be registered before documento.open, because opening the document triggers
		// onOpenDocument, which builds the header and footer used from the first page on.
		generadorPDF.setPageEvent(this);// añadimos el listener
		
		// Generamos el resguardo
		documento.open();
		String apellido2=certificado.getApellido2();
		// String.valueOf turns a null first name into "null"; the second surname is appended with
		// a space only when non-blank, so names N, A1 and a blank third part give "N A1".
		String nombre=new StringBuilder(String.valueOf(certificado.getNombre())).append(' ').append(certificado.getApellido1())	
			.append((apellido2!=null && ! apellido2.trim().equals(""))?(" " + apellido2) : "").toString();
		String entidad=certificado.getNombreEntidad();
		String dni=certificado.getDocumento();
		String cif=certificado.getCIF();
		String cadenaXML=Datos.getXML();
		
		generarContenido(nombre, dni, entidad, cif, numRegistro, cadenaXML, Datos.getFileHash() );
			
		documento.close();
		generado=true;
		} finally {
			if (!generado) {
				salida.close();
				sinFirmar.delete();
			}
		}
		
	//Firma del resguardo 
		spdf=new File(dir,"justificante.pdf");
	// Generamos el pdf firmado
		FileOutputStream out=new FileOutputStream(spdf );
		try {
			// If signing throws, out is still closed but sinFirmar stays on disk, since the delete
			// below is skipped.
			MCUSigner.sign(sinFirmar, out);
		} finally {
			out.close();
		}
	// Borramos del sistema el resguardo aún no firmado
		sinFirmar.delete();
		
	}
	
	/**
	 * Genera el texto principal del resguardo
	 * se mostrará en la primera página
	 */
	private void generarContenido(String Nombre, String DNI, String entidad,String CIF
			, String numRegistro, String cadenaXML, HashMap<String, FileHash> Adjuntos ) throws DocumentException{
		// Base 10-point font for the notice table; it is replaced by an 11-point font before the
		// certification text.
		Font tipoLetraBase=new Font(Font.HELVETICA,10f,Font.NORMAL);
		Paragraph parrafo;
		
		Color rojo= new Color(0xFF, 0x00, 0x00);
		Color azul= new Color(0x00, 0x00, 0xFF);
		
	// Título del resguardo
		parrafo= new Paragraph("\nINFORMACIÓN",new Font(Font.HELVETICA,14f,Font.BOLD) );
		parrafo.setAlignment(Element.ALIGN_CENTER);		
		parrafo.setSpacingAfter(20f);
		documento.add(parrafo);
		//Aviso Legal
		PdfPTable tabla=new PdfPTable(1);
		// Default-cell settings apply only to cells added after they change: the first cell gets
		// top, left and right borders, middle cells only left and right, and the last one bottom,
		// left and right, so the rows form one red box.
		tabla.getDefaultCell().setBorderColor(rojo);	
		tabla.getDefaultCell().setBorder(Rectangle.TOP | Rectangle.LEFT | Rectangle.RIGHT);
		tabla.addCell(new Phrase("AVISO LEGAL", new Font(Font.HELVETICA,11f,Font.BOLD, rojo)));
		// Padding is set after the heading cell, so only the bullet lines are indented.
		tabla.getDefaultCell().setPaddingLeft(10f);
		tabla.getDefaultCell().setPaddingRight(10f);
		tabla.getDefaultCell().setBorder(Rectangle.LEFT | Rectangle.RIGHT);
		tabla.addCell(new Phrase("- Este resguardo de solicitud es un fichero electrónico que sólo tendrá validez en su versión digital."	,tipoLetraBase));
		tabla.addCell(new Phrase("- Cualquier copia de este documento en un medio distinto al digital no tendrá validez alguna. ",tipoLetraBase));
		tabla.addCell(new Phrase("- El resguardo de solicitud no tendrá ninguna validez si no está firmado con el certificado del servidor web del Organismo Ejemplo.",tipoLetraBase));
		Phrase Frase=new Phrase("- Si lo desea puede validar la firma del resguardo. En  el apartado ", tipoLetraBase);
		Anchor enlace=new Anchor("Preguntas Frecuentes"
				, new Font(Font.HELVETICA,10f,Font.NORMAL, azul) );
		enlace.setReference(urlPreguntasFrecuentes);
		enlace.setName("Preguntas Frecuentes");
		Frase.add(enlace);
		Frase.add(new Phrase(" del registro telemático puede consultar como hacerlo."
				, tipoLetraBase));
		tabla.addCell(Frase);
		tabla.getDefaultCell().setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
		tabla.addCell(new Phrase("- La fecha de emisión del resguardo de solicitud es la que indica la firma digital del mismo. ",tipoLetraBase));
		tabla.setWidthPercentage(100);
		tabla.setSpacingAfter(15);
		documento.add(tabla);
		
		// Comienzo del resguardo de solicitud
		parrafo= new Paragraph("RESGUARDO DE SOLICITUD",new Font(Font.HELVETICA,14f,Font.BOLD) );
		parrafo.setAlignment(Element.ALIGN_CENTER);		
		parrafo.setSpacingAfter(10f);
		documento.add(parrafo);
	// Certificación
		tipoLetraBase=new Font(Font.HELVETICA,11f,Font.NORMAL);
		parrafo= new Paragraph("El Organismo Ejemplo certifica que ",tipoLetraBase);
		// With a non-empty entity name the text certifies the entity and its CIF, then the person
		// acting for it; otherwise only the person and DNI/NIE appear.
		if ((entidad != null) && (entidad.length() != 0)) {
			parrafo.add(new Chunk(entidad, new Font(Font.HELVETICA, 11f, Font.BOLD)));
			parrafo.add(new Chunk(", con CIF ", tipoLetraBase));
			parrafo.add(new Chunk(CIF, new Font(Font.HELVETICA, 11f, Font.BOLD)));
			parrafo.add(new Chunk(", y en su nombre ", tipoLetraBase));
			parrafo.add(new Chunk(Nombre, new Font(Font.HELVETICA, 11f, Font.BOLD)));
			parrafo.add(new Chunk(", con DNI/NIE ", tipoLetraBase));
			parrafo.add(new Chunk(DNI, new Font(Font.HELVETICA, 11f, Font.BOLD)));
		} else {
			parrafo.add(new Chunk(Nombre, new Font(Font.HELVETICA, 11f, Font.BOLD)));
			parrafo.add(new Chunk(", con DNI/NIE ", tipoLetraBase));
			parrafo.add(new Chunk(DNI, new Font(Font.HELVETICA, 11f, Font.BOLD)));
		}
		parrafo.add( new Chunk(" ha hecho entrega de una solicitud ante el registro telemático de este Organismo. Los datos de la solicitud son los siguientes:"
								, tipoLetraBase) );		
		parrafo.setSpacingAfter(10f);
		documento.add(parrafo);
	// número de registro
		parrafo= new Paragraph("Número de registro ",tipoLetraBase);
		parrafo.add( new Chunk(numRegistro,new Font(Font.HELVETICA,11f,Font.BOLD)) );		
		parrafo.setSpacingAfter(10f);
		documento.add(parrafo);
	// Cuerpo del documento
		@SuppressWarnings("unused")
		XMLParser xml= new XMLParser(cadenaXML, documento);
		parrafo.setSpacingAfter(10f);
	// Si hay ficheros adjuntos
		if ( Adjuntos != null && ! Adjuntos.isEmpty() ){
			parrafo= new Paragraph("FICHEROS ANEXOS", new Font(Font.HELVETICA,11f,Font.NORMAL, rojo));
			documento.add(parrafo);
		// Descripción de los mismos
			parrafo= new Paragraph("A continuación se muestra una lista con la codificación en Base64 de los resúmenes de los ficheros anexos aportados:",tipoLetraBase);
			// Numbered list with a 20-point symbol indent; items follow HashMap key order, not the
			// order in which attachments were added.
			List lista= new List(true,20f);
			lista.setIndentationLeft(20);
			
			for ( String clave : Adjuntos.keySet() ){
				String Adjunto= Adjuntos.get(clave).getDescripcion();
				String Resumen= Base64.encodeBytes(Adjuntos.get(clave).getHash());
				// Each item shows the attachment description, a line break, then the Base64 of its
				// hash; a null description prints as "null".
				lista.add(new ListItem(new StringBuilder(String.valueOf(Adjunto)).append("\n").append(Resumen).toString(),tipoLetraBase));
			}
			// The list is nested in the introductory paragraph, so both reach the document in one
			// add.
			parrafo.add(lista);
			parrafo.setSpacingAfter(10f);
			documento.add(parrafo);
		}
	}

	/**
	 * Definimos la cabecera y el pie de página
	 * de todas las páginas del documento
	 */
	public void onOpenDocument(PdfWriter generadorPDF, Document documento) {
		// Checked exceptions such as those from image loading cannot leave this event method, so
		// the catch rethrows them wrapped in a RuntimeException.
		try {
		// Definición de la cabecera de página	
			//Columnas
			tablaCabecera= new PdfPTable(4);
			//Imagen
			Image Escudo= Image.getInstance( this.getClass().getResource("/escudo.jpg") );
			Escudo.scalePercent(11.0f);	
			Escudo.setDpi(300, 300);
			PdfPCell celda= new PdfPCell(Escudo);
			celda.setBorder(Rectangle.NO_BORDER);
			tablaCabecera.addCell(celda);
			//Texto
			Font tipoLetra=new Font(Font.HELVETICA,16f,Font.BOLD);
			celda= new PdfPCell( new Phrase("REGISTRO TELEMÁTICO",tipoLetra) );
			celda.setBorder(Rectangle.NO_BORDER);
			celda.setColspan(2);
			celda.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
			celda.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
			tablaCabecera.addCell(celda);
			//Celda vacia
			celda= new PdfPCell();
			celda.setBorder(Rectangle.NO_BORDER);
			tablaCabecera.addCell(celda);
		// Definición del número de páginas
			//Plantilla con el total de páginas
			plantillaTotalPaginas=generadorPDF.getDirectContent().createTemplate(100, 100);
			plantillaTotalPaginas.setBoundingBox(new Rectangle(-20,-20,100,100) );
			
		//Definición del pie de página
			//Aviso legal
			tablaPie= new PdfPTable(1);
			// The footer repeats the body's legal notice in smaller type and without borders.
			tablaPie.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			tablaPie.addCell(new Phrase("AVISO LEGAL", new Font(Font.HELVETICA,9f,Font.BOLD)));
			//Texto aviso Legal
			tipoLetra=new Font(Font.HELVETICA,7f,Font.NORMAL);
			tablaPie.getDefaultCell().setPaddingLeft(10f);
			tablaPie.getDefaultCell().setPaddingRight(10f);
			tablaPie.addCell(new Phrase("- Este resguardo de solicitud es un fichero electrónico que sólo tendrá validez en su versión digital."	,tipoLetra));
			tablaPie.addCell(new Phrase("- Cualquier copia de este documento en un medio distinto al digital no tendrá validez alguna. ",tipoLetra));
			tablaPie.addCell(new Phrase("- El resguardo de solicitud no tendrá ninguna validez si no está firmado con el certificado del servidor web del Organismo Ejemplo.",tipoLetra));
			Phrase Frase=new Phrase("- Si lo desea puede validar la firma del resguardo. En el apartado ", tipoLetra);
			Anchor enlace=new Anchor("Preguntas Frecuentes"
					, new Font(Font.HELVETICA,6f,Font.NORMAL, new Color(0x00, 0x00, 0xFF)) );
			enlace.setReference(urlPreguntasFrecuentes);
			enlace.setName("Preguntas Frecuentes");
			Frase.add(enlace);
			Frase.add(new Phrase(" del registro telemático puede consultar como hacerlo."
					, tipoLetra));
			tablaPie.addCell(Frase);
			tablaPie.addCell(new Phrase("- La fecha de emisión del resguardo de solicitud es la que indica la firma digital del mismo. ",tipoLetra));
			}
			catch (Throwable t) {throw ((t instanceof RuntimeException) ? (RuntimeException)t : new RuntimeException(t));}		
	}
	
	/**
	 * Pintamos la cabecera, el pie de página y el hueco
	 * para el número total de páginas
	 * en todas las páginas del documento
	 */
	public void onEndPage(PdfWriter generadorPDF, Document documento){
		try {
					// Añadimos la cabecera
			PdfContentByte contenido=generadorPDF.getDirectContent();
			// The width must be set before writeSelectedRows, whose rows 0 to -1 mean all rows; on
			// A4 with these margins the width is 595 - 72 - 72 = 451 points and the table top sits
			// at 842 - 36 = 806.
			tablaCabecera.setTotalWidth( documento.right() - documento.left() );
			tablaCabecera.writeSelectedRows( 0
						, -1
						, documento.left()
						, documento.getPageSize().getHeight()-36
						, contenido );
					// Añadimos el número de páginas
			contenido.beginText();
			BaseFont tipoLetra=BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, BaseFont.NOT_EMBEDDED);			
			contenido.setFontAndSize(tipoLetra, 9f);
			String texto= new StringBuilder("Página ").append( generadorPDF.getPageNumber() ).append(" de ").toString();
			//Calculamos la posición donde empieza a pintar el texto
			float posy= documento.getPageSize().getHeight()-85;
			float ajuste=tipoLetra.getWidthPoint("00", 9f);
			float posx= documento.right()-tipoLetra.getWidthPoint(texto, 9f) - ajuste;
			// Pintamos
			contenido.setTextMatrix(posx, posy);
			contenido.showText(texto);
			contenido.endText();
			//Ponemos en hueco el número total de páginas
			contenido.addTemplate(plantillaTotalPaginas, documento.right() - ajuste , posy);
					// Borde
	        if (generadorPDF.getPageNumber() == 1){
		        contenido.setLineWidth(1);
		        contenido.rectangle(documento.left()-10
		        		, documento.bottom()-10
		        		, documento.right() - documento.left()+20
		        		, documento.top()  - documento.bottom()-180);
		        contenido.stroke();
	        }else{
	        	contenido.setLineWidth(1);
		        contenido.rectangle(documento.left()-10
		        		, documento.bottom()-10
		        		, documento.right() - documento.left()+20
		        		, documento.top()  - documento.bottom()+10);
		        contenido.stroke();	        	
	        }
					// Añadimos el pie de página
	        if ( generadorPDF.getPageNumber() != 1 ){
	        	tablaPie.setTotalWidth( documento.right() - documento.left() );
	        	tablaPie.writeSelectedRows( 0
							, -1
							, documento.left()
							, 28 + tablaPie.getTotalHeight()
							, contenido );
	        }
		} catch (Throwable t) {throw ((t instanceof RuntimeException) ? (RuntimeException)t : new RuntimeException(t));}
	}
	
	/**
	 * Escribimos el número total de páginas 
	 * en la plantilla destinada a tal fin
	 */
	public void onCloseDocument(PdfWriter generadorPDF, Document documento){
		try {			
			plantillaTotalPaginas.beginText();
			BaseFont tipoLetra=BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
			plantillaTotalPaginas.setFontAndSize(tipoLetra, 9f);
			plantillaTotalPaginas.setTextMatrix(0, 0);
			// At close the writer's page counter is already one past the last page, hence the
			// minus one: after three pages the counter reads 4 and the template shows 3.
			plantillaTotalPaginas.showText( new StringBuilder("").append( generadorPDF.getPageNumber() - 1 ).toString() );
			plantillaTotalPaginas.endText();
		} catch (Throwable t) {throw ((t instanceof RuntimeException) ? (RuntimeException)t : new RuntimeException(t));}
	}
	
	/**
	 * Signed receipt written by the constructor.
	 */
	public File getFile(){
		return spdf;
	}
}
