package es.elvoro.client.applet.swing;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.i18n.I18nApplet;
import es.elvoro.client.applet.traza.Traza;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;

/**
 * The subclasses supply how the whole text and the page-specific tags are processed.
 */
@SuppressWarnings({"serial"})
public abstract class JEditorPaneApplet extends JEditorPane {

	//**************************************************************************
	//CONSTANTES (public,protected,private)
	//**************************************************************************
	/** REGEXP_TAG localiza una etiqueta de la forma &lt;!-- &lt;tag:clave/&gt; --&gt; */
	private static final String REGEXP_TAG = "^.*(<!-- *< *([^: ]+) *: *([^>/ ]+)[ /]*> *-->).*$";
	
	/** REGEXP_SALTOSLINEA localiza los saltos de linea */
	private static final String REGEXP_SALTOSLINEA = "[\\n\\r]+";

	//**************************************************************************
	//CONSTRUCTOR
	//**************************************************************************
	public JEditorPaneApplet(Locale locale) {
		setLocale(locale);
	}

	//**************************************************************************
	//METODOS
	//**************************************************************************
	/**
	 * Obtiene el texto de la pagina y lo pasa por procesarTextoCompleto
	 */
	@Override
	protected InputStream getStream(URL page) throws IOException {

		// The page is rewritten before Swing parses it, so every tag is already replaced by its
		// value.
		String texto = obtenerTextoPagina(page);
		try {
			texto = procesarTextoCompleto(texto);
		} catch (ClientException e) {
			throw new IOException(e.getMessage());
		}
		
		if (Traza.isDepurarOn()) {
			Traza.depurar(getClass(), new StringBuilder("textoProcesado => ").append(texto).toString());
		}
		// The rewritten text is encoded with the platform default charset, while the page itself
		// was read as ISO-8859-1.
		return new ByteArrayInputStream(texto.getBytes());
	}

	protected abstract String procesarTextoCompleto(String texto) throws ClientException;

	protected String obtenerTextoPagina(URL page) throws IOException {

		InputStream inputStream = super.getStream(page);

		String texto = obtenerStringDeInput(inputStream);

		return texto;
	}

	protected String obtenerStringDeInput(InputStream inputStream) throws IOException {

		final StringBuilder miStringBuilder = new StringBuilder();
		Reader reader = null;

		try {
			// Pages are always decoded as ISO-8859-1, whatever encoding they declare.
			reader = new InputStreamReader(inputStream, "ISO-8859-1");
			char[] buf = new char[1024];

			int numRead = 0;

			while ((numRead = reader.read(buf)) != -1) {
				miStringBuilder.append(buf, 0, numRead);
			}
		} finally {
			// Errors while closing are ignored so they cannot hide the text already read or an
			// earlier exception.
			try {
				if (reader != null) {
					reader.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
			}
		}
		return new String(miStringBuilder);
	}

	protected String procesarTag(String texto) {

		// Line breaks become spaces so the pattern, which does not match across lines, can find
		// tags anywhere in the page; the loop repeats until no tag is left.
		while ((Pattern.compile(REGEXP_TAG)).matcher(texto.replaceAll(REGEXP_SALTOSLINEA, " ")).matches()) {

			String cadenaRemplazada, textoTraducido;
			final String atext = texto.replaceAll(REGEXP_SALTOSLINEA, " ");

			// Being greedy, the leading ".*" makes each pass pick the last tag in the text.
			cadenaRemplazada = atext.replaceFirst(REGEXP_TAG, "$1");
			final String tag = atext.replaceFirst(REGEXP_TAG, "$2");
			final String clave = atext.replaceFirst(REGEXP_TAG, "$3");
			textoTraducido = procesarClave(clave, tag.trim());

			if(Traza.isDepurarOn()){
				Traza.depurar(getClass(), new StringBuilder("procesar() cadenaRemplazada => ").append(cadenaRemplazada).toString());
				Traza.depurar(getClass(), new StringBuilder("procesar() tag => ").append(tag).toString());
				Traza.depurar(getClass(), new StringBuilder("procesar() clave => ").append(clave).toString());
				Traza.depurar(getClass(), new StringBuilder("procesar() textoTraducido => ").append(textoTraducido).toString());
			}

			// The match was found in the flattened text; each space in it may stand for a space or
			// a line break run in the original one, so it is replaced there accordingly.
			final String regexOriginal = Pattern.quote(cadenaRemplazada).replace(" ", "\\E(?: |[\\n\\r]+)\\Q");
			texto = texto.replaceAll(regexOriginal, Matcher.quoteReplacement(textoTraducido));
		}
		return texto;
	}

	/**
	 * <p>
	 * Metodo que permite como agrupar las distintas etiquetas en un solo tag
	 * </p>
	 * 
	 * @param clave
	 * @param tag
	 * @return
	 */
	protected String procesarClave(String clave, String tag) {

		// An unknown tag gives an empty string from the subclass, so the comment is removed from
		// the page.
		String textoTraducido = "";

		if (tag.equals("i18n")) {

			textoTraducido = I18nApplet.traducir(clave, getLocale());

		} else if (tag.equals("css")) {

			textoTraducido = procesarCss(clave, tag);

		} else {
			textoTraducido = procesarClaveParticulares(clave, tag);
		}
		return textoTraducido;
	}

	private String procesarCss(String clave, String tag) {

		try {
			// The key is read as a classpath resource path; if it is missing or unreadable the CSS
			// is replaced by an empty string.
			InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(clave);
			return obtenerStringDeInput(inputStream);
		} catch (Exception e) {
			Traza.error(getClass(), "Se ha producido un error al obtener la hoja de estilos");
			Traza.excepcion(getClass(), e);
			return "";
		}

	}

	/**
	 * <p> Se sobreescribe en las clases hijas para obtener los valores particulares de cada pagina </p>
	 * 
	 * @param clave
	 * @param tag
	 * @return
	 */
	protected abstract String procesarClaveParticulares(String clave, String tag);
	
}
