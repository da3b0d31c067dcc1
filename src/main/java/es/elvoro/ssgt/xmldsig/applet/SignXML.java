package es.elvoro.ssgt.xmldsig.applet;

import es.elvoro.client.applet.traza.Traza;
import es.elvoro.ssgt.xmldsig.exceptions.SignXMLException;
import es.elvoro.ssgt.xmldsig.exceptions.XMLException;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.security.Init;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.utils.IgnoreAllErrorHandler;
import org.apache.xml.security.utils.XMLUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.util.Base64;

/**
 * Clase para la firma de ficheros XML con XADES BES
 * 
 *
 */
public class SignXML {

	/* Colockamos recursos en strings */
	ResourceBundle properties = ResourceBundle.getBundle("SignXML");
	String profileDirectory ="";
	boolean isMacOS =false;

	/**
	 * Firma y convierte un fichero XML con XADES BES
	 * 
	 * @param pk
	 *            clave privada del certificado
	 * @param certificateSign
	 *            Objeto certificado
	 * @param xml
	 *            String del fichero XML
	 */
	public byte[] signFile(PrivateKey pk, X509Certificate certificateSign,
			String xml) throws SignXMLException {
		return signFile(certificateSign, xml, null, null, pk);
	}

	/**
	 * Firma y convierte un fichero XML con XADES BES
	 *
	 * @param certificateSign
	 *            Objeto certificado
	 * @param xml
	 *            String del fichero XML
	 * @param rootXmlNode
	 *            String elemento raiz del XML donde poner la firma
	 * @param xmlNodesToSign
	 *            String con los nodos a firmar separados por comas
	 * @param pk clave privada del certificado
	 */
	public byte[] signFile(X509Certificate certificateSign, String xml,
			String rootXmlNode, String xmlNodesToSign, PrivateKey pk)
			throws SignXMLException {

		try {

			String nodesToSignChain;
			if (xmlNodesToSign == null) {
				nodesToSignChain = properties.getString("xmlNodeToSign");
			} else {
				nodesToSignChain = xmlNodesToSign;
			}
			StringTokenizer stTok = new StringTokenizer(nodesToSignChain, ",");
			String[] nodesToSign = new String[stTok.countTokens()]; // array de longitud sacada dinamicamente
			int aa = 0;
			while (stTok.hasMoreElements()) {
				nodesToSign[aa] = ((String) stTok.nextElement()).trim();
				aa++;
			}

			Init.init();

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// Sin resolucion de entidades externas
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);

			DocumentBuilder db = dbf.newDocumentBuilder();
			db.setErrorHandler(new IgnoreAllErrorHandler());

			InputSource isour = new InputSource(new StringReader(xml));
			isour.setEncoding("UTF-8");

			Document doc = db.parse(isour);
			Element headerElement = null;

			String rootXmlNodeString = null;
			if (rootXmlNode == null) {
				rootXmlNodeString = properties.getString("validateRootNode");
			} else {
				rootXmlNodeString = rootXmlNode;
			}
			NodeList nodes = doc.getElementsByTagName(rootXmlNodeString);
			if (nodes.getLength() != 0) {

				Traza.traza(this.getClass(), "Found " + nodes.getLength());
				// para poner las firmas en el rotXmlNode
				headerElement = (Element) nodes.item(0);

				XMLSignature.setDefaultPrefix("http://www.w3.org/2000/09/xmldsig#", properties.getString("xmlns"));
				XMLSignature sig = new XMLSignature(doc, "" , "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");
				sig.setId(properties.getString("signatureNodeId"));
				sig.getSignedInfo().setId(properties.getString("signedInfoNodeId"));

				// incorpora la informacion del certificado
				sig.addKeyInfo(certificateSign);
				addXades(doc, properties.getString("signatureNodeId"),
						certificateSign, sig.getElement());

				headerElement.appendChild(sig.getElement());

				String signedPropertiesId = "#" + properties.getString("signatureNodeId") + "-SignedProperties";
				sig.addDocument(signedPropertiesId,
						null,
						"http://www.w3.org/2001/04/xmlenc#sha256",
						"SignedPropertiesID",
						"http://uri.etsi.org/01903/v1.2.2#SignedProperties");

				// Ponemos este bloque en un lazo para poder firmar las lineas que queramos
				for (int a = 0; a < nodesToSign.length; a++) {

					sig.addDocument("#" + nodesToSign[a], null,
							"http://www.w3.org/2001/04/xmlenc#sha256");

				}
				sig.sign(pk);

				ByteArrayOutputStream f = new ByteArrayOutputStream();
				XMLUtils.outputDOMc14nWithComments(doc,f);

				return f.toByteArray();

			} else {
				throw new XMLException(properties.getString("XMLERROR1"));
			}

		} catch (Exception e) {
			// Lanzamos nuestra exception del tipo SignException para poder
			// trabajar solo con estas excepciones y no tener que controlar otras exception.
			throw new SignXMLException(e);
		}
	}

	/**
	 * Adiciona informacion xades al XML
	 * 
	 * @param doc
	 *            XML
	 * @param signatureID
	 *            unique ID para las firmas
	 * @param certificateSign
	 *            Objeto certificado
	 * @param headerSigElement
	 *            root element for signature
	 * 
	 * @return siempre null; los cambios se hacen sobre doc
	 */
	private Document addXades(Document doc, String signatureID,
			X509Certificate certificateSign, Element headerSigElement) {

		String xadesNS = properties.getString("xmlXadesNS");
		String xmlns = properties.getString("xmlns");

		// Creacion de elemento xades:QualifyingProperties
		Element elemntQualifyingProperties = doc.createElement(xadesNS + ":QualifyingProperties");
		elemntQualifyingProperties.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + xadesNS, "http://uri.etsi.org/01903/v1.2.2#");
		Attr target = doc.createAttribute("Target");
		target.setValue("#" + signatureID);
		NamedNodeMap elemntQualifyingPropertiesAttributes = elemntQualifyingProperties.getAttributes();
		elemntQualifyingPropertiesAttributes.setNamedItem(target);

		// creacion de elemento xades:SignedProperties
		Element elementSignedProperties = doc.createElement(xadesNS	+ ":SignedProperties");
		Attr idSignedProperties = doc.createAttribute("Id");
		idSignedProperties.setValue(signatureID + "-SignedProperties");
		NamedNodeMap elementSignedPropertiesAttributes = elementSignedProperties.getAttributes();
		elementSignedPropertiesAttributes.setNamedItem(idSignedProperties);

		// Creacion de elemento xades:SignedSignatureProperties
		Element elementSignedSignatureProperties = doc.createElement(xadesNS + ":SignedSignatureProperties");

		// Creacion de elemento xades:SigningTime
		Element elementSigningTime = doc.createElement(xadesNS + ":SigningTime");

		String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		String dateTime = sdf.format(new Date());
		// la zona horaria pasa de +hhmm a +hh:mm
		dateTime = dateTime.substring(0, dateTime.length() - 2) + ":" + dateTime.substring(dateTime.length() - 2);
		elementSigningTime.appendChild(doc.createTextNode(dateTime));

		// Creacion de elemento xades:SigningCertificate
		Element elementSigningCertificate = doc.createElement(xadesNS + ":SigningCertificate");

		// Creacion de elemento xades:Cert
		Element elementCert = doc.createElement(xadesNS + ":Cert");

		// Creacion de elemento xades:CertDigest
		Element elementCertDigest = doc.createElement(xadesNS + ":CertDigest");
		Element elementDigestMethod = doc.createElement(xmlns + ":DigestMethod");
		Attr algorithmSignedProperties = doc.createAttribute("Algorithm");
		algorithmSignedProperties.setValue("http://www.w3.org/2000/09/xmldsig#sha1");
		NamedNodeMap elementDigestMethodAttributes = elementDigestMethod.getAttributes();
		elementDigestMethodAttributes.setNamedItem(algorithmSignedProperties);

		//Se calcula el resumen del certificado y se codifica en base64
		String certificateDigest ="";
		try {
			MessageDigest certificateDigestTemp;
			certificateDigestTemp = MessageDigest.getInstance("SHA-1");
			byte [] byteMessageDigest = certificateDigestTemp.digest(certificateSign.getEncoded());
			Base64.Encoder base64Encoder = Base64.getMimeEncoder(76, new byte[] {'\n'});
			certificateDigest = base64Encoder.encodeToString(byteMessageDigest);

		} catch (NoSuchAlgorithmException e) {
			Traza.excepcion(this.getClass(), e);
		} catch (CertificateEncodingException e) {
			Traza.excepcion(this.getClass(), e);
		}

		Element elementDigestValue = doc.createElement(xmlns + ":DigestValue");
		elementDigestValue.appendChild(doc.createTextNode(certificateDigest));

		// Creacion de elemento xades:IssuerSerial
		Element elementIssuerSerial = doc.createElement(xadesNS + ":IssuerSerial");
		Element elementX509IssuerName = doc.createElement(xmlns + ":X509IssuerName");
		elementX509IssuerName.appendChild(doc.createTextNode(certificateSign.getIssuerX500Principal().getName()));

		Element elementX509SerialNumber = doc.createElement(xmlns + ":X509SerialNumber");
		elementX509SerialNumber.appendChild(doc.createTextNode(certificateSign.getSerialNumber().toString()));

		// Creacion de elemento xades:SignaturePolicyIdentifier
		Element elementSignaturePolicyIdentifier = doc.createElement(xadesNS + ":SignaturePolicyIdentifier");

		// Creacion de xades:SignaturePolicyImplied
		Element elementSignaturePolicyImplied = doc.createElement(xadesNS + ":SignaturePolicyImplied");
		elementSignaturePolicyImplied.normalize();
		elementSignaturePolicyIdentifier.appendChild(elementSignaturePolicyImplied);


		// ensamblaemos
		elementCertDigest.appendChild(elementDigestMethod);
		elementCertDigest.appendChild(elementDigestValue);
		elementCert.appendChild(elementCertDigest);
		elementIssuerSerial.appendChild(elementX509IssuerName);
		elementIssuerSerial.appendChild(elementX509SerialNumber);
		elementCert.appendChild(elementIssuerSerial);
		elementSigningCertificate.appendChild(elementCert);
		elementSignedSignatureProperties.appendChild(elementSigningTime);
		elementSignedSignatureProperties.appendChild(elementSigningCertificate);
		elementSignedSignatureProperties.appendChild(elementSignaturePolicyIdentifier);
		elementSignedProperties.appendChild(elementSignedSignatureProperties);
		elemntQualifyingProperties.appendChild(elementSignedProperties);

		// creamos ds:object
		Element elementObject = doc.createElement("ds" + ":" + "Object");
		Attr idObject = doc.createAttribute("Id");
		idObject.setValue(signatureID + "-Object");
		NamedNodeMap elementObjectAttributes = elementObject.getAttributes();
		elementObjectAttributes.setNamedItem(idObject);

		// ensamblamos
		elementObject.appendChild(elemntQualifyingProperties);
		headerSigElement.appendChild(elementObject);

		return null;

	}
}
