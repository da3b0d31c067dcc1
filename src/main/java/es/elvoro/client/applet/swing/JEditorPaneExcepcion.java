package es.elvoro.client.applet.swing;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.i18n.I18nApplet;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * 
 * En esta clase se tratan de particularizar las etiquetas tipo #ETIQUETA
 * de las excepcion
 *
 */
public class JEditorPaneExcepcion extends JEditorPaneApplet{

	private Throwable e;
	private static final long serialVersionUID = -1301129589229611815L;
	
	public JEditorPaneExcepcion(Throwable e, Locale locale) {
		super(locale);
		this.e=e;

	}
	
	/**
	 * Procesar las etiquetas sobre excepciones, del tipo
	 * #EXCP=MENSAJE que muestra el mensaje de la excepcion
	 * #EXCP=NOMBRE_CORTO que muestra el nombre de la clase de la excepcion sin el paquete
	 * #EXCP=NOMBRE_LARGO que muestra el nombre de la clase de la excepcion con el paquete
	 * #EXCP=PILA que muestra el stack trace de la excepcion
	 */
	protected String procesarClaveParticulares(String clave, String tag) {
		String textoTraducido="";
		// Only the "excp" tag is handled; any other tag, or an unknown key, renders as an empty
		// string.
		if (tag.equals("excp")){
			textoTraducido=traducirExcepcion(clave.trim().toUpperCase());
		}
		return textoTraducido;
	}
	
	private String traducirExcepcion(String clave) {
		if (clave.equals("MENSAJE")){
			// ClientException messages are treated as i18n keys and translated; other exceptions
			// show their raw message, which may be null.
			return (e instanceof ClientException) ?
					I18nApplet.traducir(e.getMessage(),getLocale())
					:e.getMessage();
		}
		if (clave.equals("NOMBRE_CORTO")){
			return e.getClass().getSimpleName();
		}
		if (clave.equals("NOMBRE_LARGO")){
			return e.getClass().getName();
		}
		if (clave.equals("PILA")){
			return obtenerPilaExcepcion();
		}
		return "";
	}
	private String obtenerPilaExcepcion(){
		StringWriter pilaExcepcion=new StringWriter();
		getE().printStackTrace(new PrintWriter(pilaExcepcion));
		
		// The stack trace is entity-encoded because it is inserted into an HTML page where angle
		// brackets and ampersands would otherwise be parsed as markup.
		return HTMLEntityEncode(pilaExcepcion.toString());
	}
	
	@SuppressWarnings("unused")
	private static String HTMLEntityEncode(String s) {
	    StringBuffer buf = new StringBuffer();
	    int len = (s == null ? -1 : s.length());

	    for (int i = 0; i < len; i++) {
	     char c = s.charAt(i);
	     // Only ASCII letters and digits pass through; every other char, including spaces and
	     // newlines, becomes a numeric entity, e.g. '<' becomes "&#60;".
	     if( c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' ) {
	     buf.append(c);
	     } else {
	     buf.append("&#" + (int)c + ";");
	     }
	    }
	      return buf.toString();
	    }

	@Override
	protected String procesarTextoCompleto(String texto) throws ClientException {
		// Only the tag pass runs here; there is no certificate list to repeat over.
		return procesarTag(texto);
	}
	
	private Throwable getE() {
		return e;
	}

}
