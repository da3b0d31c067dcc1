/*
 * Wraps a certificate, asks Validar.validarCertificado for a list of named fields and copies the
 * recognised ones into fields that the getters return. A SecurityException from validation does
 * not abort construction: its message and a wrapping CertificateException are kept, and esValido
 * rethrows that exception on each call. Classification rests only on whether a CIF field arrived.
 */
package es.elvoro.util.certificados.afirma;

import es.elvoro.util.afirma.Validar;
import es.elvoro.util.afirma.jaxb.InfoCertificadoInfo;
import es.elvoro.util.certificados.CACertificatesRepository;
import es.elvoro.util.certificados.CertificadoGenerico;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Convierte el certificado X509 validado por el sistema de firma corporativo Afirma
 * en un certificado de uso interno
 * 
 * 
 */
public final class CertificadoAFirma extends CertificadoGenerico {

	
	// Campos requeridos en el proceso de validacion
	private static String NOMBRE = "nombreResponsable";
	private static String RAZONSOCIAL = "razonSocial";
	private static String PRIMERAPELLIDO = "primerApellidoResponsable";
	private static String SEGUNDOAPELLIDO = "segundoApellidoResponsable";
	private static String NIF = "NIFResponsable";
	private static String CIF = "NIF-CIF";
	private static String IDEMISOR = "idEmisor";
	private static String EMAIL = "email";

	// Información útil del certificado que interesa obtener para el sistema
	protected String nombre = null;
	protected String nombreEntidad = null;
	protected String apellido1 = null;
	protected String apellido2 = null;
	protected String nif = null;
	protected String cif = null;
	protected String idEmisor = null;
	/**
	 * Redeclared here, so it hides the base class email, which stays null; getEmail is overridden
	 * to return this field.
	 */
	protected String email = null;
	
	/**
	 * Both are set once, in the constructor; exception is non-null only when valido is false, so
	 * esValido throws only in that case.
	 */
	private boolean valido;
	private CertificateException exception;

	/**
	 * Constructor
	 * @param cert Certificado X509 validado por Afirma
	 * @throws CertificateException Si el certificado no es válido para el sistema
	 */
	public CertificadoAFirma(X509Certificate cert) throws CertificateException {
		super(cert);
		
		try {
			// valido becomes true only after setInformacion returns, so on a SecurityException
			// every extracted field stays null.
			setInformacion(Validar.validarCertificado(x509));
			valido = true;
		} catch (SecurityException se) {
			valido = false;
			motivoNoValidez = se.getMessage();
			exception = new CertificateException(motivoNoValidez, se);
		}
	}

	public String getNombre() {
		return nombre;
	}

	public String getNombreEntidad() {
		return nombreEntidad;
	}

	public String getApellido1() {
		return apellido1;
	}

	public String getApellido2() {
		return apellido2;
	}

	

	public String getNIF() {
		return nif;
	}

	public String getCIF() {
		return cif;
	}

	public void esValido() throws CertificateException {
		if (!valido) {
			throw exception;
		}
	}

	public String getDocumento() {
		// The CIF wins over the NIF; for example, with both "B1" and "123X" present the result is
		// "B1", and with neither it is null.
		String cif = getCIF();

		if (cif == null) {
			return getNIF();
		} else {
			return cif;
		}
	}

	@Override
	public String getEmail() {
		return this.email;
	}

	public X509Certificate getCertificateAuthority() {
		
		//Obtenemos el certificado de la CA
		String idCA = idEmisor;
		System.out.println("Valor id de la CA "+ idCA);
		
		CACertificatesRepository cacerts = CACertificatesRepository.getCACertificatesRepository();
		// The lookup key is the idEmisor field value, which is null if validation supplied no such
		// field, so the result can be null and callers must check it.
		X509Certificate xca = cacerts.getCA(idCA); 
		
		if (xca == null) {
			System.out.println("EEERRRROOOORRRR: valor nulo");	
		}
				
		return xca;
	}

	private void setInformacion(InfoCertificadoInfo informacion) {
		List<InfoCertificadoInfo.CampoType> lista = informacion.getCampo();

		for (InfoCertificadoInfo.CampoType infoCampo : lista) {
			String idCampo = infoCampo.getIdCampo();
			String valor = infoCampo.getValorCampo().trim();

			// Field ids are compared exactly; unrecognised ids are ignored, and a repeated id
			// overwrites the earlier value.
			if (idCampo.equals(NOMBRE)) {
				nombre = valor;
			} else if (idCampo.equals(RAZONSOCIAL)) {
				nombreEntidad = valor;
			} else if (idCampo.equals(PRIMERAPELLIDO)) {
				apellido1 = valor;
			} else if (idCampo.equals(SEGUNDOAPELLIDO)) {
				apellido2 = valor;
			} else if (idCampo.equals(NIF)) {
				nif = valor;
			} else if (idCampo.equals(CIF)) {
				cif = valor;
			} else if (idCampo.equals(IDEMISOR)) {
				idEmisor = valor;
			} else if (idCampo.equals(EMAIL)) {
				email = valor;
			}
		}
	}
	
	/**
	 * A holder counts as a person exactly when no CIF was received, and esRepresentante is its
	 * negation, so exactly one of the two is true.
	 */
	public boolean esPersona(){
		if(getCIF() == null){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean esRepresentante() {
		if(!esPersona()){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean esCodigo() {
		return false;
	}
}
