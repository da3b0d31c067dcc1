package es.elvoro.util.certificados.fnmt;

import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.registro.Propiedades;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public final class CertificadoFNMT extends CertificadoGenerico{
	private static String userLDAP;
	private static String passwordLDAP;
	private static boolean debug=true;
	
	private static X509Certificate FNMTCertificate=getFNMTPublicCertificate();
	private static String serverFNMT;
	private static int portFNMT;

	/**
	 * El nombre de la entidad representada por el titular
	 * del certificado (si esRepresentante es true)
	 */
	protected String nombreE=null;
	/**
	 * El nombre de la persona cuyo certificado leemos
	 */
	protected String nombre=null;
	/**
	 * El primer apellido del titular del certificado
	 */
	protected String apellido1=null;
	/**
	 * El segundo apellido del titular del certificado
	 */
	protected String apellido2=null;
	/**
	 * El NIF del titular del certificado
	 */
	public String nif=null;
	/**
	 * El CIF de la entidad representada por el titular del certificado
	 */
	protected String cif=null;

	/**
	 * El CN del sujeto del certificado
	 */
	public String cn;

	/**
	 * Tag para extraer el e-mail del certificado
	 */
	private static String rfc822Name;
	
	/**
	 * Tag Base con que comienzan todos los OIDs
	 */
	private static String fnmtOID;
	
	/**
	 * OIDs de interés en los certificados de la FNMT
	 */

	private static String oidNombre;
	private static String oidApellido1;
	private static String oidApellido2;
	private static String oidNif;
	private static String oidReprCargo;	
	private static String oidReprEntidad;
	private static String oidReprCIF;
	private static String oidDescripcion;
	private static String oidIdentificador;

	private static String oidPropNombre;
	private static String oidPropApellido1;
	private static String oidPropApellido2;
	private static String oidPropNif;
	private static String oidPropEntidad;
	private static String oidPropCif;

	private static String oidRespNombre;
	private static String oidRespApellido1;
	private static String oidRespApellido2;
	private static String oidRespNif;
	
	/**
	 * Cargar las propiedades de configuración de la conexión con la FNMT
	 */
	static{
		serverFNMT=Propiedades.SERVERLDAPFNMT;
		portFNMT=Propiedades.PORTLDAPFNMT;		
		debug=Propiedades.DEBUG.booleanValue();
		userLDAP=Propiedades.USERLDAPFNMT;
		passwordLDAP=Propiedades.PASSWORDLDAPFNMT;

		rfc822Name="RFC822Name";
		fnmtOID="OID.1.3.6.1.4.1.5734.";

		oidNombre="1.1";
		oidApellido1="1.2";
		oidApellido2="1.3";
		oidNif="1.4";
		oidReprCargo="1.5";
		oidReprEntidad="1.6";
		oidReprCIF="1.7";
		oidDescripcion="1.8";
		oidIdentificador="1.9";
		oidPropNombre="1.10";
		oidPropApellido1="1.11";
		oidPropApellido2="1.12";
		oidPropNif="1.13";
		oidPropEntidad="1.14";
		oidPropCif="1.15";
		oidRespNombre="1.16";
		oidRespApellido1="1.17";
		oidRespApellido2="1.18";
		oidRespNif="1.19";
	}

	/**
	 * Obtener los pares OID,Valor correspondientes a los "SubjectAlternativeNames" presentes
	 * en el certificado. Fundamental ya que gran parte de la información de los certificados de
	 * la FNMT está alli.
	 *
	 * @param cert El certificado X509
	 * @return Un "Hashtable" con pares OID,Valor
	 */
	private static Hashtable<String, String> getSubjectAlternativeNames(X509Certificate cert)
	    throws CertificateException{	
	    Hashtable<String, String> res=null;
		// Buscar el token que contiene los SubjectAlterNatives
		String certASN=cert.toString();
		StringTokenizer certTokens=new StringTokenizer(certASN,"\n");
		String token=null;
		while(certTokens.hasMoreTokens()&& !(token=certTokens.nextToken()).startsWith("SubjectAlternativeName"));
		if((token==null) || !token.startsWith("SubjectAlternativeName"))            
			throw new RuntimeException("Error buscando el ton: "+token);
		// Analizar el token para extraer los pares OID,Valor
		token=certTokens.nextToken();
		token=token.substring(1,token.length()-2);
		StringTokenizer datos=new StringTokenizer(token,",");
		res=new Hashtable<String, String>(5);
		String dato;
		while(datos.hasMoreTokens()){
			dato=datos.nextToken().trim();
			if(dato.startsWith(rfc822Name)){
				res.put(rfc822Name,dato.substring(dato.indexOf(':')+1).trim());
				continue;
			}else if(dato.startsWith("OID")){
                StringTokenizer oid=new StringTokenizer(dato,"=");
                String codigo=oid.nextToken().trim().toUpperCase();
                String valor=oid.nextToken().trim().toUpperCase();
                res.put(codigo, valor);
            }
        }
        return res;
    }

    /**
     * Establece el certificado X.509 correspondiente a este certificado
     * FNMT, determina si es de una persona física o de un representante
     * de una organización, lee su nombre y apellidos, lee su NIF o CIF,
     * lee el nombre de la entidad (si es un representante) y su email.
     *
     * @param certX509 El certificado al que debemos dar forma
     * @exception CertificateException Si no es posible leer el certificado como X509
    */
    public CertificadoFNMT(X509Certificate certX509) throws CertificateException{
        super(certX509);
        esPersona=false;
        esRepresentante=false;
		esCodigo=false;

        // Rellenar un "Hashtable" con los datos que figuran en el certificado
		Hashtable datos=getSubjectAlternativeNames(certX509);
        

		// Email
		email=(String)datos.get(rfc822Name);
		// Nombre de la persona a la que pertenece el certificado
		nombre=(String)datos.get(fnmtOID+oidNombre);
		esCodigo=(nombre==null) || nombre.equals("");
		if(!esCodigo){
			// Apellido 1
			apellido1=(String)datos.get(fnmtOID+oidApellido1);
			// Apellido 2
			apellido2=(String)datos.get(fnmtOID+oidApellido2);
			// NIF o DNI
			nif=(String)datos.get(fnmtOID+oidNif);
			cif=(String)datos.get(fnmtOID+oidReprCIF);
			if((cif==null) || cif.equals("")){
				cif=null;
				esPersona=true;
			}else{
				esPersona=false;
				// Nombre de la entidad a la que el ciudadano representa
				nombreE=(String)datos.get(fnmtOID+oidReprEntidad);
			}
			esRepresentante=!esPersona;
		}
    }

    /**
     * Validar el certificado:
     * Comprobar que el certificado es válido en la fecha de validación
     * Comprobar que se emitió con la clave pública de la FNMT y con el
     * algoritmo pertinente
     * Comprobar que la lista de revocación no figure el certificado

     * @exception CertificateException Si alguna de las comprobaciones fallan,
     *            esta excepción es generada con el motivo del fallo
     *            en el texto de la misma
     */
	@Override
	public void esValido() throws CertificateException{

    	DirContext ctx=null;

		try{
			// Comprobar que el certificado es válido en función de la
			// fecha de emisión y de caducidad
			x509.checkValidity();

			//Comprobar que se emitió con la clave pública de la FNMT y con el
			//algoritmo pertinente
			
			x509.verify(FNMTCertificate.getPublicKey());

			//Comprobar que la lista de revocación no figura el certificado
			//Comprobar que el certificado no esta revocado:
			//Preparar el acceso al LDAP
			if(!debug){
				Hashtable<String, String> env=new Hashtable<String, String>();

				env.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
				env.put(Context.PROVIDER_URL,"ldap://"+serverFNMT+":"+portFNMT+"/");
				env.put(Context.SECURITY_AUTHENTICATION,"simple");
				env.put(Context.SECURITY_PRINCIPAL,userLDAP);
				env.put(Context.SECURITY_CREDENTIALS,passwordLDAP);
				// Crear el acceso al LDAP
				ctx=new InitialDirContext(env);
				//Recuperar la lista de revocaciones
				String d0=(String)distributionPoint.get(0);
				Attributes atrs=ctx.getAttributes(d0);
				byte[] crl=(byte[])atrs.get("certificaterevocationlist;binary").get();
				ByteArrayInputStream bais=new ByteArrayInputStream(crl);	
				CertificateFactory cf=CertificateFactory.getInstance("X.509");
				Collection c=cf.generateCRLs(bais);
				Iterator i=c.iterator();
				boolean revocado=false;
				X509CRL crlObj;
				while(i.hasNext() && !revocado){
					 crlObj=(X509CRL)i.next();
					revocado=crlObj.isRevoked(x509);
				}
				if(revocado){
					throw new CertificateException("Certificado revocado");
				}
			}
		}catch(CertificateNotYetValidException cnyve){
			motivoNoValidez="EL certificado aún no es válido";
			throw new CertificateException(motivoNoValidez,cnyve);
		}catch(CertificateExpiredException cee){
			motivoNoValidez="El certificado ha caducado";
			throw new CertificateException(motivoNoValidez,cee);
		}catch(NullPointerException npe){
			motivoNoValidez="Problemas técnicos:Error en la inicialización de la clave pública de la FNMT";
			throw new CertificateException(motivoNoValidez,npe);
		}catch(NoSuchAlgorithmException nsae){
			motivoNoValidez="El certificado usa una codificación no reconocida";
			throw new CertificateException(motivoNoValidez,nsae);
		}catch(InvalidKeyException ike){
			motivoNoValidez="Certificado de la FNMT no valido";
			throw new CertificateException(motivoNoValidez,ike);
		}catch(NoSuchProviderException nspe){
			motivoNoValidez="No existe el proveedor de servicios de certificación";
			throw new CertificateException(motivoNoValidez,nspe);
		}catch(SignatureException se){
			motivoNoValidez="Fallo en el reconocimiento de la firma";
			throw new CertificateException(motivoNoValidez,se);
		}catch(NamingException ne){
			motivoNoValidez="Imposible abrir conexión con LDAP";
			throw new CertificateException(motivoNoValidez,ne);
		}catch(CRLException cRLe){
			motivoNoValidez="Problemas tecnicos : Fallo en la CRL : "+cRLe.toString();
			throw new CertificateException(motivoNoValidez,cRLe);
		}finally{
			try{
				ctx.close();
			}catch(Throwable t){}
		}
	}

	/**
	 * Obtener el apellido1 del titular
	 */
	@Override
	public String getApellido1(){
		return apellido1;
	}

	/**
	 * Obtener el apellido2 del titular
	 */
	@Override
	public String getApellido2(){
		return apellido2;
	}

	/**
	 * Obtener el nombre del titular
	 */
	@Override
	public String getNombre(){
		return nombre;
	}

	/**
	 * Comprobar si el certificdo es de una persona física (true)
	 * o de una persona jurídica (false)
	 */
	@Override
	public boolean esPersona(){
		return esPersona;
	}

	/**
	 * En el caso de tratarse de una persona física,
	 * el NIF. En el caso de ser una persona jurídica,
	 * el CIF
	 */
	@Override
	public String getDocumento(){
		if(esPersona) return nif; else return cif;
	}

	/**
	 * Comprobar si el certificdo es de un representante de una entidad (true)
	 * o no (false)
	 */
	@Override
	public boolean esRepresentante(){
		return esRepresentante;
	}

	/**
	 * Devolver el CIF de la entidad representada,
	 * o null si el titular no es representante
	 */
	@Override
	public String getCIF(){
		return cif;
	}

	/**
	 * Devolver el NIF del usuario
	 */
	@Override
	public String getNIF(){
		return nif;
	}

	/**
	 * Devolver el número de serie del certificado
	 */
	public String getSerial(){
		return Integer.toString(nserie.intValue());
	}

	@Override
	public boolean esCodigo(){
		return esCodigo;
	}

	/**
	 * Si esRepresentante es true, obtendremos
	 * el nombre de la entidad representada
	 */
	@Override
	public String getNombreEntidad(){
		return nombreE;
	}

	/**
	 * Ofrecer un descriptor del emisor a partir de los tres primeros
	 * componentes del campo "DN" del emisor del certificado X.509,
	 * presentados en orden inverso.

	 * @return La cadena con los tres primeros componentes del DN del emisor, invertidos
	 */	
	@Override
	public String getDNEmisor(){
		String[] sep=issuerDN.split(",");
		String res=sep[2].trim()+", "+sep[1].trim()+", "+sep[0].trim();
		return res;
	}
	/**
	 * Obtener el certificado X.509 de la FNMT
	 *
	 * @return El certificado
	 */
	private static X509Certificate getFNMTPublicCertificate(){		
		InputStream inStream=null;
		try{
			inStream=CertificadoFNMT.class.getClassLoader().getResourceAsStream("FNMTCLASE2CA.DER");
			CertificateFactory cf=CertificateFactory.getInstance("X.509");
			X509Certificate issuerX509=(X509Certificate)cf.generateCertificate(inStream);
			return issuerX509;
		}catch(Throwable t){
			if(t instanceof RuntimeException)								
				throw (RuntimeException)t;
			else
				throw new RuntimeException(t);
		}finally{
			try{
				inStream.close();
			}catch(Throwable t){}
		}
	}

    /**
    * Devolver el certificado de autoridad del emisor
    */
    @Override
    public X509Certificate getCertificateAuthority(){
        return FNMTCertificate;
    }
}
