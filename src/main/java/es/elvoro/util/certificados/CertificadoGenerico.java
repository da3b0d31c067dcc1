package es.elvoro.util.certificados;

import es.elvoro.util.certificados.afirma.CertificadoAFirma;
import es.elvoro.util.registro.VerificationException;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.math.BigInteger;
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
 * Clase genérica que representa un certificado X509.
 */
public abstract class CertificadoGenerico implements Serializable {
	
	/**
	 * Nombre de la persona dueña del certificado
	 */
	protected String nombre 		= "";
	/**
	 * Nombre de la entidad dueña del certificado (cuando es de entidad, en vez de persona)
	 */
	protected String nombreEntidad 	= "";
	/**
	 * Primer apellido de la persona dueña del certificado
	 */
	protected String apellido1 		= "";
	/**
	 * Segundo apellido de la persona dueña del certificado
	 */
	protected String apellido2 		= "";
	/**
	 * NIF de la persona dueña del certificado
	 */
	protected String nif 			= "";
	/**
	 * CIF de la persona dueña del certificado
	 */
	protected String cif 			= "";
	/**
	 * Identificador del emisor
	 */
	protected String idEmisor 		= "";
	/**
	 * true si el certificado es de persona física, false si es de persona jurídica
	 */
    protected boolean isPersonaFisica;
 /**
  * subjectDN cadena que representa al DN del titular del certificado.
  */
	protected String subjectDN 		= null;
    
 /**
  * issuerDN cadena que representa al DN del Emisor del certificado.
  */
	protected String issuerDN 		= null;
    
	/**
	 * número de serie del certificado. Es diferente al @idEmisor
	 */
	protected BigInteger nserie		= null;
	    
	/**
	 * @uml.property  name="esPersona"
	 */
	protected boolean esPersona 	= false;
    
	/**
	 * @uml.property  name="esRepresentante"
	 */
	protected boolean esRepresentante = false;
    
	/**
	 * @uml.property  name="esCodigo"
	 */
	protected boolean esCodigo 		= false;
    
	/**
	 * @uml.property  name="motivoNoValidez"
	 */
	protected String motivoNoValidez = null;
    
	/**
	 * @uml.property  name="x509"
	 */
	protected X509Certificate x509 = null;
    
	/**
	 * @uml.property  name="x509FirmaDNIe"
	 */
	protected X509Certificate x509FirmaDNIe = null;
    
	/**
	 * @uml.property  name="distributionPoint"
	 */
	protected Vector distributionPoint = null;
    
	/**
	 * @uml.property  name="email"
	 */
	protected String email;
	
    
	/**
	 * Constructor genérico para los objetos que implementan esta clase abstracta.
	 * @param certX509 X509Certificate
	 * @throws CertificateException 	CertificateException
	 */
	protected CertificadoGenerico(X509Certificate certX509) throws CertificateException{
		x509 = certX509;
		nserie = x509.getSerialNumber();
		
		subjectDN = x509.getSubjectDN().getName();
		issuerDN = x509.getIssuerDN().getName().trim();
    }
	/**
	 * Constructor genérico para los objetos que implementan esta clase abstracta.
	 */
	public CertificadoGenerico(){
		
	}    	
	
	/**
	 * Devuelve el nombre del titular del certificado.
	 * @return String
	 */
	public abstract String getNombre();
	
	/**
	 * Devuelve el nombre de la entidad propietaria del certificado (cuando es de entidad, en vez de persona).
	 * @return String
	 */
	public abstract String getNombreEntidad();
	
	/**
	 * Devuelve el primer apellido del titular del certificado.
	 * @return String
	 */
	public abstract String getApellido1();
	
	/**
	 * Devuelve el segundo apellido del titular del certificado.
	 * @return String
	 */
	public abstract String getApellido2();
	
	/**
	 * Devuelve el NIF del titular del certificado.
	 * @return String
	 */
	public abstract String getNIF();
	
	/**
	 * Devuelve el CIF del titular del certificado.
	 * @return String
	 */
	public abstract String getCIF();
	
	/**
	 * Indica si el certificado final es valido.
	 * @throws	CertificateException	CertificateException
	 */
	public abstract void esValido() throws CertificateException ;
	
