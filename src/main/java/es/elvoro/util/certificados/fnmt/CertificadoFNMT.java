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

/**
 * En el caso de certificados de personas físicas en nombre propio se
 * guarda la siguiente información adicional:
 * 	- NIF
 *  - Nombre
 *  - Primer apellido
 *  - Segundo apellido
 *
    *  En el caso de certificados de personas físicas como representante legal de
    *  una entidad se guarda lo siguiente:
 *	- CIF
 *  - Razón social de la organización
 *  - Nombre
 *  - Primer apellido
 *  - Segundo apellido
 *  - Cargo
 *
 *  En ambos casos el certificado contiene:
 *  - Correo electrónico
 *  - Identificador interno de la FNMT
 *  - Fecha de emisión y caducidad
 *  - DN asociado
 *  - Entidad emisora
 */

 /**
  * Notas:
  * - La extracción de los campos se realiza usando el número de OID que identifica cada
  *   concepto.
  * - Los certificados NO están firmados por AC Raiz si no por AC CLS2
  */
public final class CertificadoFNMT extends CertificadoGenerico {

	/**
	 * Info propia de los certificados FNMT
	 * Si el certificado es de persona jurídica, nombreE es el nombre de la entidad.
	 */
	protected String nombreE = null;
	protected String nombre = null;
	protected String apellido1 = null;
	protected String apellido2 = null;
	public String nif = null;
	protected String cif = null;
	public String cn;

	/* Para el CRL */
	private static String userLDAP;
	private static String passwordLDAP;
	private static boolean debug = true;
	private static X509Certificate FNMTCertificate = getFNMTPublicCertificate();
	private static String serverFNMT;
	private static int portFNMT;

	private static String rfc822Name;
	private static String fnmtOID;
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


	static {

		serverFNMT = Propiedades.SERVERLDAPFNMT;
		portFNMT = Propiedades.PORTLDAPFNMT;
		debug = Propiedades.DEBUG;

		userLDAP = Propiedades.USERLDAPFNMT;
		passwordLDAP = Propiedades.PASSWORDLDAPFNMT;

		rfc822Name = "RFC822Name";
		fnmtOID = "OID.1.3.6.1.4.1.5734.";
		oidNombre = "1.1";
		oidApellido1 = "1.2";
		oidApellido2 = "1.3";
		oidNif = "1.4";
		oidReprCargo = "1.5";
		oidReprEntidad = "1.6";
		oidReprCIF = "1.7";
		oidDescripcion = "1.8";
		oidIdentificador = "1.9";
		oidPropNombre = "1.10";
		oidPropApellido1 = "1.11";
		oidPropApellido2 = "1.12";
		oidPropNif = "1.13";
		oidPropEntidad = "1.14";
		oidPropCif = "1.15";
		oidRespNombre = "1.16";
		oidRespApellido1 = "1.17";
		oidRespApellido2 = "1.18";
		oidRespNif = "1.19";
	}

