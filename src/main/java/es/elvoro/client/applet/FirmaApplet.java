package es.elvoro.client.applet;

import es.elvoro.client.applet.firmaDigital.utils.OS;
import es.elvoro.client.applet.i18n.I18nApplet;
import es.elvoro.client.applet.swing.JEditorPaneCertificado;
import es.elvoro.client.applet.swing.ShowXMLJDialog;
import es.elvoro.client.applet.swing.XTree;
import es.elvoro.client.applet.traza.Traza;
import es.elvoro.ssgt.xmldsig.util.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.parser.ParserDelegator;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Clase de firma en el cliente. Es la clase mas compleja de este modulo
 * pues incluye ejecucion de proposito general.
 *
 */
@SuppressWarnings("serial")
public class FirmaApplet extends Firma {

	/** Nativemethods. */
	protected NativeMethods nm = null;

	/** Recurso contenedor con informacion de la operacion. */
	ResourceBundle properties = ResourceBundle.getBundle("SignXML");

	/** Objeto convertido a XML a mostrar y firmar. */
	protected String xmlAFirmar;

	/** Panel de firma. */
	private JPanel firmando, botones, psouth;

	/**
	 * Permite la visualizacion del objeto a firmar.
	 * @throws ClientException Excepcion en tratamiento
	 */
	public final void actionClickVerXML() throws ClientException {
		final ShowXMLJDialog scax = new ShowXMLJDialog(getXML(), getLocale());
		scax.pack();
		scax.setVisible(true);
	}

	/**
	 * Realiza el proceso de firma.
	 * @throws ClientException Cuando se produce un error al firmar
	 */
	public final void firmar() throws ClientException {

		Traza.traza(this.getClass(), "Llamada a actionClick");

		try {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			showFirmando();

			if (getXML() == null) {
				// The cursor is reset here as well as in the catch block, so it is back to normal
				// whichever path leaves the method.
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				throw new NullPointerException("No se puede firmar un objeto nulo.");
			}

			// Parse the input
			final DocumentBuilderFactory docFactory =
				DocumentBuilderFactory.newInstance();
			// These features must be set on the factory before newDocumentBuilder() is called,
			// because a builder keeps the settings it was created with. With them off, entity
			// references and external DTDs in the downloaded XML are not fetched while parsing. A
			// parser that does not support one of these features throws
			// ParserConfigurationException, which the catch below wraps as a ClientException.
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			final DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			final Document doc = docBuilder.parse(new InputSource(new StringReader(getXML())));
			final Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// The transformer's own declaration is left out so that exactly one declaration, the
			// ISO-8859-1 one added below, heads the text passed to nm.sign.
			transformer.setOutputProperty("omit-xml-declaration", "yes");
			final StreamResult result = new StreamResult(new StringWriter());
			final DOMSource source = new DOMSource(doc);
			transformer.transform(source, result);
			String xmlFile = result.getWriter().toString();
			// The declaration is joined with no line break, so the indented output starts on the
			// same line as the declaration.
			xmlFile = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" + xmlFile;

			/* Validamos el certificado */
			validarCertificado(nm.getSignCertificate());

			/* Obtener la firma */
			final byte[] xmlFirmadoByte = nm.sign(xmlFile);

			String xmlFirmado = Utilities.decodeUTF(xmlFirmadoByte);

			// The check ignores case, so any "<?xml" prefix counts as a declaration and is kept as
			// it is. A null result skips this step and reaches enviarResultado unchanged.
			if (xmlFirmado != null && !xmlFirmado.toUpperCase().startsWith("<?XML")) {
				xmlFirmado = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + xmlFirmado;
			}
			Traza.consola(this.getClass(), "antes de enviar");
			enviarResultado(xmlFirmado);
			Traza.consola(this.getClass(), "despues de enviar");

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		} catch (Throwable t) {
			Traza.excepcion(this.getClass(), t);
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			// A ClientException is rethrown unchanged so that it is not wrapped twice. Any other
			// Throwable, including Errors, is wrapped once.
			if (t instanceof ClientException){
				throw ((ClientException) t);
			}
			throw new ClientException(t);
		}
	}

