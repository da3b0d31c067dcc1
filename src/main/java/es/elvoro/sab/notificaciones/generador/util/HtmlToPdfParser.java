package es.elvoro.sab.notificaciones.generador.util;

import com.lowagie.text.Chunk;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;

import java.util.ArrayList;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.Html;
import org.htmlparser.util.NodeIterator;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.htmlparser.util.SimpleNodeIterator;

public class HtmlToPdfParser {

    /**
     * Phrases and fontStyle build up across calls, so each instance handles one string.
     */
    private ArrayList<Phrase> phrases = null;
    private Lexer lexer = null;
    private Parser parser = null;
    private int fontStyle = Font.NORMAL;
	private Font fuente = null;

    /**
     * These numbers only tell tag kinds apart here. Their values mean nothing to the PDF or HTML
     * libraries.
     */
    public static final int OTHER_TAG_TYPE = -1; //Se incluye como texto en la salida
    public static final int START_HTML_TAG_TYPE = 0; //Se salta el tag y se procesan los nodos inferiores
    public static final int START_P_TAG_TYPE = 3; //Se salta el tag y se procesan los nodos inferiores
    public static final int START_STRONG_TAG_TYPE = 10; //Se salta el tag, se cambia el estilo de la fuente y se procesan los nodos inferiores
    public static final int START_EM_TAG_TYPE = 20; //Se salta el tag, se cambia el estilo de la fuente y se procesan los nodos inferiores
    public static final int SPAN_TAG_TYPE = 40; //Se salta el tag, se cambia el estilo de la fuente y se procesan los nodos inferiores
    public static final int BR_TAG_TYPE = 5; //Se incluye un salto de linea y se descartan los nodos inferiores
    public static final int END_STRONG_TAG_TYPE = 1; //Se salta el tag y se resta el estilo
    public static final int END_EM_TAG_TYPE = 2; //Se salta el tag y se resta el estilo
    public static final int END_P_TAG_TYPE = 6; //Se salta el tag


    public HtmlToPdfParser( String cadena ) {
        this.lexer = new Lexer( cadena );
        this.parser = new Parser( lexer );
        this.phrases = new ArrayList<Phrase>();
        this.fuente = FuentesPDF.fuenteNormal;
    }

    public HtmlToPdfParser( String cadena, Font fuente ) {
        this.lexer = new Lexer( cadena );
        this.parser = new Parser( lexer );
        this.phrases = new ArrayList<Phrase>();
        this.fuente = fuente;
    }


    /**
     * Only top-level Html nodes are processed, so content outside an html element produces no
     * phrases. The list returned is this object's own list.
     */
    public ArrayList<Phrase> tratarTextoXhtml() throws ParserException {
        NodeIterator nodeIterator = parser.elements();
        Node node = null;
        Html htmlNode = null;
        while( nodeIterator.hasMoreNodes() ) {
            node = nodeIterator.nextNode();
            if( node instanceof Html ){
                htmlNode = (Html)node;
                procesarTag( htmlNode );
            }

        }
        return this.phrases;
    }

    private void procesarTag( Node parentNode ) {
        int int_type = getTagType( parentNode );
        // Container tags add their style bit before their children are visited, so the children
        // inherit it.
        if( ( START_STRONG_TAG_TYPE == int_type ) || ( SPAN_TAG_TYPE == int_type )
        		|| ( START_EM_TAG_TYPE == int_type ) || ( START_HTML_TAG_TYPE == int_type ) || ( START_P_TAG_TYPE == int_type ) ) {
            if( START_STRONG_TAG_TYPE == int_type ) {
                fontStyle |= Font.BOLD;
            }
            else {
                if( SPAN_TAG_TYPE == int_type ) {
                    fontStyle |= Font.UNDERLINE;
                } else if( START_EM_TAG_TYPE == int_type ) {
                    fontStyle |= Font.ITALIC;
                }
            }
            //Recupero los nodos hijos
            NodeList htmlChildren = parentNode.getChildren();
            if( htmlChildren != null ) {
                SimpleNodeIterator nodeIterator = htmlChildren.elements();

                while( nodeIterator.hasMoreNodes() ) {
                    procesarTag( nodeIterator.nextNode() );
                }
            }
        }
        else {
        	if( BR_TAG_TYPE == int_type ){
        		Chunk newLine = new Chunk( Chunk.NEWLINE );
        		Phrase ph = new Phrase( newLine );
	            phrases.add( ph );
            }
        	else{
        		// The base font is copied so that setStyle does not change a shared FuentesPDF
        		// font.
        		Font f = new Font(fuente);
                f.setStyle( fontStyle );
                // Nodes with no plain text add no phrase. Any other tag's text is emitted with the
                // current style.
                if( parentNode.toPlainTextString().length() > 0 ) {
                    Phrase phrase = new Phrase( parentNode.toPlainTextString(), f );
                    phrases.add( phrase );
                }
        	}
		}
        // This runs after the children have been handled, so a span clears underline only once its
        // contents are written.
        procesarEndTag( int_type );
    }


    /**
     * Tags are matched by the start of their HTML. strong, em, html and p must have no attributes,
     * while span and br may have them.
     */
    private static int getTagType( Node node ) {
        int int_return = OTHER_TAG_TYPE;
        String nodeHtml = node.toHtml();
        if( nodeHtml.startsWith( "<strong>" ) ) {
            int_return = START_STRONG_TAG_TYPE;
        }else if( nodeHtml.startsWith( "<em>" ) ) {
            int_return = START_EM_TAG_TYPE;
        }else if( nodeHtml.startsWith( "<span" ) ) {
            int_return = SPAN_TAG_TYPE;
        }else if( nodeHtml.startsWith( "<html>" ) ) {
            int_return = START_HTML_TAG_TYPE;
        }else if( nodeHtml.startsWith( "<p>" ) ) {
            int_return = START_P_TAG_TYPE;
        }else if( nodeHtml.startsWith( "<br" ) ) {
            int_return = BR_TAG_TYPE;
        } else if( nodeHtml.startsWith( "</strong>" ) ) {
            int_return = END_STRONG_TAG_TYPE;
        }else if( nodeHtml.startsWith( "</em>" ) ) {
            int_return = END_EM_TAG_TYPE;
        }
        return int_return;
    }

    /**
     * Style values are skipped when unset (-1) or plain (0). The masks rely on BOLD=1, ITALIC=2
     * and UNDERLINE=4.
     */
    private void procesarEndTag( int int_type ) {
        if( ( ( END_STRONG_TAG_TYPE == int_type ) || ( SPAN_TAG_TYPE == int_type )
        		|| ( END_EM_TAG_TYPE == int_type ) ) && ( fontStyle != Font.UNDEFINED ) && ( fontStyle != Font.NORMAL ) ) {

            switch( int_type ) {

            case END_STRONG_TAG_TYPE :
                // For example, bold plus underline is 5, and 5 & 0x06 = 4 leaves only underline.
                fontStyle &= 0x06; //Restar el estilo NEGRITA
                break;
            case END_EM_TAG_TYPE :
                // For example, bold plus italic is 3, and 3 & 0x05 = 1 leaves only bold.
                fontStyle &= 0x05; //Restar el estilo ITALIC
                break;
            case SPAN_TAG_TYPE :
                // For example, italic plus underline is 6, and 6 & 0x03 = 2 leaves only italic.
                fontStyle &= 0x03; //Restar el estilo SUBRRAYADO
                break;
            }
        }

    }

}
