package es.elvoro.ssgt.xmldsig.applet;

import es.elvoro.client.applet.traza.Traza;
import es.elvoro.ssgt.xmldsig.exceptions.SignXMLException;

import java.io.StringReader;
import java.security.cert.X509Certificate;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.security.Init;
import org.apache.xml.security.keys.KeyInfo;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.utils.IgnoreAllErrorHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
Clase para la validacion de firmas XADES en nuestros fichero XML
 *
 */
public class ValidateXMLSign {

	public X509Certificate x509CertificateSign = null;

	
	/**
	 * Valida la firma del XML
	 * 
	 * @param xmlText
	 *            xmlcontent
	 * 
	 * @return boolean Valiacion firma
	 * @throws SignXMLException
	 */
	public boolean validate(String xmlText) throws SignXMLException {
		try {
			Traza.traza(this.getClass(), "--------Fichero a VERIFICACION ------ ");
			Traza.consola(this.getClass(), "--------INICIAMOS LA VERIFICACION DE------ ");
			
			/* Colockamos recursos en strings */
			ResourceBundle properties = ResourceBundle.getBundle("SignXML");

			Init.init();

			//Creamos el builder para para cargar el XML en un DOM.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			// Sin resolucion de entidades externas
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);

			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource isour = new InputSource(new StringReader(xmlText));
			isour.setEncoding("UTF-8");
	
			// cargando el xml en el arbol
			Document doc = db.parse(isour);
			XMLSignature.setDefaultPrefix("http://www.w3.org/2000/09/xmldsig#", properties.getString("xmlns"));
			db.setErrorHandler(new IgnoreAllErrorHandler());


			// La firma es el ultimo elemento hijo del elemento raiz del documento
			Node nodoFirma = doc.getDocumentElement().getLastChild();
			while (nodoFirma != null && nodoFirma.getNodeType() != Node.ELEMENT_NODE) {
				nodoFirma = nodoFirma.getPreviousSibling();
			}
			XMLSignature signature = new XMLSignature((Element)nodoFirma, "");

			KeyInfo ki = signature.getKeyInfo();
			if (ki == null) {
				Traza.error(this.getClass(), "--------VERIFICACION Ko3 ------ ");
				throw new SignXMLException("Error en la validacion. KeyInfo del certificado no encontrado");
			}

			/* Obtenemos la estructura del certificado con la que se ha firmado el fichero */
			X509Certificate cert = signature.getKeyInfo().getX509Certificate();
			if (cert == null) {
				Traza.error(this.getClass(), "--------VERIFICACION Ko2 ------ ");
				throw new SignXMLException("Error en la validacion. Certificado no encontrado");
			}

			/* Guardamos el certificado para mostrarlo por interfaz*/
			setX509CertificateSign(cert);


			/* Validamos la firma con el certificado */
			boolean isOk = signature.checkSignatureValue(cert);
			if (!isOk) {
				Traza.error(this.getClass(), "--------VERIFICACION Ko1 ------ ");
				throw new SignXMLException("Error en la validacion. Firma no valida");
			} else {
				Traza.consola(this.getClass(), "--------VERIFICACION OK ------ ");
				return true;
			}

		} catch (Exception e) {
			Traza.error(this.getClass(), "--------VERIFICACION Ko4 ------ ");
			Traza.excepcion(this.getClass(), e);
		
			throw new SignXMLException(new Exception("Error en la validacion. Se produjo un error general\n" + e.getMessage()));
		}
	}
	
	public final X509Certificate getX509CertificateSign() {
		return x509CertificateSign;
	}

	public final void setX509CertificateSign(X509Certificate certificateSign) {
		this.x509CertificateSign = certificateSign;
	}
}
