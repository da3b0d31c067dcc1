/*
 * Adds an RFC 3161 timestamp to an XML signature. The constructor parses the signed XML and reads
 * the SignatureValue bytes of the ds:Signature. RFCGeneradorTS stamps those bytes, and the Base64
 * token is inserted under etsi:QualifyingProperties. The parsed tree lives in the doc field, so
 * reading the signature must come before the insertion, which edits that same tree and serializes
 * it. The token, its time and the resulting XML are kept for the getters, while main separately
 * stamps a fixed four-byte input in plain RFC 3161 mode.
 */
package es.elvoro.afirma.tsa;

import com.steria.tsa.cliente.RFCGeneradorTS;
import com.steria.tsa.cliente.tipos.TiposRFC;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import es.elvoro.afirma.tsa.exception.ClienteTsaException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.security.Init;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.utils.IgnoreAllErrorHandler;
import org.bouncycastle.tsp.TimeStampToken;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.InputSource;

import java.util.Base64;

public class ClienteTSA {

	String xmlFirmado;
	Date dateSello;
	TimeStampToken token;
	String xmlFirmadoYSellado;
	/**
	 * Set by getDSSignatureValue and then edited in place by addSelloToXmlFirmado, so it stays
	 * null until parsing has run.
	 */
	Document doc = null;

