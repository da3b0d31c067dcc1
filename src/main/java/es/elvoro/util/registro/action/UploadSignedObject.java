package es.elvoro.util.registro.action;

import es.elvoro.registro.electronico.AsientoType;
import es.elvoro.registro.electronico.RegistroElectronicoType;
import es.elvoro.ssgt.xmldsig.applet.ValidateXMLSign;
import es.elvoro.util.Base64;
import es.elvoro.util.registro.FileManager;
import es.elvoro.util.registro.Propiedades;
import es.elvoro.util.registro.VerificationException;
import es.elvoro.util.servlet.FicheroFormulario;
import es.elvoro.util.xml.bean.FileXMLBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Servlet que recoge la solicitud firmada en XML como objeto java serializado
 * y la registra en el registro electrónico.
 * 
 */
public final class UploadSignedObject extends HttpServlet {

	private static final long serialVersionUID = -5728502341413294048L;

	private HttpSession privateSession = null;

	// Instancia del controlador de las peticiones XML
	SignedObjectHandler xmlhandler = new SignedObjectHandler();

	public void init(final ServletConfig config) throws ServletException {

		super.init(config);
		String claseRegistroElectronico = config
				.getInitParameter("claseRegistroElectronico");

		if (claseRegistroElectronico == null)
			throw new ServletException("Configuraci\u00f3n inicial con errores. El par\u00e1metro " +
					"claseRegistroElectronico no existe.");
		

		try {
			final Class clase = Class.forName(claseRegistroElectronico);
			final RegistroElectronicoType re = (RegistroElectronicoType) clase
					.newInstance();

			this.xmlhandler.registroelectronico = re;
	
		}
		catch (final Exception ex) {
			throw new ServletException("Configuraci\u00f3n inicial con errores. "
					+ ex.getMessage());
		}
	}

	public void destroy() {

	}

	protected void doGet(final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException, IOException {
		throw new ServletException("M\u00e9todo GET no permitido");
	}

	protected void doPost(final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException, IOException {

		Object res = null;

		response.setContentType("application/x-java-serialized-object");
		final ObjectOutputStream salida = new ObjectOutputStream(response
				.getOutputStream());

		// Vamos a recoger el fichero firmado generado.

		final ObjectInputStream ois = crearEntrada(request
				.getInputStream());
		try {

			final String signedXML = (String) ois.readObject();
			final AsientoType asiento = xmlhandler.notifyAsiento(request,
					signedXML);

			String urlResultado = "/registro/webSegura/sabi/resultado.jsp";

			// Si la URL de resultado no es válida se usa la URL por defecto
			if (urlResultado == null || urlResultado.trim().equals("")
					|| !urlResultado.startsWith("/")) {
				urlResultado = Propiedades.DEFAULTURLRESULTADO;
			}

			request.getSession().setAttribute("asiento", asiento);
			res = urlResultado;
		}
		catch (final Throwable t) {
			t.printStackTrace();
			res = new Exception(t.getMessage());
		}

		salida.writeObject(res);
		salida.flush();

	}

	/**
	 * Método que crea el flujo de entrada de objetos, admitiendo solo cadenas.
	 * 
	 * @param entrada
	 * @return el flujo de entrada de objetos
	 * @throws IOException
	 */
	private static ObjectInputStream crearEntrada(final InputStream entrada)
			throws IOException {
		return new ObjectInputStream(entrada) {
			protected Class<?> resolveClass(final ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				if (!String.class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Clase no permitida");
				}
				return super.resolveClass(desc);
			}
		};
	}

	public String getServletInfo() {
		return "Servlet que recoge un objeto java serializado, de la clase es.elvoro.registro.clientANSserver.DataClient, almacenandolo para su posterior verificaci\u00f3n";
	}

	public static void verifyFiles(final String signedXML,
			final HashMap<String, FicheroFormulario> filesInServer, final String sessionid)
			throws VerificationException {
		try {
			final ValidateXMLSign validateXML = new ValidateXMLSign();
			validateXML.validate(signedXML);

			final Map<String, FileXMLBean> files = getFilesFromXML(signedXML);

			// Se codifica el identificador de sesión en Base64 para el
			// FileManager
			final String id = Base64.encodeString(sessionid, false);

			final FileManager fm = new FileManager(id);
			fm.verifyHashesXML(files, filesInServer);

		}
		catch (final Throwable t) {

			if (t instanceof VerificationException)
				throw (VerificationException) t;
			else {
				throw new VerificationException(t);
			}

		}
	}

	/**
	 * Método que pasándole un fichero XML (String) rellena un HashMap con
	 * información obtenida desde el XML.
	 * 
	 * @param signedXML
	 * @return HashMap con los ficheros del formulario XML.
	 * @throws DocumentException
	 */
	private static Map<String, FileXMLBean> getFilesFromXML(final String signedXML)
			throws DocumentException {

		final HashMap<String, FileXMLBean> resHashMap = new HashMap<String, FileXMLBean>();

		// Lector sin resolución de entidades ni DTD externas
		final SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (final SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		final Document dSolicitudFirmada = reader.read(new StringReader(signedXML));

		final Element eSolicitudFirmada = dSolicitudFirmada.getRootElement();

		/* SolicitudID */
		final Element eSolicitud = eSolicitudFirmada != null ? eSolicitudFirmada
				.elementByID("SolicitudID")
				: null;

		if (eSolicitud == null) {
			throw new DocumentException("No se ha podido obtener el nodo de la solicitud");
		}

		/* ficheros */
		final Element eFicheros = eSolicitud != null ? eSolicitud
				.elementByID("ficheros")
				: null;

		/* fichero */
		final Iterator<Element> iterFicheros = eFicheros != null ? eFicheros
				.elementIterator("fichero") : null;

		while (iterFicheros != null && iterFicheros.hasNext()) {
			final Element eFichero = iterFicheros.next();
			// metodo que rellena el hashmap de salida a partir de la
			// informacion obtenida del elemento del nodo.
			anadirElemHashMap(eFichero, resHashMap);

		}

		return resHashMap;
	}

	/**
	 * Método que añade una entrada al mapa de ficheros pasados, en realidad es
	 * un HashMap de FileXMLBeans.
	 * 
	 * @param eFichero
	 * @param resHashMap
	 */
	private static void anadirElemHashMap(final Element eFichero,
			final Map<String, FileXMLBean> resHashMap) {
		/* codigo */
		final Element eCodigo = eFichero != null ? eFichero.elementByID("codigo")
				: null;
		final String clave = eCodigo != null ? eCodigo.getStringValue() : null;

		if (clave == null) {
			return;
		}

		/* valorHash */
		final Element eValorHash = eFichero != null ? eFichero
				.elementByID("valorHash")
				: null;
		final String valorHashString = eValorHash != null ? eValorHash.getStringValue()
				: null;
		// Decodificación en BASE64.
		final byte[] valorHash = valorHashString != null ? Base64
				.decode(valorHashString) : null;

		/* descripcion */
		final Element eDescripcion = eFichero != null ? eFichero
				.elementByID("descripcion")
				: null;
		final String descripcion = eDescripcion != null ? eDescripcion.getStringValue()
				: null;

		final FileXMLBean miFileXMLBean = new FileXMLBean(valorHash, descripcion);

		resHashMap.put(clave, miFileXMLBean);

	}
}
