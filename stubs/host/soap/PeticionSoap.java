/*
 * Part of the stand-ins for outside SOAP services (host.informa, host.activedirectory): reads the SOAP 1.1 or
 * 1.2 request an Axis document/literal wrapped client posts (one operation element in the body, one child
 * element per parameter, xsi:nil="true" for a null), and writes the answer in the same SOAP version: the
 * operation's response element, or a fault.
 */
package host.soap;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PeticionSoap {

	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private final String envelope;
	private final Element operacion;

	public PeticionSoap(HttpServletRequest req) throws IOException {
		try (InputStream in = req.getInputStream()) {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder b = f.newDocumentBuilder();
			Document doc = b.parse(in);
			Element sobre = doc.getDocumentElement();
			envelope = sobre.getNamespaceURI();
			operacion = primerHijo(primerHijo(sobre, "Body"), null);
		} catch (Exception e) {
			throw new IOException("No es una peticion SOAP: " + e.getMessage(), e);
		}
	}

	/** The operation's name (the body's element). */
	public String getOperacion() {
		return operacion.getLocalName();
	}

	/** The operation's namespace. */
	public String getEspacio() {
		return operacion.getNamespaceURI();
	}

	/** The text of a parameter, or null when it is absent or nil. */
	public String getParametro(String nombre) {
		Element p = primerHijo(operacion, nombre);
		if (p == null || "true".equals(p.getAttributeNS(XSI, "nil"))) {
			return null;
		}
		return p.getTextContent();
	}

	/** Writes the response element opResponse with the given content (already XML). */
	public void responder(HttpServletResponse resp, String contenido) throws IOException {
		escribir(resp, HttpServletResponse.SC_OK, "<" + getOperacion() + "Response xmlns=\"" + getEspacio() + "\">"
				+ contenido + "</" + getOperacion() + "Response>");
	}

	/** Writes a SOAP fault with the given reason. */
	public void fallo(HttpServletResponse resp, String motivo) throws IOException {
		String cuerpo = SOAP12.equals(envelope)
				? "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
						+ "<soap:Text xml:lang=\"es\">" + escapar(motivo) + "</soap:Text></soap:Reason></soap:Fault>"
				: "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escapar(motivo)
						+ "</faultstring></soap:Fault>";
		escribir(resp, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, cuerpo);
	}

	/** The text of an element: name, and content escaped for XML (none when the value is null). */
	public static String elemento(String nombre, String valor) {
		return valor == null ? "" : "<" + nombre + ">" + escapar(valor) + "</" + nombre + ">";
	}

	public static String escapar(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void escribir(HttpServletResponse resp, int estado, String cuerpo) throws IOException {
		resp.setStatus(estado);
		resp.setContentType((SOAP12.equals(envelope) ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
		Writer out = new java.io.OutputStreamWriter(resp.getOutputStream(), StandardCharsets.UTF_8);
		out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + envelope
				+ "\" xmlns:xsi=\"" + XSI + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + cuerpo
				+ "</soap:Body></soap:Envelope>");
		out.flush();
	}

	/** The first child element with that local name (any name when null). */
	private static Element primerHijo(Element padre, String nombre) {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (nombre == null || nombre.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}
}