	/**
	 * Devuelve el valor del DN (Distinguished Name)  del titular del certificado.
	 * @return String
	 */
	public String getDNTitular(){
        return subjectDN.trim();
    }
        
	/**
	 * Devuelve el valor del DN (Distinguished Name)  del emisor del certificado.
	 * @return ID del emisor
	 */
	public String getDNEmisor() {
        return issuerDN.trim();
    }
       
	/**
	 * Devuelve true si el certificado es de persona física
	 * @return	boolean
	 */
	public boolean esPersona(){
        return esPersona;
    }
        
	/**
	 * Devuelve true si el certificado es de persona representada por otra
	 * @return boolean
	 */
	public boolean esRepresentante(){
        return esRepresentante;
    }
        
	/**
	 *Devuelve true si los datos del certificado están codificados.
	 *@return	boolean
	 */
	public  boolean esCodigo(){
        return esCodigo;
    }

    /**
	 * Métodos getter para obtener un String con el motivo por el cual no es válido el certificado.
	 * @return	String
	 */
	public String getMotivoNoValidez(){
        return motivoNoValidez;
    }
    
	/**
	 * Devuelve el nif o cif dependiendo del tipo de certificado.
	 * @return	String
	 */
	public abstract String getDocumento();
	
	/**
	 * Devuelve el número de serie del certificado. Es diferente al @idEmisor
	 * @return BigInteger
	 */
	public BigInteger getNumeroSerie() {
		return nserie;
	}
	
	/**
	 * Devuelve el email del titular del certificado.
	 * @return String
	 */
	public String getEmail(){
		return email;
    }
	
	/**
	 * Devuelve el certificado en formato X509.
	 * @return X509Certificate
	 */
	public X509Certificate getX509(){
		return x509;
	}
    
	/**
	 * Inicialización el certificado adecuado a partir del mismo.
	 * @param	certX509 	Objeto X509Certificate
	 * @return	Certificado	Objeto Certificado
	 */
    public static final CertificadoGenerico getInstance(X509Certificate certX509) throws CertificateException{
    	CertificadoGenerico res = new CertificadoAFirma(certX509);
    	res.esValido();
        return res;
    }

    /** 
     * Devuelve el contenido del punto de distribución como una cadena.
     */
    private static String CRLDPToString(Vector lista) {
    	if (lista == null){
    		return null;
    	}
    	String res = "";
    	Iterator it = lista.iterator();
    	while (it.hasNext()){
    		DERObject dero = (DERObject) it.next();
    		if (dero instanceof DERSet){
    			X509Name x509Name = new X509Name(new DERSequence(dero));
    			String tmp = x509Name.toString();
				tmp += ", " + res;
				res = tmp;
    		}
    	}
    	return res;
    }

    /**
     * Devuelve el {@link Vector} con el contenido del punto de distribución.
     * @param 	certificate	Objeto CertificadoAFirma
     * @return	Vector
     * @throws	CertificateException si ocurre algún error.
     */	
    private static Vector<String> loadCRL(X509Certificate certificate) throws CertificateException{
		Vector<String> res = null;

		byte[] crlDistributionPoints = certificate.getExtensionValue(X509Extensions.CRLDistributionPoints.getId());

		DERObject dObj = getDERObject(crlDistributionPoints);
		if (dObj == null){
			return null;
		}
		if( dObj instanceof org.bouncycastle.asn1.DERSequence) {
			DERSequence sequence = (DERSequence) dObj;
			res = new Vector<String>(sequence.size());

			Enumeration listaDP = sequence.getObjects();
			while (listaDP.hasMoreElements()){
				String add = CRLDPToString(getOctetValues((DERObject) listaDP.nextElement()));
				res.add(add.endsWith(", ") ? add.substring(0, add.length() - 2) : add);
			}

			return res;
		} else {
			throw new CertificateException("Imposible recoger el punto de distribución");
		}
	}
    
    /**
     * Devuelve el objeto DER para la obtención de la extensión CRLDistributionPoint.
     * @param extensionValue the OCTET STRING containging the (DER-encoded) extension value.
     * @return DERObject
     * @throws CertificateException CertificateException
     */
    private static DERObject getDERObject(byte[] extensionValue) throws CertificateException{
        if (extensionValue == null){
            return null;
        }
        
        try{
            ASN1InputStream extInputStream = new ASN1InputStream(new ByteArrayInputStream(extensionValue));
            byte[] extOctets = ((ASN1OctetString) extInputStream.readObject()).getOctets();
            
            extInputStream = new ASN1InputStream(new ByteArrayInputStream(extOctets));
            return extInputStream.readObject();
        }catch(Exception e){
        	throw new CertificateException(e.toString());
        }
    }
    