	/**
	 * Recoge el resultado del proceso y lo envia.
	 *
	 * @param xmlFirmado Xml firmado que se
	 *                          devuelve al cliente
	 */
	protected void enviarResultado(String xmlFirmado) throws ClientException {

		// The server's reply is a path, which is made absolute with obtenerURLContexto before the
		// browser is sent there.
		String res = enviarXmlFirmado(xmlFirmado);

		String urlResultado = obtenerURLContexto(res);

		Traza.consola(this.getClass(), "url destino : " + urlResultado);
		try {
			getAppletContext().showDocument(new URL(urlResultado));
		} catch (MalformedURLException e) {
			Traza.excepcion(this.getClass(), e);
			throw new ClientException(e);
		}
	}

	/**
	 * Envia el XML firmado al servidor y devuelve la URL de resultado.
	 *
	 * @param xmlFirmado xml firmado
	 * @return String
	 * @exception ClientException
	 *                   Excepcion en el tratamiento del proceso
	 */
	private String enviarXmlFirmado(final String xmlFirmado) throws ClientException{
		Traza.traza(this.getClass(), "Llamada a enviarXmlFirmado");

		String urlUpload = this.config.getString("urlUpload");
		urlUpload = obtenerURLContexto(urlUpload);
		Traza.consola(this.getClass(), "URL de verificacion: " + urlUpload);
		Object objetoLeido = new TunnelManager(this).getSendObject(urlUpload, getParameter(PARAM_JSESSIONID), xmlFirmado);

		// A null reply also fails the instanceof test. Any reply that is not a String is treated
		// as a failed upload.
		if(objetoLeido!=null && objetoLeido instanceof String){
			return (String) objetoLeido;
		}else{
			Traza.error(this.getClass(), "Error al registrar la solicitud: El objeto leido enviado es nulo o de tipo cadena objetoLeido => "+objetoLeido);
			throw new ClientException("Error al registrar la solicitud: El objeto leido enviado es nulo o de tipo cadena.");
		}
	}



	/**
	 * Obtiene el XML a firmar desde el servidor.
	 *
	 * @return String
	 * @exception ClientException
	 *                   Excepcion en el tratamiento del proceso
	 */
	protected String obtenerXML() throws ClientException{
		Traza.traza(this.getClass(), "Llamada a obtenerXML");
		String urlDownload = this.config.getString("urlDownload");
		urlDownload = obtenerURLContexto(urlDownload);

		Object objetoLeido = new TunnelManager(this).getSendObject(urlDownload, getParameter(PARAM_JSESSIONID), null);

		if(objetoLeido!=null && objetoLeido instanceof String){
			return (String) objetoLeido;
		}else{
			Traza.error(this.getClass(), "Error recogiendo el objeto a firmar, es nulo o no es una cadena objetoLeido => "+objetoLeido);
			throw new ClientException("Error recogiendo el objeto a firmar, es nulo o no es una cadena");
		}
	}

	/**
	 * Valida el certificado usado en la firma electronica.
	 *
	 * @param cert Certificado a validar
	 * @exception ClientException
	 *                   Excepcion en el tratamiento del proceso
	 */
	protected void validarCertificado(X509Certificate cert) throws ClientException {
		Traza.traza(this.getClass(), "Llamada a validarCertificado");
		String urlVerifyCertificate = this.config.getString("urlVerifyCertificate");
		urlVerifyCertificate = obtenerURLContexto(urlVerifyCertificate);
		Traza.consola(this.getClass(), "URL de verificacion: " + urlVerifyCertificate);

		// The reply is ignored, and this method returns normally whatever object comes back.
		new TunnelManager(this).getSendObject(urlVerifyCertificate, getParameter(PARAM_JSESSIONID), cert);

	}

