/*
 * Renders a page that describes one X.509 certificate. The inherited getStream reads the page and
 * hands it to procesarTextoCompleto, which either returns a same-alias error message in place of
 * the page or replaces each comment tag through procesarTag. The base class resolves i18n and css
 * tags, and tags named cert reach procesarClaveParticulares, which upper-cases the key and maps it
 * to a value from the InfoX509Certificate wrapper. Any other tag becomes empty text.
 */
package es.elvoro.client.applet.swing;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.InfoX509Certificate;
import es.elvoro.client.applet.SameAliasException;
import es.elvoro.client.applet.traza.Traza;

import java.security.cert.X509Certificate;
import java.util.Locale;

public class JEditorPaneCertificado extends JEditorPaneApplet {

	//**************************************************************************
	//ATRIBUTOS (public,protected,private)
	//**************************************************************************	
	/** infoX509Certificate atributo que contiene la informaci&oacute;n sobre el certificado. */
	private InfoX509Certificate infoX509Certificate;

	/**
	 * Set once by the constructor. Together with a null certificate, it makes
	 * procesarTextoCompleto return the same-alias message instead of the page.
	 */
	private boolean aliasRepeted;
	
	private static final long serialVersionUID = -9079327511012474692L;

	//**************************************************************************
	//CONSTRUCTOR
	//**************************************************************************
	/**
	 * <p>Constructor que recibe el certificado del que se recogen los datos.</p>
	 * 
	 * @param certificado
	 * @param locale
	 * @param aliasRepeted
	 */
	public JEditorPaneCertificado(X509Certificate certificado, Locale locale, boolean aliasRepeted) {
		super(locale);
		Traza.traza(getClass(),new StringBuilder("alias es repetido? ").append(aliasRepeted).toString());
		// The certificate is wrapped here, before any page text is processed, because every cert
		// key reads its value from this wrapper.
		setInfoX509Certificate(new InfoX509Certificate(certificado));
		this.aliasRepeted = aliasRepeted;
	}

