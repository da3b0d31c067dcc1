package es.elvoro.util.registro.resguardo;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that lays out the parsed XML as a two-column PDF table, with the element name on the
 * left and its attributes and text on the right. An element's row is written only when the next
 * start tag arrives, so its text is complete by then.
 */
public class XMLParser extends DefaultHandler {
   
	/**
	 * documento al que añadimos la información
	 */
    private Document DocumentoPDF;
    private PdfPTable TablaPDF;
    private Font tipoLetraBase; 

    private StringBuilder Elemento; 
    private StringBuilder Atributos; 
    private StringBuilder Valor; 

    
    /**
     * Depth at which the pending element was opened. Nivel is the current depth, raised in
     * startElement and lowered in endElement, so the root is 1.
     */
    private int NivelElemento;
    private int Nivel;

//========================================================
    // CONSTRUCTOR
//=========================================================    

    XMLParser(String cadena_xml, Document Documento) {
    	
    	DocumentoPDF = Documento;
    	
    	// Parsing runs entirely inside the constructor, and the table reaches the document only
    	// from endDocument. Any failure, Errors included, is printed and swallowed, so
    	// construction never throws.
    	try {
			SAXParserFactory factory =  SAXParserFactory.newInstance();
			// no se resuelven entidades externas
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			XMLReader reader = saxParser.getXMLReader();
			
			reader.setContentHandler(this);
			reader.parse(new InputSource(new StringReader(cadena_xml)));			
			
		} catch (Throwable t) {
			t.printStackTrace();
		}	
    	
    }
    
//========================================================
    // DOCUMENTO :: COMIENZO - FINAL
//=========================================================     
     
    @Override
	public void startDocument() throws SAXException {
    	
    	Elemento = new StringBuilder();
    	Atributos = new StringBuilder();
    	Valor = new StringBuilder();
    	
        Nivel = 0;
        
        // formato de la tabla
        TablaPDF = new PdfPTable(2);
        TablaPDF.setWidthPercentage(100f);
        TablaPDF.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        
        tipoLetraBase = new Font (Font.HELVETICA, 11, Font.NORMAL);
    }

    
    @Override
	public void endDocument() throws SAXException {
    	
    	// escribimos el último elemento pendiente
    	startElement("", "", "", null);
    	
       // Añadimos la tabla 
        try {
          DocumentoPDF.add(TablaPDF);
        } catch (Exception e) {
           e.printStackTrace();
        }
             
    } //endDocument
 

//========================================================
    // MANEJO  DE LAS ETIQUETAS
//=========================================================    
    
    @Override
	public void startElement (String namespaceURI,
                              String nombre,
                              String nombreCompleto,
                              Attributes atributos)
        throws SAXException {

    	/**
    	 * datosfirmados es un elemento de nivel 1;
    	 * Elemento: vacio cuando comenzamos la lectura del documento
    	 * Valor: ayuda a comprobar si estamos en una etiqueta con etiquetas interiores
    	 */
    	
        try {
    	/**
    	 * si el elemento está lleno quiere decir que hemos
    	 * llegado a la siguiente etiqueta y se escribe la anterior
    	 */
        if (Elemento.length()!=0) {
        
        Phrase frase;

        // Depth 1 is the root. It gets a fixed caption followed by its name in bold.
        if (NivelElemento==1) {
        	frase = new Phrase("Datos firmados          ", tipoLetraBase);
            frase.add(new Chunk(Elemento.toString(), new Font (Font.HELVETICA, 11, Font.BOLD)));
        } else if (Valor.length()!=0) {
        	Chunk Texto = new Chunk(Elemento.toString(), tipoLetraBase);
        	// Pads the name with dots up to 220 points minus 10 per level below the root. At depth
        	// 3 this stops at 200 points, which with the 20-point left padding ends at 220 like
        	// every other row. A name already that wide gets no dots.
        	while (Texto.getWidthPoint()<220-((NivelElemento-1)*10))
        		Texto.append(".");
        	frase = new Phrase(Texto);
        } else {
        	// An element with no text of its own, such as a container, is shown as a bold heading.
        	frase = new Phrase(Elemento.toString(), new Font (Font.HELVETICA, 11, Font.BOLD));
        }
        
                        // celda a añadir
                        PdfPCell Celda = new PdfPCell(frase);
                        Celda.setBorder(Rectangle.NO_BORDER);
                        Celda.setPaddingLeft((NivelElemento - 1) * 10);
                          
                        // añadimos el elemento
                        TablaPDF.addCell(Celda);             
                        // The right column holds the attribute list followed by the collected
                        // text; either may be empty.
                        TablaPDF.addCell(new Phrase(this.Atributos + " " + this.Valor, this.tipoLetraBase));
                            
        // preparamos la estructura para la siguiente etiqueta
        Elemento = new StringBuilder();
        Atributos = new StringBuilder();
        Valor = new StringBuilder();
        
        } // end comprobación de si el elemento está vacío

        } catch (Exception e) {
           e.printStackTrace();
         }
    	
    	 
        Nivel++;
        
        // ---------------------

        String nombreSalida;
        
        // The local name can be empty, so the qualified name is used instead.
        if (nombre.length() == 0)
            nombreSalida = nombreCompleto;
        else
            nombreSalida = nombre;
        
        // ------------- 
        /**
         *  Establecemos el Elemento, NivelElemento a partir del nombre y nivel actual
         */ 
        
        Elemento.append(nombreSalida);
        NivelElemento = Nivel;
        
        // ------------- 

        /**
         * formamos una cadena con todos los atributos de la etiqueta
         */
        if (atributos != null) {
            for (int i = 0; i < atributos.getLength(); i++) {
                String nombreAtributo = atributos.getLocalName(i);

                if (nombreAtributo.length() == 0)
                    nombreAtributo = atributos.getQName(i);

                
                // Each attribute is appended as ` name="value" ` with the value inserted as is.
                this.Atributos.append(new StringBuilder(" ").append(nombreAtributo)
                		                                    .append("=\"")
                		                                    .append(atributos.getValue(i))
                		                                    .append("\" ")
                		                                    .toString());
                
            }
        }

    } // end StartElement
    
    
    
    @Override
	public void endElement (String namespaceURI,
                			String nombre,
                			String nombreCompleto)
        throws SAXException {

        // No row is written here. The pending element waits for the next start tag.
        Nivel--;
       
    } // end endElement
    
    
    /**
     * Whitespace-only chunks are dropped so indentation between tags does not make a container
     * look like it has text. SAX may split one text across several calls, and the non-blank pieces
     * are concatenated.
     */
    @Override
	public void characters (char[] buffer, int desplazamiento, int longitud) throws SAXException {

    	// establecemos la cadena a partir de lo recibido + desplazamiento + longitud
        String cadena = new String(buffer, desplazamiento, longitud);
        
        // si la cadena no está en blanco la añadimos a valor
        if (cadena.trim().length() != 0)
        	this.Valor.append(cadena);

    } // Fin characters

} // Fin clase XML
