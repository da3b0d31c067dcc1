package es.elvoro.util.registro.action;

import es.elvoro.util.registro.bean.FileHash;
import es.elvoro.util.registro.bean.FileInfo;
import es.elvoro.util.registro.bean.SolicitudRegistro;
import es.elvoro.util.servlet.FicheroFormulario;
import es.elvoro.util.xml.XMLSerializableException;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.xml.security.utils.Base64;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;

public final class DownloadRegistrable extends HttpServlet {

    private static final long serialVersionUID = 3132639854197816711L;

    public void init(ServletConfig config) throws ServletException {
	super.init(config);
    }

    public void destroy() {

    }

    protected void processRequest(HttpServletRequest request,
	    HttpServletResponse response) throws ServletException, IOException {
	try {

	    HttpSession session = request.getSession();

	    response.setContentType("application/x-java-serialized-object");
	    ObjectOutputStream salida = new ObjectOutputStream(response
		    .getOutputStream());

	    Object res = session.getAttribute(registrar.solicitudRegistro);
	    if (res instanceof SolicitudRegistro) {
		Map<String, FicheroFormulario> filesInServer = (Map<String, FicheroFormulario>) session
			.getAttribute(registrar.ficherosFormulario);
		SolicitudRegistro solRes = (SolicitudRegistro) res;
		System.out.println("LA SOLICITUD DEL REGISTRO ES:"
			+ solRes.toXML());
		try {
		    res = buildXMl((SolicitudRegistro) res, filesInServer);
		} catch (Exception e) {
		    e.printStackTrace();
		    res = new Exception(e.getMessage());
		}
	    }

	    salida.writeObject(res);
	    salida.flush();

	} catch (Throwable t) {
	    t.printStackTrace();
	    if (t instanceof IOException)
		throw (IOException) t;
	    if (t instanceof ServletException)
		throw (ServletException) t;
	    throw new ServletException(t);

	}
    }

    /**
     * Método que construye un fichero XML que contiene la solicitud firmada.
     * 
     * @param solicitudRegistro
     * @param filesInServer
     * @return Un String XML con la Solicitud de Registro a Firmar
     * @throws XMLSerializableException
     * @throws DocumentException
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    public static String buildXMl(SolicitudRegistro solicitudRegistro,
	    Map<String, FicheroFormulario> filesInServer)
	    throws XMLSerializableException, DocumentException,
	    NoSuchAlgorithmException, IOException {

	if (solicitudRegistro == null) {
	    throw new RuntimeException(
		    "No se ha podido localizar el objeto a firmar");
	}

	Document dXML = crearDocumentoXML();

	Element eSolicitudFirmada = anadirNodoSolicitudFirmada(dXML);

	Element eSolicitudId = anadirNodoSolicitudId(eSolicitudFirmada,
		solicitudRegistro);

	Map<String, FicheroFormulario> ficherosServidor = filesInServer != null ? filesInServer
		: new HashMap<String, FicheroFormulario>();
	Map<String, FileInfo> ficherosSolicitud = solicitudRegistro
		.getListaFicheros() != null ? solicitudRegistro
		.getListaFicheros() : new HashMap<String, FileInfo>();

	if (ficherosSolicitud != null && ficherosSolicitud.keySet() != null) {
	    Element eFicheros = anadirNodoFicheros(eSolicitudId);

	    Iterator<String> itKeys = ficherosSolicitud.keySet().iterator();

	    while (itKeys.hasNext()) {
		String tempKey = itKeys.next();
		Element eFichero = eFicheros.addElement("fichero");
		anadirNodoCodigo(eFichero, tempKey);
		FicheroFormulario ficheroForm = ficherosServidor.get(tempKey);
		if (ficheroForm == null) {
		    throw new RuntimeException(
			    "No se ha podido obtener la informaci\u00f3n del fichero del formulario");
		}
		anadirNodoValorHash(eFichero, ficheroForm);
		FileInfo fh = ficherosSolicitud.get(tempKey);
		anadirNodoDescripcion(eFichero, fh);
	    }	
	}

	return dXML.asXML();

    }

    /**
     * Método que crea un objeto Document para crear el XML.
     * 
     * @return el objeto si no ha habido problemas.
     */
    private static Document crearDocumentoXML() {
	Document document = DocumentHelper.createDocument();
	document.setXMLEncoding("ISO-8859-1");
	return document;
    }