	/**
	 * Método de soporte para la extracción de información del certificado. Esta información está
	 * contenida en el subjectAlternativeName de la serie de RFC.
	 * Se realiza parseando la información de un objeto X509Certificate.
	 * @param cert
	 * @throws CertificateException
	 * @return Hashtable con los campos y sus correspondientes valores
	 */
	private static Hashtable<String, String> getSubjectAlternativeNames(X509Certificate cert) throws CertificateException {

		Hashtable<String, String> res = null;

		String certASN = cert.toString();

		StringTokenizer certTokens = new StringTokenizer(certASN, "\n");
		String token = null;
		// Primero buscamos la linea con el encabezado
		while (certTokens.hasMoreTokens() && !(token = certTokens.nextToken()).startsWith("SubjectAlternativeName"));

		if (token != null && token.startsWith("SubjectAlternativeName")) {
			// Cogemos la siguiente linea que contiene el valor encerrado entre "[-]"
			token = certTokens.nextToken();
			token = token.substring(1, token.length() - 2);
			// Tenemos en el token la información del SAN.
			// Se procesa tantear toda la cadena
			StringTokenizer datos = new StringTokenizer(token, ",");
			res = new Hashtable<String, String>(5);
			while (datos.hasMoreTokens()) {
				// Extraemos cada dato
				String dato = datos.nextToken().trim();
				if (dato.startsWith(rfc822Name))
					res.put(rfc822Name,dato.substring(dato.indexOf(':') + 1).trim());
				else if (dato.startsWith("OID")) {
					// Tenenmos uno de los campos propietarios
					StringTokenizer oid = new StringTokenizer(dato, "=");
					String codigo = oid.nextToken().trim().toUpperCase();
					String valor = oid.nextToken().trim().toUpperCase();
					res.put(codigo, valor);
				}
			}
			return res;
		}
		throw new RuntimeException("Error buscando el ton: " + token);
	}

	public CertificadoFNMT(X509Certificate certX509) throws CertificateException {

		super(certX509);

		/* Valores por defecto */
		this.esPersona = false;
		this.esRepresentante = false;
		this.esCodigo = false;

		//Obtenemos todos los datos
		Hashtable datos = getSubjectAlternativeNames(certX509);

		this.email = (String) datos.get(rfc822Name);
		this.nombre = (String) datos.get(fnmtOID + oidNombre);

		/* Si "nombre" no está rellenado es un certificado de codigo */
		this.esCodigo = (this.nombre == null || this.nombre.equals(""));

		if (!this.esCodigo) {
			this.apellido1 = (String) datos.get(fnmtOID + oidApellido1);
			this.apellido2 = (String) datos.get(fnmtOID + oidApellido2);
			this.nif = (String) datos.get(fnmtOID + oidNif);

			/* El certificado es de persona jurídica si tiene cif representante */
			this.cif = (String) datos.get(fnmtOID + oidReprCIF);
			if (this.cif != null && !this.cif.equals("")) {
				esPersona = false;
				this.nombreE = (String) datos.get(fnmtOID + oidReprEntidad);
			}
			else {
				/* Los certificados de persona física no almacena cif */
				this.cif = null;
				esPersona = true;
			}
			this.esRepresentante = !this.esPersona;
		}
	}