	/**
	 * Any exception, including a connection failure, is printed rather than rethrown, so the
	 * closing line is printed in every case.
	 */
	public static void main(String[] args) {

		System.out.println("*** INICIO TEST GENERAR SELLO DE TIEMPO RFC 3161 ***");

		try {

			RFCGeneradorTS rfcGenerator = new RFCGeneradorTS();
			byte[] entrada = {104, 111, 108, 97};

			System.out.print("*** TIPO LLAMADA RFC: ");
			System.out.println("RFC 3161 (TCP PORT 318)");
			TimeStampToken token = rfcGenerator.generarTS(TiposRFC.RFC3161, entrada);
			if (token != null) {
				System.out.println("Respuesta RFC 3161:");
				System.out.println("----------RESPUESTA-------------");
				System.out.println(token.getTimeStampInfo().getGenTime().toString());
				System.out.println("--------------------------------");
			} else {
				System.out.println("Respuesta vacía.");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("*** FIN TEST GENERAR SELLO DE TIEMPO RFC 3161 ***");
	}

	/**
	 * All the work happens here, so a constructed instance already holds the token, its time and
	 * the stamped XML; any failure surfaces as ClienteTsaException and no instance is returned.
	 */
	public ClienteTSA(String XmlFirmado) throws ClienteTsaException {

		this.xmlFirmado = XmlFirmado;

		generarSellado();
	}

	private void generarSellado() throws ClienteTsaException {

		// Order matters: this call fills doc, which addSelloToXmlFirmado then modifies.
		byte[] entrada = getDSSignatureValue();

		token = generarTS_RFC("RFC3161", entrada);

		xmlFirmadoYSellado = addSelloToXmlFirmado(token);
	}

	/**
	 *  Obtiene el valor de la firma a enviar a la TSA para el etiquetado de tiempo
	 *
	 * @return valor de la firma (SignatureValue)
	 * @throws ClienteTsaException
	 */
	private byte[] getDSSignatureValue() throws ClienteTsaException {

		try {

			// The bundle supplies the "xmlns" key used below as the XMLDSig prefix; a missing
			// bundle or key throws and is wrapped in ClienteTsaException.
			ResourceBundle properties = ResourceBundle.getBundle("SignXML");

			// Inicializamos la utilidad XML Security
			Init.init();

			// Nos preparamos para leer el documento y generar un objeto tipo Document
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Namespace awareness is required for the getElementsByTagNameNS lookup of Signature
			// below.
			dbf.setNamespaceAware(true);
			// Sin resolucion de entidades externas
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource isour = new InputSource(new StringReader(xmlFirmado));
			isour.setEncoding("UTF-8"); // importante si se utilizan tildes y caracteres ñ
			// Only the first ds:Signature in document order is read from this tree.
			doc = db.parse(isour);

			//Seteamos Prefijo XMLdSig
			XMLSignature.setDefaultPrefix("http://www.w3.org/2000/09/xmldsig#", properties.getString("xmlns"));

			db.setErrorHandler(new IgnoreAllErrorHandler());

			// we lookup the signature
			XMLSignature signature = new XMLSignature((Element) doc.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature").item(0), "");

			// obtenemos el SignatureValue
			return signature.getSignatureValue();

		} catch (Exception e) {
			// Only the message is kept; the original exception and its stack trace are not
			// attached.
			throw new ClienteTsaException(e.getMessage());
		}

	}

	private String addSelloToXmlFirmado (TimeStampToken token) throws ClienteTsaException {

		try {

			// Elements are found and created by this literal prefixed name, not by namespace, so
			// the input must use the etsi prefix; if no QualifyingProperties matches, item(0) is
			// null and the appendChild below throws, ending in ClienteTsaException.
			String xadesNS = "etsi";
			String signatureID = "Signature";

			// Obtencion del nodo etsi:QualifyingProperties
			Element elemntQualifyingProperties = (Element) doc.getElementsByTagName(xadesNS + ":QualifyingProperties").item(0);
			// Creacion nodo etsi:UnsignedProperties
			Element elementUnsignedProperties = doc.createElement(xadesNS + ":UnsignedProperties");
			// Creacion atributo Id con valor Signature-UnsignedProperties en elemento elementUnsignedProperties
			Attr idUnsignedProperties = doc.createAttribute("Id");
			// Fixed Id "Signature-UnsignedProperties", whatever the Id of the actual signature.
			idUnsignedProperties.setValue(signatureID + "-UnsignedProperties");
			NamedNodeMap elementUnsignedPropertiesAttributes = elementUnsignedProperties.getAttributes();
			elementUnsignedPropertiesAttributes.setNamedItem(idUnsignedProperties);

			// Creacion del elemento etsi:UnsignedSignatureProperties
			Element elementUnsignedSignatureProperties = doc.createElement(xadesNS + ":UnsignedSignatureProperties");
			// Creacion del elemento etsi:SignatureTimeStamp
			Element elementSignatureTimeStamp = doc.createElement(xadesNS + ":SignatureTimeStamp");
			// Creacion del elemento etsi:EncapsulatedTimeStamp que contendra el sellado
			Element elementEncapsulatedTimeStamp = doc.createElement(xadesNS + ":EncapsulatedTimeStamp");

			// Se codifica el sello en Base64 y se mete en el etsi:EncapsulatedTimeStamp
			String sellado = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString((token.getEncoded()));
			// The MIME encoder splits the text into 76-character lines joined by '\n': a 200-byte
			// token gives 268 characters, laid out as three lines of 76 and one of 40.
			elementEncapsulatedTimeStamp.appendChild(doc.createTextNode(sellado));

			// Se anaden los distintos bloques XML al documento encajados unos
			// dentro de los otros
			elemntQualifyingProperties.appendChild(elementUnsignedProperties);
			// The result is
			// QualifyingProperties/UnsignedProperties/UnsignedSignatureProperties/SignatureTimeStamp/EncapsulatedTimeStamp,
			// placed after any existing children of QualifyingProperties.
			elementUnsignedProperties.appendChild(elementUnsignedSignatureProperties);
			elementUnsignedSignatureProperties.appendChild(elementSignatureTimeStamp);
			elementSignatureTimeStamp.appendChild(elementEncapsulatedTimeStamp);

			// volcamos el documento sellado

			return DOMToString(doc);

		} catch (Exception ex) {
			ex.printStackTrace();
			// Here the stack trace is printed before the message is wrapped.
			throw new ClienteTsaException(ex.getMessage());
		}
	}
	
	/**
	 * Serializes with a default identity Transformer starting at the root element; a transform
	 * error is rethrown wrapped in an IOException.
	 */
	public String DOMToString(Document doc) throws IOException {

	    StringWriter stringOut = new StringWriter();

	    try {
	        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc.getDocumentElement()), new StreamResult(stringOut));
	    } catch (TransformerException e) {
	        throw new IOException(e);
	    }

	    return stringOut.toString();

	}
	
	/**
	 * Only "RFC3161" and "RFC3161_SSL" select a mode, and any other string fails. Every exception,
	 * including those thrown inside the try, is caught below and rewrapped, so a message reads for
	 * example "Error generando sellado de tiempo, Respuesta RFC 3161 vacía".
	 */
	private TimeStampToken generarTS_RFC(String tipoRFC, byte[] entrada) throws ClienteTsaException {

		System.out.println("*** INICIO TEST GENERAR SELLO DE TIEMPO RFC 3161 ***");

		try {

			RFCGeneradorTS rfcGenerator = new RFCGeneradorTS();

			System.out.println("*** LLAMADA RFC: ");

			TimeStampToken token = null;

			if (tipoRFC.equals("RFC3161")) {
				System.out.println("RFC 3161 (TCP PORT 318)");
				token = rfcGenerator.generarTS(TiposRFC.RFC3161, entrada);
			} else if (tipoRFC.equals("RFC3161_SSL")) {
				System.out.println("RFC 3161 + SSL (TCP PORT 10318)");
				token = rfcGenerator.generarTS(TiposRFC.RFC3161_SSL, entrada);	
			} else {
				System.out.println("Tipo RFC 3161 no reconocido. Las parámetros válidos son: RFC3161, RFC3161_SSL, RFC3161_HTTPS");
				throw new ClienteTsaException("Tipo RFC 3161 no reconocido");
			}

			if (token == null) {
				System.out.println("Respuesta RFC 3161 vacía.");
				throw new ClienteTsaException("Respuesta RFC 3161 vacía");
			} else {
				System.out.println("Respuesta RFC 3161:");
				// Stores the generation time from the token for getDateSello.
				this.dateSello = token.getTimeStampInfo().getGenTime();
				System.out.println(this.dateSello.toString());
			}

			return token;

		} catch (Exception e) {
			e.printStackTrace();
			throw new ClienteTsaException("Error generando sellado de tiempo, " + e.getMessage());
		}

	}

	/**
	 * After successful construction, this and the other two getters all return set values.
	 */
	public Date getDateSello() {
		return dateSello;
	}

	public TimeStampToken getToken() {
		return token;
	}

	public String getXmlFirmadoYSellado() {
		return xmlFirmadoYSellado;
	}

}