	/**
	 * Cuando se produce un error redirige al cliente a la pagina predefinida
	 * para este tipo de error.
	 *
	 * @param t error
	 */
	public void actionError(Throwable t) {
		Traza.traza(this.getClass(), "Llamada a actionError");
		final String res = enviarException(t);
		try {
			// The page returned by the error servlet is used first. When no such page is
			// available, including when enviarException returned null, the page comes from the
			// "errorpage" parameter.
			final String urlString = res != null ? obtenerURLContexto(res) : getParameter("errorpage");
			final URL newUrl = new URL(urlString);
			if (Traza.isTrazaOn())Traza.traza(this.getClass(), "Pagina error = > "+newUrl);
			Traza.excepcion(this.getClass(), t);
			getAppletContext().showDocument(newUrl);
		} catch (final Throwable t2) {
			Traza.excepcion(this.getClass(), t2);
			final Throwable sinControl = new ClientException("Error redirigiendo al cliente a la p\u00ef\u00bf\u00bdgina de error", t2);
			Traza.excepcion(this.getClass(), sinControl);
			Traza.excepcion(this.getClass(), t);

		}
	}

	/**
	 * Recupera la informacion del sistema y la convierte en un Map.
	 * @param t error de tipo Throwable
	 * @return Map
	 */
	protected Map<String, String> obtenerMapExcepcion(final Throwable t) {

		final StringWriter pilaExcepcion = new StringWriter();
		t.printStackTrace(new PrintWriter(pilaExcepcion));

		final HashMap<String, String> mapExcepcion = new HashMap<String, String>();
		mapExcepcion.put("applet", getClass().getSimpleName());
		mapExcepcion.put("sistema", obtenerPropiedadesSistema());
		mapExcepcion.put("nombre", t.getClass().getName());
		// getMessage() may be null, in which case the map holds a null value under "mensaje".
		mapExcepcion.put("mensaje", t.getMessage());
		mapExcepcion.put("pila", pilaExcepcion.toString());

		if (Traza.isDepurarOn())Traza.depurar(this.getClass(), "Map info sistema => " + mapExcepcion);
		return mapExcepcion;

	}

	/**
	 * Enviar la traza de la excepcion correspondiente al servidor.
	 * @param t error de tipo Throwable
	 * @return String
	 */
	private String enviarException(Throwable t) {
		Traza.traza(this.getClass(), "Llamada a enviarException");
		String urlErrorExcepcion = null;
		String res = null;
		try {
			// getString throws MissingResourceException when the key is absent. That exception is
			// caught, so a null value means error reporting is switched off.
			urlErrorExcepcion = this.config.getString("urlErrorExcepcion");

		} catch (MissingResourceException e) {
			Traza.depurar(this.getClass(), "No existe la url urlErrorExcepcion en el archivo de configuracion");
		}

		if (urlErrorExcepcion == null) {
			Traza.traza(this.getClass(), "No esta habilitada la direccion servlet de enviar la traza");
			return null;
		} else {
			try {
				urlErrorExcepcion = obtenerURLContexto(urlErrorExcepcion);
				Traza.consola(this.getClass(), "URL de Error para la excepcion: " + urlErrorExcepcion);
				// Enviar traza al servlet
				Map<String, String> mapExcepcion = obtenerMapExcepcion(t);
				Object objetoLeido = new TunnelManager(this).getSendObject(urlErrorExcepcion, getParameter(PARAM_JSESSIONID),mapExcepcion);
				// A reply that is not a String is treated as "no error page", which is the same as
				// a failed send.
				res = (objetoLeido instanceof String)?((String) objetoLeido):null;
			} catch (Exception e) {
				Traza.error(this.getClass(),"Error al enviar la excepcion al servlet de error. Se devuelve nulo");
				Traza.excepcion(this.getClass(), e);
				res = null;
			}
		}
		return res;
	}

	@Override
	public void destroy() {
		// The components are removed before the superclass destroy runs.
		getContentPane().removeAll();
		super.destroy();
	}

	@Override
	public void finalize() {
		Traza.consola(this.getClass(), " -->Finalizamos el applet");
	}

	/**
	 * Ver el XML que se debe firmar.
	 * @param evt Evento del raton
	 */
	private void verXML(final MouseEvent evt) {
		Traza.traza(this.getClass(), "Llamada a verXML");
		try {
			actionClickVerXML();
		} catch (final Throwable t) {
			actionError(t);
		}
	}

	/**
	 * Obtiene el xml a firmar.
	 * @return String
	 * @throws ClientException
	 *           Excepcion en el tratamiento del proceso
	 */
	public String getXML() throws ClientException {
		Traza.traza(this.getClass(), "Llamada a getXML");
		return xmlAFirmar;
	}