    /**
     * Método que añade al documento XML el nodo correspondiente
     * 
     * @param documento
     * @return el elemento recién añadido.
     */
    private static Element anadirNodoSolicitudFirmada(Document documento) {
	Element eSolicitudFirmada = documento.addElement("SolicitudFirmada");
	// se añadir los namespace... utilizados en toda la estructura
	Namespace dsNs = Namespace.get("ds", "http://www.w3.org/2000/09/xmldsig#");
	Namespace etsiNs = Namespace.get("etsi",
		"http://uri.etsi.org/01903/v1.2.2#");
	eSolicitudFirmada.add(dsNs);
	eSolicitudFirmada.add(etsiNs);
	// se añade el ID utilizado también a la hora de la firma
	eSolicitudFirmada.addAttribute("ID", "SolicitudFirmada");
	return eSolicitudFirmada;
    }

    /**
     * Método que añade al documento XML el nodo correspondiente
     * 
     * @param eSolicitudFirmada
     * @return el elemento recién añadido.
     */
    private static Element anadirNodoSolicitudId(Element eSolicitudFirmada,
	    SolicitudRegistro solicitudRegistro) throws XMLSerializableException,
	    DocumentException, UnsupportedEncodingException {
	String xmlFile = solicitudRegistro.toXML();
	String xmlIso8859 = new String(xmlFile.getBytes("ISO-8859-1"), "ISO-8859-1");
	Document dSolicitud = DocumentHelper.parseText(xmlIso8859);
	dSolicitud.setXMLEncoding("ISO-8859-1");
	Element eSolicitudId = dSolicitud.getRootElement();
	// se añade el ID utilizado también a la hora de la firma
	eSolicitudId.addAttribute("ID", "SolicitudID");
	eSolicitudFirmada.add(eSolicitudId);
	return eSolicitudId;
    }

    /**
     * Método que añade al documento XML el nodo correspondiente
     * 
     * @param eSolicitudId
     * @return el elemento recién añadido.
     */
    private static Element anadirNodoFicheros(Element eSolicitudId) {
	Element eFicheros = eSolicitudId.addElement("ficheros");
	// se añade el ID para el tratamiento que se le dé luego
	eFicheros.addAttribute("ID", "ficheros");
	return eFicheros;
    }

    /**
     * Método que añade al documento XML el nodo correspondiente
     * 
     * @param eFichero
     * @param tempKey
     * @return el elemento recién añadido.
     */
    private static Element anadirNodoCodigo(Element eFichero, String tempKey) {
	Element eCodigo = eFichero.addElement("codigo");
	// se añade el ID para el tratamiento que se le dé luego
	eCodigo.addAttribute("ID", "codigo");
	eCodigo.addText(tempKey);
	return eCodigo;
    }

    /**
     * Método que añade al documento XML el nodo correspondiente
     * 
     * @param eFichero
     * @param ficheroForm
     * @return el elemento recién añadido.
     */
    private static Element anadirNodoValorHash(Element eFichero,
	    FicheroFormulario ficheroForm) throws NoSuchAlgorithmException,
	    IOException {
	FileHash ficheroFormHash = new FileHash(ficheroForm.getFile());
	Element eValorHash = eFichero.addElement("valorHash");

	eValorHash.addAttribute("ID", "valorHash");
	eValorHash.addText(Base64.encode(ficheroFormHash.getHash()));

	return eValorHash;
    }

    /**
     * Método que añade al documento XML el nodo correspondiente
     * 
     * @param eFichero
     * @param fh
     * @return el elemento recién añadido.
     */
    private static Element anadirNodoDescripcion(Element eFichero, FileInfo fh) {
	Element eDescripcion = eFichero.addElement("descripcion");
	eDescripcion.addAttribute("ID", "descripcion");
	eDescripcion.addText(fh.getDescripcion());
	return eDescripcion;
    }

    protected void doGet(HttpServletRequest request,
	    HttpServletResponse response) throws ServletException, IOException {
	processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request,
	    HttpServletResponse response) throws ServletException, IOException {
	processRequest(request, response);
    }

    public String getServletInfo() {
	return "Servlet abstracto para la descarga de objetos hacia un applet";
    }

}
