package es.elvoro.client.applet;

import es.elvoro.client.applet.traza.Traza;

import java.math.BigInteger;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JApplet;

public abstract class Firma
	extends JApplet
{

	protected static final String PARAM_JSESSIONID = "JSESSIONID";

	public static final String PARAM_NAVEGADOR_SOPORTADO = "navegadorSoportado";

	public void init() {
		super.init();
		getLocale();
	}

	/**
	 * Loaded once when the class is first used; if the bundle is missing, the class itself fails
	 * to load.
	 */
	protected static ResourceBundle config = ResourceBundle.getBundle("configAppletFirmaMCU");

	protected String issuerDN = null;
	/**
	 * Static, so the first locale resolved is shared by every applet instance in the JVM and is
	 * never read again from parameters.
	 */
	public static Locale localeParam = null;

	public BigInteger SERIALNUMBER;

	/**
	 * Devuelve la url absoluta correspondiente a la pasada por parametro,
	 * resuelta respecto a la url del documento del applet si es relativa.
	 * 
	 * @param aUrlString : url a obtener la url contexto.
	 * @return url contexto.
	 * @throws ClientException la url es nula o vacia .
	 */
	protected String obtenerURLContexto(String aUrlString)
			throws ClientException {

		if ((aUrlString == null) || aUrlString.trim().equals("")) {

			Traza.error(getClass(),
					"obtenerURLContexto : la URL es nula o vacía");
			throw new ClientException("La URL es nula o cadena vacia");
		}

		String urlString = aUrlString.trim();
		String regex = "^http.*$";
		Pattern p2 = Pattern.compile(regex);
		// Matching is done on the trimmed lower-cased input; any text starting with "http" is
		// returned as it stands.
		Matcher matcher = p2.matcher(urlString.toLowerCase());

		if (matcher.matches()) {
			return urlString;
		}

		URL documentBase = getDocumentBase();

		StringBuilder urlResultado = new StringBuilder(
				documentBase.getProtocol());
		urlResultado.append("://");
		urlResultado.append(documentBase.getHost());

		int port = documentBase.getPort();
		// URL.getPort() returns -1 when the document URL has no explicit port, so the port is left
		// out in that case.
		if (port > 0) {
			urlResultado.append(":");
			urlResultado.append(port);
		}

		regex = "^/.*$";
		p2 = Pattern.compile(regex);
		matcher = p2.matcher(urlString.toLowerCase());

		// A relative path is resolved against the document's folder, e.g. document /app/pag.html
		// with "firma" gives /app/firma.
		if (!matcher.matches()) {

			String urlPath = documentBase.getPath();
			urlPath = urlPath.substring(0, urlPath.lastIndexOf("/"));

			urlResultado.append(urlPath);
			urlResultado.append("/");

		}

		urlResultado.append(urlString);

		if (Traza.isTrazaOn()) {
			Traza.traza(getClass(),
					"obtenerURLContexto : urlString => " + urlString);
			Traza.traza(getClass(), "obtenerURLContexto : urlResultado => "
					+ urlResultado);
		}

		return urlResultado.toString();

	}

	/**
	 * Permite obtener la clase Locale en función del que le pasemos al applet
	 * como parámetro.
	 */
	public Locale getLocale() {

		if (localeParam != null) {
			return localeParam;
		}

		String localeString = getParameter("locale");

		if (Traza.isDepurarOn())
			Traza.depurar(getClass(), "Parametro locale => " + localeString);

		// Spanish por defecto.
		if ((localeString == null) || localeString.trim().equals("")) {
			localeParam = new Locale("es");

			Traza.depurar(getClass(), "Se coge como locale 'es'");
			return localeParam;
		}

		// Greedy groups split on the last underscore, so "es_ES" gives language "es" and country
		// "ES".
		String regex = "^(.+)_(.+)$";
		Pattern p2 = Pattern.compile(regex);
		Matcher matcher = p2.matcher(localeString);

		// viene el parametro con la estructura es_ES, en_UK, ...
		if (matcher.matches()) {

			String lenguaje = localeString.replaceAll(regex, "$1");
			String pais = localeString.replaceAll(regex, "$2");

			if (Traza.isDepurarOn()) {
				Traza.depurar(getClass(), "locale, lenguaje => " + lenguaje);
				Traza.depurar(getClass(), "locale, pais => " + pais);
			}
			localeParam = new Locale(lenguaje, pais);
		}
		else {

			localeParam = new Locale(localeString);
		}

		if (Traza.isDepurarOn()) {
			Traza.depurar(getClass(), "locale => " + localeParam.toString());
		}

		return localeParam;
	}

	/**
	 * Obtenemos la versión del plugin.
	 * 
	 * @return <code>String</code> con la versión.
	 */
	public static String getVersion() {
		return config.getString("version");
	}
}