	/**
	 * Se ejecuta al arrancar el applet.
	 * @see java.applet.Applet#init()
	 */
	@Override
	public void init() {
		try {
			// Fuerza la carga del parser HTML de Swing
			new ParserDelegator();
			Traza.consola(this.getClass(), "-->Nombre del hilo actual: " + Thread.currentThread().getName());

			preinit();

			// Si se han encontrados alias repetidos y no hay certificado se
			// muestra un error en vez de la aplicacion.
			if (nm.isAliasRepeted() && nm.getSignCertificate() == null) {
				gestionarAliasError();

			} else {
				initComponents();
			}
		} catch (final Throwable t) {
			Traza.excepcion(this.getClass(), t);
			gestionarErrorInit(t);
		}

	}

	/**
	 *Gestiona el Alias con error.
	 *
	 */
	public void gestionarAliasError()throws IOException, ClientException{
		getContentPane().add(obtenerPanelXML(), BorderLayout.NORTH);

		getContentPane().add(obtenerPanelCertificado(),BorderLayout.CENTER);

	}

	/**
	 *Gestiona el error al iniciar la aplicacion.
	 *
	 */
	protected void gestionarErrorInit(Throwable t){
		actionError(t);

	}


	/**
	 * Carga todos los componentes necesarios.
	 * @throws IOException Cuando se produce un error al mostrar la firma y certificado
	 * @throws ClientException Cuando se produce un error al mostrar la firma y certificado
	 */
	private void initComponents() throws IOException, ClientException{

		Traza.traza(this.getClass(), "Llamada a initComponents");

		getContentPane().add(obtenerPanelXML(), BorderLayout.NORTH);

		getContentPane().add(obtenerPanelCertificado(),BorderLayout.CENTER);

		psouth = new JPanel();
		psouth.setForeground(Color.WHITE);
		psouth.setBackground(Color.WHITE);
		psouth.setLayout(new GridLayout(2,1));
		// The progress panel stays hidden until showFirmando. The 2x1 grid keeps a row for it
		// below the buttons.
		firmando = obtenerPanelProceso();
		firmando.setVisible(false);
		botones = obtenerPanelBotones();

		psouth.add(botones);
		psouth.add(firmando);

		getContentPane().add(psouth, BorderLayout.SOUTH);

	}


	/**
	 * Devuelve el panel que contendra el XML.
	 * @exception ClientException Excepcion en el tratamiento del proceso
	 *
	 * @return JPanel
	 */
	private JPanel obtenerPanelXML() throws ClientException{

		final XTree xmlPanel = new XTree(getXML(), getLocale());
		xmlPanel.expandAll();

		final JScrollPane panelXML = new javax.swing.JScrollPane();
		panelXML.setBorder(null);
		panelXML.setViewportView(xmlPanel);

		final JPanel jPanelContXML = new javax.swing.JPanel();
		jPanelContXML.setForeground(Color.WHITE);
		jPanelContXML.setBackground(Color.WHITE);
		jPanelContXML.setLayout(new java.awt.BorderLayout());
		// The content pane measures 0 before the applet is laid out, and the fixed 540x200 size is
		// used in that case. For example, a 600x400 pane gives a panel of 600x200.
		final int anchura = getContentPane().getWidth();
		final int altura = (int) (getContentPane().getHeight() * 0.5);
		if (Traza.isDepurarOn()) {
			Traza.depurar(this.getClass(), "Panel XML anchura => " + anchura);
			Traza.depurar(this.getClass(), "Panel XML altura => " + altura);
		}
		if (anchura > 0 && altura > 0) {
			Traza.depurar(this.getClass(), "Se redimensiona contenedor XML segun panel");
			jPanelContXML.setPreferredSize(new java.awt.Dimension(anchura, altura));
		} else {
			Traza.depurar(this.getClass(), "Se redimensiona contenedor XML con 540x200");
			jPanelContXML.setPreferredSize(new Dimension(540, 200));
		}

		final String tituloPanelXML = I18nApplet.traducir("FirmaApplet.tituloPanelXML", this.getLocale());
		final TitledBorder titledBorder = new TitledBorder(tituloPanelXML);
		titledBorder.setBorder(new LineBorder(new Color(204, 204, 204)));
		jPanelContXML.setBorder(titledBorder);

		jPanelContXML.add(panelXML, java.awt.BorderLayout.CENTER);
		return jPanelContXML;

	}