    /**
     * Devuelve el @{link Vector} con los valores de los objetos DERObject. Un array, ya que puede haber más de uno.
     * @param	extensionValue	array de bytes bruto
     * @return	Vector<DERObject>
     * @throws	CertificateException
     */
    private static Vector<DERObject> getOctetValues(byte[] extensionValue)throws CertificateException{
    	return getOctetValues(getDERObject(extensionValue));
    }
    
    /**
     * Devuelve el @{link Vector} con los valores de los objetos DERObject. Un array, ya que puede haber más de uno.
     * @param	derObject	DERObject
     * @return	Vector<DERObject>
     */
    private static Vector<DERObject> getOctetValues(DERObject derObject) {
        if (derObject == null){
            return null;
        }else if (derObject instanceof DERSequence){            
            Vector<DERObject> derValues = new Vector<DERObject>();
            DERSequence dERSequence = (DERSequence) derObject;
            for(Enumeration derObjects = dERSequence.getObjects(); derObjects.hasMoreElements();){
                DERObject nestedObj  = (DERObject)derObjects.nextElement();
                derValues.addAll(getOctetValues(nestedObj));
            }            
            return derValues;
        }else if (derObject instanceof DERTaggedObject){
            DERTaggedObject derTaggedObject = (DERTaggedObject) derObject;
            if (derTaggedObject.isExplicit() && !derTaggedObject.isEmpty()){
                DERObject nestedObj = derTaggedObject.getObject();
                return getOctetValues(nestedObj);
            }else{
                throw new RuntimeException("Descomentar y hacer Vector<Object>");
            }
        }else if (derObject instanceof DERSet){
            new X509Name(new DERSequence(derObject));
            Vector<DERObject> derValues = new Vector<DERObject>(1);
            derValues.add(derObject);
            return derValues;
        }else{
            Vector<DERObject> res = new Vector<DERObject>(1);
            res.add(derObject);
            return res;
        }
    }
       
	/**
	 * Comprueba la validez del certificado actual; el {@link SignedObject} recibido no se examina.
	 * Cualquier error distinto de {@link VerificationException} se envuelve en una.
	 * 
	 * @param	so	SignedObject
	 * @throws VerificationException 			VerificationException
	 */	
	public void verify(SignedObject so) throws VerificationException{
		try {
                        
			esValido();
            
			X509Certificate x509 = getX509();
			
			System.out.println("el certificado en Validator: "+x509.getSubjectDN().toString());
		
		}catch (Throwable t){
			if (t instanceof VerificationException){
				throw (VerificationException) t;
			}else{
                            // Error grave que realmente no deberíamos capturar.
                            throw new VerificationException("Error grave: ", t);
			}
		}
	}
	
	/**
	 * Método para establecer el nombre.
	 * @param	nombre 	String
	 */
	public void setNombre(String nombre){
    	this.nombre = nombre;
    }
    
	/**
	 * Método para establecer el nombre del titular (cuando es de entidad, en vez de persona).
	 * @param	nombreEntidad 	String
	 */
    public void setNombreEntidad(String nombreEntidad){
    	this.nombreEntidad = nombreEntidad;
    }
    
	/**
	 * Método para establecer el primer apellido.
	 * @param	apellido1 	String
	 */
    public void setApellido1(String apellido1){
    	this.apellido1 = apellido1;
    }
    
	/**
	 * Método para establecer el segundo apellido.
	 * @param	apellido2 	String
	 */
    public void setApellido2(String apellido2){
    	this.apellido2 = apellido2;
    }
    
	/**
	 * Método para establecer el NIF.
	 * @param	nif 	String
	 */
    public void setNif(String nif){
    	this.nif = nif;
    }
    
	/**
	 * Método para establecer el CIF.
	 * @param	cif 	String
	 */
    public void setCif(String cif){
    	this.cif = cif;
    }
}