	//**************************************************************************
	//METODOS
	//**************************************************************************
	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see es.elvoro.client.applet.swing.JEditorPaneApplet#procesarTextoCompleto(java.lang.String)
	 */
	protected String procesarTextoCompleto(String texto) throws ClientException {
		Traza.traza(getClass(), "procesarTextoCompleto");
		// Both conditions are needed: a repeated alias still shows the page if a certificate is
		// present. When the message is returned, it replaces the whole page and no tag is
		// processed.
		if (aliasRepeted && infoX509Certificate.getCertificado() == null)
			return new SameAliasException().getMessage();
		return procesarTag(texto);
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see es.elvoro.client.applet.swing.JEditorPaneApplet#procesarClaveParticulares(java.lang.String, java.lang.String)
	 */
	protected String procesarClaveParticulares(String clave, String tag) {
		String textoTraducido = "";
		// Tags other than cert yield an empty string, so they disappear from the page.
		if (tag.equals("cert")) {
			// The key is trimmed and upper-cased, so a key written as nombre_valor matches
			// NOMBRE_VALOR below.
			textoTraducido = traducirCertificado(clave.trim().toUpperCase());
		}
		return textoTraducido;
	}

	/**
	 * Devuelve el dato del certificado asociado a la clave.
	 * 
	 * @param clave
	 * @return
	 */
	protected String traducirCertificado(String clave) {

		// An unrecognised key keeps this empty value, so a misspelled key leaves nothing on the
		// page.
		String res = "";

		if (clave.equals("NOMBRE_VALOR")) {
			res = getInfoX509Certificate().obtenerNombreCertificado();

		} else if (clave.equals("DESC_COMP_CERTIFICADO_HTML")) {
			// The HTML and COMA variants differ only in the separator passed on: a line break
			// element for page layout, or a comma and space for inline text.
			res = obtenerDescCompCertificado("<br/>");

		} else if (clave.equals("DESC_COMP_ENTIDAD_HTML")) {
			res = obtenerDescCompEntidad("<br/>");

		} else if (clave.equals("DESC_COMP_CERTIFICADO_COMA")) {
			res = obtenerDescCompCertificado(", ");

		} else if (clave.equals("DESC_COMP_ENTIDAD_COMA")) {
			res = obtenerDescCompEntidad(", ");
			
		} else if (clave.equals("ENTIDAD_VALOR")) {
			res = getInfoX509Certificate().obtenerEntidadCertificado();

		} else if (clave.equals("VALIDODESDE_VALOR")) {
			res = getInfoX509Certificate().obtenerValidoDesde();

		} else if (clave.equals("VALIDOHASTA_VALOR")) {
			res = getInfoX509Certificate().obtenerExpiraEl();

		} else if (clave.equals("NUMEROSERIE_VALOR")) {
			res = getInfoX509Certificate().obtenerNumeroSerie();

		} else if (clave.equals("ORGANIZACIONCERTIFICADO_VALOR")) {
			res = getInfoX509Certificate().obtenerOrganizacionCertificado();
			
		} else if (clave.equals("ORGANIZACIONEMISORA_VALOR")) {
			res = getInfoX509Certificate().obtenerOrganizacionEmisora();

		} else if (clave.equals("HUELLASHA1_VALOR")) {
			// The wrapper is asked for the fingerprint by digest name, here SHA-1 and below MD5.
			res = getInfoX509Certificate().obtenerHuella("SHA-1");

		} else if (clave.equals("HUELLAMD5_VALOR")) {
			res = getInfoX509Certificate().obtenerHuella("MD5");
		}
		return res;
	}

	/**
	 * Joins the obtenerEntidadCertificado and obtenerOrganizacionEmisora values with the given
	 * separator, leaving out whichever is blank.
	 */
	private String obtenerDescCompEntidad(String cadena) {
		String entidadCertificado = getInfoX509Certificate().obtenerEntidadCertificado();
		String organizacionEmisora = getInfoX509Certificate().obtenerOrganizacionEmisora();
		return concatenar(entidadCertificado, organizacionEmisora, cadena);
	}

	/**
	 * Une nombre y organizacion con el separador indicado, omitiendo los valores vacios.
	 * 
	 * @param nombre 
	 * @param organizacion
	 * @param cadena
	 * @return
	 */
	private String concatenar(String nombre, String organizacion, String cadena) {
		// The separator is written only when both parts are non-blank. Name A and organization B
		// with a comma separator give "A, B". A blank or null name gives just "B", and both blank
		// give an empty string.
		StringBuilder res = new StringBuilder();
		boolean escrito = false;
		if (nombre != null && !nombre.trim().equals("")) {
			res.append(nombre);
			escrito = true;
		}
		if (organizacion != null && !organizacion.trim().equals("")) {
			if (escrito) {
				res.append(cadena);
			}
			res.append(organizacion);
		}

		return res.toString();
	}

	/**
	 * Works like obtenerDescCompEntidad, but joins the values of obtenerNombreCertificado and
	 * obtenerOrganizacionCertificado.
	 */
	private String obtenerDescCompCertificado(String cadena) {
		String nombreCertificado = getInfoX509Certificate().obtenerNombreCertificado();
		String organizacionCertificado = getInfoX509Certificate().obtenerOrganizacionCertificado();

		return this.concatenar(nombreCertificado, organizacionCertificado, cadena);
	}

	//**************************************************************************
	//GETTETS Y SETTERS
	//**************************************************************************
	/**
	 * @return the infoX509Certificate
	 */
	public InfoX509Certificate getInfoX509Certificate() {
		return infoX509Certificate;
	}

	/**
	 * @param infoX509Certificate
	 *            the infoX509Certificate to set
	 */
	public void setInfoX509Certificate(InfoX509Certificate infoX509Certificate) {
		this.infoX509Certificate = infoX509Certificate;
	}
}