	/**
	 * Devuelve un panel con informacion sobre el certificado html.
	 *
	 * @return JPanel
	 */
	private JPanel obtenerPanelCertificado() throws IOException{

		java.net.URL url = getClass().getClassLoader().getResource("planPanelCert.html");

		JEditorPane jeditorCertificado = null;
		X509Certificate certificado = null;
		try {
			certificado = nm.getSignCertificate();
			jeditorCertificado = new JEditorPaneCertificado(certificado,getLocale(),nm.isAliasRepeted());
		} catch (ClientException e) {
			Traza.excepcion(this.getClass(), e);
			throw new IOException(e.getMessage());
		}

		jeditorCertificado.setPage(url);

		final JScrollPane jScrollPaneCertificate = new javax.swing.JScrollPane();
		jScrollPaneCertificate.setViewportView(jeditorCertificado);

		final JPanel jPanelContCertificado = new javax.swing.JPanel();
		jPanelContCertificado.setForeground(Color.WHITE);
		jPanelContCertificado.setBackground(Color.WHITE);
		jPanelContCertificado.setLayout(new java.awt.BorderLayout());

		final String tituloPanelCertificado = I18nApplet.traducir("FirmaApplet.tituloPanelCertificado", this.getLocale());
		final TitledBorder titledBorder = new TitledBorder(tituloPanelCertificado);
		titledBorder.setBorder(new LineBorder(new Color(204, 204, 204)));
		jPanelContCertificado.setBorder(titledBorder);
		jPanelContCertificado.add(jScrollPaneCertificate);
		return jPanelContCertificado;

	}


