package es.elvoro.util.certificados;

import es.elvoro.util.certificados.afirma.CertificadoAFirma;
import es.elvoro.util.registro.VerificationException;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.Signature;
import java.security.SignedObject;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;

/**
 * Esquema para un certificado personal o de servidor de entidad 
 * 
 */
public abstract class CertificadoGenerico implements Serializable {

	protected String subjectDN = null;
	protected String issuerDN = null;
	protected BigInteger nserie = null;
	protected boolean esPersona = false;
	protected boolean esRepresentante = false;
	protected boolean esCodigo = false;
	protected String motivoNoValidez = null;
	protected X509Certificate x509 = null;
	protected Vector<String> distributionPoint = null;
	protected String email; 

	/**
	 * Construir un objeto certificado genérico a partir de un certificado X.509
	 * 
	 * @param x509
	 *            X509Certificate
	 * @throws CertificateException
	 */
	protected CertificadoGenerico(X509Certificate x509) throws CertificateException {
		this.x509 = x509;
		nserie = x509.getSerialNumber();
		subjectDN = this.x509.getSubjectDN().getName();
		issuerDN = this.x509.getIssuerDN().getName().trim();
		distributionPoint = loadCRL(this.x509);
	}

	/**
	 * Obtiene el nombre del titular ó null si no es persona física ó
	 * responsable de sello.
	 * 
	 * @return El nombre del titular o null si no está definido en el
	 *         certificado.
	 */
	public abstract String getNombre();
	
	/**
	 * Obtiene el nombre de la entidad titular del certificado
	 * 
	 * @return El nombre de la entidad o null si no está definido en el
	 *         certificado.
	 */
	public abstract String getNombreEntidad();

	/**
	 * Obtiene el primer apellido del titular ó null si no es persona física ó
	 * responsable de sello.
	 * 
	 * @return El primer apellido del titular o null si no está definido en el
	 *         certificado.
	 */
	public abstract String getApellido1();

	/**
	 * Obtiene el segundo apellido del titular ó null si no es persona física ó
	 * responsable de sello.
	 * 
	 * @return El segundo apellido del titular o null si no está definido en el
	 *         certificado.
	 */
	public abstract String getApellido2();
	
	

	/**
	 * Obtiene el NIF del titular.
	 * 
	 * @return El NIF o null si no está definido.
	 */
	public abstract String getNIF();

	
	/**
	 * Obtiene el CIF de la entidad titular.
	 * 
	 * @return El CIF o null si no está definido.
	 */
	public abstract String getCIF();

	/**
	 * El certificado es válido para esta aplicación.
	 * 
	 * @throws CertificateException
	 *             Si no fuese válido para esta aplicación.
	 */
	public abstract void esValido() throws CertificateException;

	/**
	 * Obtiene un X.500 Name.
	 * 
	 * @return El x.500 Name contenido en el certificado.
	 */
	public String getDNTitular( ) {
		return subjectDN.trim();
	}

	/**
	 * Autoridad emisora del certificado
	 * 
	 * @return El X.500 Name de la autoridad emisora del certificado
	 */
	public String getDNEmisor(){
		return issuerDN.trim();
	}	

	/**
	 * @return true si el certificado ha sido emitido para una persona física
	 *         para esta aplicación.
	 */
	public boolean esPersona() {
		return esPersona;
	}

	/**
	 * @return true si el certificado ha sido emitido como representante de
	 *         persona jurídica para esta aplicación.
	 */
	public boolean esRepresentante() {
		return esRepresentante;
	}

	/**
	 * 
	 * @return true si el certificado ha sido emitido para un sello por esta
	 *         aplicación.
	 */
	public boolean esCodigo() {
		return esCodigo;
	}

	/**
	 * Devuelve el motivo por lo que no es válido o null si es válido.
	 * 
	 * @return El motivo por el que no es válido, o null si es válido.
	 */
	public String getMotivoNoValidez() {
		return motivoNoValidez;
	}

	/**
	 * Devuelve el CIF o NIF del titular del certificado.
	 * 
	 * @return CIF o NIF del titular
	 */
	public abstract String getDocumento();

	/**
	 * Devuelve el número de serie del certificado.
	 * 
	 * @return El número de serie del certificado.
	 */
	public BigInteger getNumeroSerie() {
		return nserie;
	}
	
	/**
	 * Obtiene el email del titular, si existe.
	 * 
	 * @return String email o null
	 */
	public String getEmail(){
		return email;
	}

	/**
	 * 
	 * @return El certificado x509 genérico en un objeto X509Certificate
	 */
	public X509Certificate getX509() {
		return x509;
	}

	/**
	 * Método al que se le pasa el certificado digital del usuario y crea una instancia del CertificadoGenerico en
	 * el que se utilizan los métodos necesrios para realizar las comprobaciones pertinentes de la validez del certificado y
	 * de extraer los atributos necesarios del mismo para su tratamiento posterior en el sistema.
	 * @param certX509 El certificado digital del usuario
	 * @return Un objeto certificado genérico
	 * @throws CertificateException Si el certificado no es váido
	 */
	public static final CertificadoGenerico getInstance(X509Certificate certX509)
			throws CertificateException {
		CertificadoGenerico res = new CertificadoAFirma(certX509);
		res.esValido();
		return res;
	}

	private static String CRLDPToString(Vector lista) {
		if (lista == null) {
			return null;
		}

		Iterator it = lista.iterator();
		String res = "";

		while (it.hasNext()) {
			DERObject dero = (DERObject) it.next();

			if (dero instanceof DERSet) {
				X509Name x509Name = new X509Name(new DERSequence(dero));
				String tmp = x509Name.toString();
				tmp = tmp + ", " + res;
				res = tmp;
			}
		}

		return res;
	}