	public void esValido()
		throws CertificateException {
		  DirContext ctx = null;
		try {
			x509.checkValidity();
			x509.verify(FNMTCertificate.getPublicKey());

			/* Añado la compobacion CRL */
			if (!debug) {
				/********
				* Lo recupero del LDAP
				*******/
				Hashtable<String, String> env = new Hashtable<String, String>();
				env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
				env.put(Context.PROVIDER_URL, "ldap://" + serverFNMT + ":" + portFNMT + "/");
				env.put(Context.SECURITY_AUTHENTICATION, "simple");

				env.put(Context.SECURITY_PRINCIPAL, userLDAP);
				env.put(Context.SECURITY_CREDENTIALS, passwordLDAP);
				ctx = new InitialDirContext(env);

				Attributes attrs = ctx.getAttributes((String) distributionPoint.get(0));
				byte[] crl = (byte[]) attrs.get("certificaterevocationlist;binary").get();

				/* Reviso el CRL */
				/********
				* Tengo el CRL recuperado del LDAP de la FNMT
				* Compruebo que el certificado del que quiero comprobar la
				* validez, no está revocado.
				* El CRL es un objeto de clase X509CRL.
				*******/
				ByteArrayInputStream bais = new ByteArrayInputStream(crl);
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				//Puede devolver una colección de CRLs, en nuestro caso sólo es una
				Collection c = cf.generateCRLs(bais);
				Iterator i = c.iterator();
				//Por si hubiese más de un CRL
				boolean revocado = false;
				for (; i.hasNext() && !revocado;) {
					X509CRL crlObj = (X509CRL) i.next();
					//Mientras no encuentre que el certificado está revocado sigo buscando en los CRLs contemplados
					revocado = crlObj.isRevoked(x509);
				}
				if (revocado) {
					//El certificado está revocado
					//Aquí hay salir diciéndole al usuario que el certificado este revocado.
					throw new CertificateException("Certificado revocado");
				}

				/* Termino la comprobación CRL del cliente */
			}
		}
		catch (CertificateNotYetValidException cnyve) {
			this.motivoNoValidez = "EL certificado aún no es válido";
			throw new CertificateException(this.motivoNoValidez, cnyve);
		}
		catch (CertificateExpiredException cee) {
			this.motivoNoValidez = "El certificado ha caducado";
			throw new CertificateException(this.motivoNoValidez, cee);
		}
		catch (NullPointerException npe) {
			this.motivoNoValidez = "Problemas técnicos:Error en la inicialización de la clave pública de la FNMT";
			throw new CertificateException(this.motivoNoValidez, npe);
		}
		catch (NoSuchAlgorithmException nsae) {
			this.motivoNoValidez = "El certificado usa una codificación no reconocida";
			throw new CertificateException(this.motivoNoValidez, nsae);
		}
		catch (InvalidKeyException ike) {
			this.motivoNoValidez = "Certificado de la FNMT no valido";
			throw new CertificateException(this.motivoNoValidez, ike);
		}
		catch (NoSuchProviderException nspe) {
			this.motivoNoValidez = "No existe el proveedor de servicios de certificación";
			throw new CertificateException(this.motivoNoValidez, nspe);
		}
		catch (SignatureException se) {
			this.motivoNoValidez = "Fallo en el reconocimiento de la firma";
			throw new CertificateException(this.motivoNoValidez, se);
		}
            catch (NamingException ne) {
                this.motivoNoValidez = "Imposible abrir conexión con LDAP";
                throw new CertificateException(this.motivoNoValidez, ne);
            }
            catch (CRLException cRLe) {

                    this.motivoNoValidez = "Problemas tecnicos : Fallo en la CRL : " + cRLe.toString();
                    throw new CertificateException (this.motivoNoValidez, cRLe);

            }
            finally {
                    try {
                            ctx.close();
                    }
                    catch (Throwable t) {
                    }
            }
	}

	public String getApellido1() {
		return this.apellido1;
	}

	public String getApellido2() {
		return this.apellido2;
	}

	public String getNombre() {
		return this.nombre;
	}

	public boolean esPersona() {
		return this.esPersona;
	}

	public String getDocumento() {
		return (this.esPersona) ? this.nif : this.cif;
	}

	public boolean esRepresentante() {
		return this.esRepresentante;
	}

	public String getCIF() {
		return this.cif;
	}

	public String getNIF() {
		return this.nif;
	}

	public String getSerial() {
		return (Integer.toString(this.nserie.intValue()));
	}

	public boolean esCodigo() {
		return this.esCodigo;
	}

	public String getNombreEntidad() {
		return this.nombreE;
	}

	/** Devuelve el emisor del certificado con el formato del DN */
	public String getDNEmisor() {
		String[] sep = this.issuerDN.split(",");
		return sep[2].trim() + ", " + sep[1].trim() + ", " + sep[0].trim();
	}

	private static X509Certificate getFNMTPublicCertificate() {
		InputStream inStream = null;
		try {
			/*
			 * Se supone que el certificado está en formato DER en el directorio especificado
			 */
			inStream = CertificadoFNMT.class.getClassLoader().getResourceAsStream("FNMTCLASE2CA.DER");
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			return (X509Certificate) cf.generateCertificate(inStream);
		}
		catch (Throwable t) {
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			else
				throw new RuntimeException(t);
		}
		finally {
			try {
				inStream.close();
			}
			catch (Throwable t) {
			}
		}
	}

}