	/**
	 * Devuelve un panel con el boton firma y ver xml.
	 *
	 * @return JPanel
	 */
	private JPanel obtenerPanelBotones(){

		final JButton jButtonFirma = new javax.swing.JButton();
		jButtonFirma.setFont(new java.awt.Font("Verdana", Font.PLAIN, 10));
		final String textoBotonFirma = I18nApplet.traducir("FirmaApplet.textoBotonFirma", this.getLocale());
		jButtonFirma.setText(textoBotonFirma);
		jButtonFirma.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				// The button is disabled on the first click so that a second click cannot start
				// another signing. It is not re-enabled here; on failure the user is redirected by
				// sendErrorFirma.
				if(jButtonFirma.isEnabled()) {
					jButtonFirma.setEnabled(false);
					try{
						firmar();
					}catch(Exception e){
						Traza.error(this.getClass(), "OOOOOOOOOOOOOOOOOOOOOOOOOOOOH, UN ERROR");
						sendErrorFirma(e);
					}
				};

			}
		});

		final JButton jButtonVerXML = new javax.swing.JButton();
		jButtonVerXML.setFont(new java.awt.Font("Verdana", Font.PLAIN, 10));
		final String textoBotonVerXml = I18nApplet.traducir("FirmaApplet.textoBotonVerXml", this.getLocale());
		jButtonVerXML.setText(textoBotonVerXml);
		jButtonVerXML.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent evt) {
				verXML(evt);
			};
		});

		final JPanel jPanelContBotones = new javax.swing.JPanel();
		jPanelContBotones.setForeground(Color.WHITE);
		jPanelContBotones.setBackground(Color.WHITE);
		jPanelContBotones.add(jButtonVerXML, java.awt.BorderLayout.EAST);
		jPanelContBotones.add(jButtonFirma, java.awt.BorderLayout.WEST);
		return jPanelContBotones;

	}

	/**
	 * Devuelve un panel que muestra el proceso de carga.
	 *
	 * @return a JPanel object
	 */
	private JPanel obtenerPanelProceso(){

		final JLabel jlabel = new javax.swing.JLabel();
		jlabel.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 20));
		jlabel.setText("Firmando ...");
		final JPanel jPanelLabel = new javax.swing.JPanel();
		jPanelLabel.setForeground(Color.WHITE);
		jPanelLabel.setBackground(Color.WHITE);
		// The bar's value is never changed, so it works only as a label showing its text.
		final JProgressBar jpb = new JProgressBar(0, 10);
		jpb.setStringPainted(true);
		jpb.setString("Firmando...");
		jpb.setBorderPainted(true);
		jPanelLabel.add(jpb);

		return jPanelLabel;

	}

	/**
	 * Previo a la inicializacion.
	 */
	public final void preinit()throws ClientException {
		Traza.traza(this.getClass(), "Llamada a preinit");
		try{

			// issuerDN arrives URL-encoded as UTF-8. serialNumber is read as hexadecimal, so "1A"
			// gives 26. If either parameter is missing, an exception is thrown, and it is wrapped
			// as a ClientException below.
			issuerDN = URLDecoder.decode(getParameter("issuerDN"), "UTF-8");
			SERIALNUMBER = new BigInteger(getParameter("serialNumber"), 16);

			/* Obtener el nativeManager correspondiente */
			nm = NativeManager.getInstance(this);
			// The issuer and serial number are set before initSign so that the native layer can
			// use them when it initialises.
			nm.setIssuerDN(issuerDN);
			nm.setSERIALNUMBER(SERIALNUMBER);
			nm.initSign();

			if (Traza.isTrazaOn())Traza.traza(this.getClass(), "Se inicializa el NativeMethods nm => " + nm.getClass().getSimpleName());

			/* Obtenemos el xml a firmar desde el servlet. */
			xmlAFirmar = obtenerXML();
			Traza.consola(this.getClass(), "Objeto descargado : " + xmlAFirmar);
		}catch(Throwable t){
			Traza.excepcion(this.getClass(), t);
			if (t  instanceof ClientException){
				throw ((ClientException) t);
			}else{
				throw new ClientException(t);
			}
		}
	}

	/**
	 *Se ejecuta al parar el applet.
	 * @see java.applet.Applet#stop()
	 */
	@Override
	public void stop() {
		Traza.consola(this.getClass(), "Paramos el applet");
		super.stop();
		// finalize is called directly here, and it only writes a log line.
		finalize();
	}


	/**
	 * Devuelve un String con las propiedades del sistema: SO,Java, User-agent.
	 *
	 * @return String a String object
	 */
	private String obtenerPropiedadesSistema() {

		try {
			String userAgent = getParameter("user-agent");
			// The lookup order is the applet parameter, then the http.agent property, then a fixed
			// placeholder.
			if (userAgent == null || userAgent.trim().equals("")) {
				userAgent = OS.getProperty("http.agent");
				if (userAgent == null || userAgent.trim().equals("")) userAgent = "(No disponible)";
			}

			final StringBuilder sistema = new StringBuilder();
			sistema.append("user-agent = ").append(userAgent).append(" || ");
			sistema.append("javaplugin.version = ").append(OS.getProperty("javaplugin.version")).append(" || ");
			sistema.append("java.version = ").append(OS.getProperty("java.version")).append(" || ");
			sistema.append("os.name = ").append(OS.getProperty("os.name")).append(" || ");
			sistema.append("os.arch = ").append(OS.getProperty("os.arch")).append(" || ");
			sistema.append("os.version = ").append(OS.getProperty("os.version"));

			if (Traza.isTrazaOn())Traza.traza(this.getClass(), "Propiedades del sistema => " + sistema.toString());
			return sistema.toString();
		} catch (Exception e) {
			Traza.error(this.getClass(),"Error al obtener las propiedades del sistema");
			Traza.excepcion(this.getClass(), e);
			// A null result is stored in the exception map under "sistema".
			return null;
		}

	}

	/**
	 * Notifica al usuario que se ha producido un error en el firmado.
	 * @param e error de tipo Throwable
	 */
	protected void sendErrorFirma(Throwable e){
		Traza.excepcion(this.getClass(), e);
		actionError(e);
	}

	protected void showFirmando(){

		// The buttons are removed from the panel rather than hidden, so the progress panel takes
		// their row. firmar runs from a mouse handler on the event thread, so paintAll forces the
		// repaint now; otherwise the repaint would wait until signing ends.
		psouth.remove(botones);
		firmando.setVisible(true);

		this.paintAll(getGraphics());


	}

}