	/**
	 * Recoge todos los puntos de distribución que aparezcan en el certificado
	 * digital.
	 * 
	 * @param certificate
	 *            El certificado digital.
	 * @return Un vector con todos los puntos de distribución.
	 * @throws CertificateException
	 *             Si hubiese un error recogiendo las osiciones de distribución.
	 */
	private static Vector<String> loadCRL(X509Certificate certificate) throws CertificateException {
		Vector<String> res = null;
		String add;

		// Parse to ASN1 Object
		byte[] crlDistributionPoints = certificate
				.getExtensionValue(X509Extensions.CRLDistributionPoints.getId());

		DERObject dObj = getDERObject(crlDistributionPoints);

		if (dObj == null) {
			return null;
		}

		if (dObj instanceof DERSequence) {
			DERSequence sequence = (DERSequence) dObj;
			res = new Vector<String>(sequence.size());

			// Recooremos las ramas
			Enumeration listaDP = ((DERSequence) dObj).getObjects();

			while (listaDP.hasMoreElements()) {
				add = CRLDPToString(getOctetValues((DERObject) listaDP
						.nextElement()));
				res.add(add.endsWith(", ") ? add.substring(0, add.length() - 2) : add); // Quitamos la ", "
																// del final
			}

			return res;
		} else {
			throw new CertificateException(
					"Imposible recoger el punto de distribución");
		}
	}

	/**
	 * A partir de un extensionValue coge su DERObject equivalente.
	 * 
	 * @param extensionValue
	 *            El extenstionValue.
	 * @return El DERObject o null si no exite.
	 * @throws CertificateException
	 *             Lanza una excepción si hay algún tipo de error al componer
	 *             DER objeto.
	 */
	private static DERObject getDERObject(final byte[] extensionValue)
			throws CertificateException {
		if (extensionValue == null) {
			return null;
		}

		try {
			ASN1InputStream
					extInputStream = new ASN1InputStream(
							new ByteArrayInputStream(extensionValue));

			byte[] extOctets = ((ASN1OctetString) extInputStream.readObject())
					.getOctets();

			extInputStream = new ASN1InputStream(new ByteArrayInputStream(
					extOctets));

			return extInputStream.readObject();

		} catch (Exception e) {
			throw new CertificateException(e.toString());
		}
	}

	/**
	 * Devuelve todos lo objetos que se creieron llamando a
	 * getOctetValues((DERObject)derObject) para todos los componentes del
	 * extensionValue.
	 * 
	 * @param extensionValue
	 *            DERObject
	 * @return Vector
	 * @throws CertificateException
	 *             Lanza una excepción si surge algún error.
	 */
	private static Vector<DERObject> getOctetValues(final byte[] extensionValue)
			throws CertificateException {
		return getOctetValues(getDERObject(extensionValue));
	}

	/**
	 * (Recursividad) Devuenve todos los objetos que se pueden ir creando, los
	 * objetos que llegan únicamente se devuelven en los lugares que no hay ramas
	 * (menos las vacias).
	 * 
	 * @param derObject
	 * @return
	 */
	private static Vector<DERObject> getOctetValues(final DERObject derObject) {

		if (derObject == null) {
			return null;
		}

		if (derObject instanceof DERSequence) {
			Vector<DERObject> derValues = new Vector<DERObject>();

			Enumeration derObjects = ((DERSequence) derObject).getObjects();
			while (derObjects.hasMoreElements()) {
				DERObject nestedObj = (DERObject) derObjects.nextElement();

				derValues.addAll(getOctetValues(nestedObj));
			}

			return derValues;
		} else if (derObject instanceof DERTaggedObject) {
			// Imposible encontrar un ejemplo que contenga nada dentro de una
			// rama.
			DERTaggedObject derTaggedObject = (DERTaggedObject) derObject;
			if (derTaggedObject.isExplicit() && (!derTaggedObject.isEmpty())) {
				DERObject nestedObj = derTaggedObject.getObject();
				Vector<DERObject> derValues = getOctetValues(nestedObj);
				return derValues;
			} else {
				throw new RuntimeException("Descomentar y hacer Vector<Object>");
			}
		} else if (derObject instanceof DERSet) {
			// Comprueba que el conjunto forma un nombre X.509 válido
			new X509Name(new DERSequence(derObject));
			Vector<DERObject> derValues = new Vector<DERObject>(1);
			derValues.add(derObject);
			return derValues;

		} else {
			Vector<DERObject> res = new Vector<DERObject>(1);
			res.add(derObject);
			return res;
		}
	}

	/**
	 * Obtiene la entidad CA a la que está asociado el certificado x509
	 * @return El certificado de la CA
	 */
	public abstract X509Certificate getCertificateAuthority();

	/**
	 * Comprobar que el objeto está firmado con la clave privada asociado al certificado digital.
	 * @param so
	 * @throws VerificationException Si no se verificara el objeto se lanzaria esta excepción
	 */
	public void verify(SignedObject so) throws VerificationException {
		try {
	          this.esValido(); //Comprobamos que esté en funcionamiento

	          X509Certificate  x509 = this.getX509();

	          if (!so.verify(x509.getPublicKey(), Signature.getInstance(x509.getSigAlgName()))){
	                  throw new VerificationException("El objeto no ha pasado la verificacion");
	          }
	    } catch (Throwable t) {
	    	if (t instanceof VerificationException){
	    		throw (VerificationException) t;
	    	}
	    	throw new VerificationException("Error grave: ", t);
	    }
	}
}
