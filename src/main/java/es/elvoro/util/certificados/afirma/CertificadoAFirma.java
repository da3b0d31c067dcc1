/*
 * Wraps an X509 certificate whose holder data comes from Validar.validarCertificado. The
 * constructor copies the returned field list into inherited fields and records whether validation
 * succeeded. A SecurityException from validation is not thrown by the constructor; it is kept and
 * rethrown later by esValido. Whether a CIF is present decides both the document returned and
 * whether the holder counts as a natural person.
 */
package es.elvoro.util.certificados.afirma;

import es.elvoro.util.afirma.Validar;
import es.elvoro.util.afirma.jaxb.InfoCertificadoInfo;
import es.elvoro.util.certificados.CertificadoGenerico;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

public final class CertificadoAFirma extends CertificadoGenerico {

	private static String NOMBRE = "nombreResponsable";
	private static String RAZONSOCIAL = "razonSocial";
	private static String PRIMERAPELLIDO = "primerApellidoResponsable";
	private static String SEGUNDOAPELLIDO = "segundoApellidoResponsable";
	private static String NIF = "NIFResponsable";
	private static String CIF = "NIF-CIF";
	private static String IDEMISOR = "idEmisor";
	private static String EMAIL = "email";
	private static String APELLIDOS = "ApellidosResponsable";

	private boolean valido;

	private CertificateException exception;

	/**
	 * Obtiene la infomación solicitada de un certificado.
	 *
	 * Información para los certificados de persona física: nombre, primer
	 * apellido, segundo apellido, NIF, email y emisor.
	 *
	 * Información para los certificados de persona jurídica: nombre de la
	 * entidad, nombre representante, primer apellido representante, segundo
	 * apellido representante, NIF representante, NIF-CIF, email y emisor.
	 *
	 * @param cert
	 *            Certificado X509 a analizar.
	 */
	public CertificadoAFirma(X509Certificate cert) throws CertificateException {

		super(cert);

		try {

			// If validation throws SecurityException, setInformacion never runs: all fields stay
			// unset and valido stays false. Other exceptions escape the constructor.
			this.setInformacion(Validar.validarCertificado(x509));
			this.valido = true;

		} catch (SecurityException se) {

			this.valido = false;
			this.motivoNoValidez = se.getMessage();
			this.exception = new CertificateException(this.motivoNoValidez, se);

		}

	}

	/**
	 * Leaves valido false and exception null, so esValido throws a new CertificateException built
	 * from motivoNoValidez.
	 */
	public CertificadoAFirma() {
		super();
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

	/**
	 * Returns normally for a valid certificate; otherwise throws the exception saved at
	 * construction, or a new one when none was saved.
	 */
	public void esValido() throws CertificateException {
		if (!this.valido)
			throw this.exception != null ? this.exception : new CertificateException(this.motivoNoValidez);
	}

	@Override
	public String getDocumento() {

		// A CIF of "  " falls back to the NIF, while a CIF of "B1" is returned as is.
		String cif = this.getCIF();
		if (cif == null || cif.trim().equals("")) {
			return this.getNIF();
		} else {
			return cif;
		}

	}

	public String getEmail() {
		return email;
	}

	private void setInformacion(InfoCertificadoInfo informacion) {

		List<InfoCertificadoInfo.CampoType> lista = informacion.getCampo();

		for (InfoCertificadoInfo.CampoType infoCampo : lista) {

			String idCampo = infoCampo.getIdCampo();
			String valor = infoCampo.getValorCampo().trim();

			if (idCampo.equals(NOMBRE)) {
				this.nombre = valor;
			} else if (idCampo.equals(RAZONSOCIAL)) {
				this.nombreEntidad = valor;
			} else if (idCampo.equals(PRIMERAPELLIDO)) {
				this.apellido1 = valor;
			} else if (idCampo.equals(SEGUNDOAPELLIDO)) {
				this.apellido2 = valor;
			} else if (idCampo.equals(NIF)) {
				this.nif = valor;
			} else if (idCampo.equals(CIF)) {
				this.cif = valor;
			} else if (idCampo.equals(IDEMISOR)) {
				this.idEmisor = valor;
			} else if (idCampo.equals(EMAIL)) {
				this.email = valor;
			} else if (idCampo.equals(APELLIDOS)) {
				// Fills apellido1 only if primerApellidoResponsable has not set it earlier in the
				// list; if that field comes later, it overwrites this value.
				if (this.apellido1 == null || this.apellido1.trim().equals("")) {
					this.apellido1 = valor;
				}
			}

		}

		this.setPersonaFisica(this.getCIF() == null || this.getCIF().equals(""));

	}

	public boolean esPersona() {

		return this.isPersonaFisica();
	}

	public boolean esRepresentante() {

		return !this.esPersona();
	}

	/**
	 * This class never reports a code-signing certificate.
	 */
	public boolean esCodigo() {

		return false;
	}

	private boolean isPersonaFisica() {

		return isPersonaFisica;
	}

	public void setPersonaFisica(boolean isPersonaFisica) {

		this.isPersonaFisica = isPersonaFisica;
	}

}
