/*
 * Lets a user pick one certificate from a list of X509 certificates in a combo box, and shows the
 * chosen certificate's details as HTML in a scrollable editor pane. cargarCertificados stores the
 * list and fills the combo with display keys from obtenerMapCertificadosValidos. After that, each
 * combo action event calls cargarPanelCertificado, which rebuilds the same map to find the
 * certificate behind the selected key. Swing components are created lazily by their getters and
 * then reused, so repeated calls to getPanelCombo and getPanelCertificado return the same
 * instances. The dni field is shown only when there is nothing to select.
 */
package es.elvoro.client.applet.swing;

import es.elvoro.client.applet.InfoX509Certificate;
import es.elvoro.client.applet.i18n.I18nApplet;
import es.elvoro.client.applet.traza.Traza;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class SelectorCertificado implements ActionListener {

	/**
	 * Set only by cargarCertificados and null until then; obtenerMapCertificadosValidos needs it
	 * to be set before it is called.
	 */
	private List<X509Certificate> listaCertificadosValidos = null;

	/**
	 * Idioma de los literales
	 */
	Locale locale = null;

	// Combo
	JPanel panelCombo = null;
	JComboBox comboCertificados = null;

	// Certificado seleccionado
	JPanel panelCertificado = null;
	JScrollPane scrollCertificado = null;
	JEditorPane infoCertificado = null;

	/**
	 * actionPerformed passes this to cargarPanelCertificado, where it appears in the panel only
	 * when no certificate is selected.
	 */
	String dni = null;

	/**
	 * Constructor de la clase
	 * @param locale
	 */
	public SelectorCertificado(Locale locale) throws IOException {
		this.locale = locale;
	}


	/**
	 * Gestion de los eventos de usuario
	 */
	public void actionPerformed(ActionEvent evento) {
		try {
			// Only events from the lazily created combo are handled; any exception raised while
			// refreshing the panel is discarded here.
			if (evento.getSource() == getComboCertificados()) {
				//Presentar el certificado seleccionado
				cargarPanelCertificado(dni);
			}
		} catch (Throwable e) {
		}
	}


	/**
	 * Mete en el combo de certificados la lista de los mismos
	 * @param listaCertificadosValidos
	 */
	public void cargarCertificados (List<X509Certificate> listaCertificadosValidos) {
		this.listaCertificadosValidos = listaCertificadosValidos;

		// The listener is detached while items are cleared and added, so the selection changes
		// caused by refilling do not redraw the certificate panel; it is attached again at the
		// end.
		getComboCertificados().removeActionListener(this);
		getComboCertificados().removeAllItems();

		// Se obtiene la relacion de certificados evitando duplicidades y
		// ajustando el nombre del certificado a las necesidades de visualizacion
		Set<String> keys = obtenerMapCertificadosValidos().keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			getComboCertificados().addItem(key);
		}
		getComboCertificados().addActionListener(this);
	}


	/**
	 * Recupera una relacion de certificados evitando duplicidades y
	 * ajustando el nombre del certificado a las necesidades de visualizacion.
	 * @return Relacion de certificados
	 */
	public Map<String, X509Certificate> obtenerMapCertificadosValidos() {
		List<X509Certificate> certificados = getListaCertificadosValidos();
		Map<String, X509Certificate> map = new HashMap<String, X509Certificate>();
		// An empty list yields an empty map, so the combo ends up with no items and the panel
		// shows the no-certificates text.
		if (certificados.size() > 0) {
			Iterator<X509Certificate> iter = certificados.iterator();
			// i counts renamed duplicates across the whole list: if three certificates share the
			// name "Ana", their keys become "Ana", "1 Ana" and "2 Ana".
			int i = 1;
			while (iter.hasNext()) {
				X509Certificate element = iter.next();
				InfoX509Certificate info =  new InfoX509Certificate(element);
				String key = info.obtenerNombreCertificado();
				// Ajuste de la longitud para reflejar el nombre en el combo
				key = ajustarLongitud(key);

				// Se evita repetir
				if (map.containsKey(key)) {
					key = i + " " + key;
					// The numeric prefix can push the key back over 48 characters, so it is
					// shortened again.
					key = ajustarLongitud(key);
					i++;
				}

				map.put(key, element);
			}

			return map;
		}

		return map;
	}




	/**
	 * Ajustar las cadenas a cierta longitud
	 * @param cadena cadena a ajustar
	 * @return cadena ajustada, o vacia si es nula
	 */
	private String ajustarLongitud(String cadena) {

		// A null name becomes the empty string, which the caller then uses as a key like any
		// other.
		if (cadena == null)
			return "";

		//Ajusto su longitud
		if (cadena.length() > 48) {
			cadena = cadena.substring(0, 45) + "..";
		}

		return cadena;

	}

	/**
	 * Created on first use; actionPerformed compares the event source against this same instance.
	 */
	public JComboBox getComboCertificados() {
		if (comboCertificados == null)
			comboCertificados = new JComboBox();

		return comboCertificados;
	}


	public JPanel getPanelCombo() {

		// Built once, with a fixed label text placed beside the combo.
		if (panelCombo == null){
			JLabel etiqueta_combo =  new JLabel("Seleccionar certificado");
			panelCombo = new JPanel();
			panelCombo.setForeground(Color.WHITE);
			panelCombo.setBackground(Color.WHITE);
			panelCombo.add(etiqueta_combo, BorderLayout.EAST);
			panelCombo.add(getComboCertificados(), BorderLayout.WEST);
		}
		return panelCombo;
	}



	public JPanel getPanelCertificado() throws IOException {

		// Built once; the border title is translated with the locale given to the constructor.
		if (panelCertificado == null) {
			panelCertificado = new JPanel();
			panelCertificado.setForeground(Color.WHITE);
			panelCertificado.setBackground(Color.WHITE);
			panelCertificado.setLayout(new BorderLayout());

			String tituloPanelCertificado = I18nApplet.traducir("FirmaApplet.tituloPanelCertificado", getLocale());
			TitledBorder titledBorder = new TitledBorder(tituloPanelCertificado);
			titledBorder.setBorder(new LineBorder(new Color(204, 204, 204)));
			panelCertificado.setBorder(titledBorder);

			panelCertificado.add(getScrollCertificado());
		}

		return panelCertificado;

	}



	private JScrollPane getScrollCertificado() throws IOException {

		if (scrollCertificado == null) {
			scrollCertificado = new JScrollPane();
			scrollCertificado.setViewportView(getInfoCertificado());
		}

		return scrollCertificado;

	}


	private JEditorPane getInfoCertificado() throws IOException {

		// Starts as an empty HTML pane; cargarPanelCertificado replaces its whole content each
		// time.
		if (infoCertificado == null)
			infoCertificado = new JEditorPane("text/html", "");

		return infoCertificado;
	}



	/**
	 * Carga de la información del certificado en el panel
	 *
	 * @param dni DNI que se muestra cuando no hay certificados
	 */
	public void cargarPanelCertificado(String dni) throws IOException {
		StringBuilder builder = new StringBuilder("<font face=\"arial\" size=3 >");
		try {
			// A null selection means the combo has no items, so the no-certificates message is
			// built instead of the details.
			String key = (String) getComboCertificados().getSelectedItem();
			if (key == null) {
				builder.append("<p>");
				builder.append("	<img src=\"https://sede.example/SedeElectronica/resources/imagenes/icoKO.gif\" alt=\"");
				builder.append(I18nApplet.traducir("JEditorPaneCertificado.certificadoValido", getLocale()));
				builder.append("\"/>");
				builder.append("	&nbsp;<strong> ");
				builder.append(I18nApplet.traducir("JEditorPaneCertificado.textoErrorNoCertificados", getLocale()));
				builder.append(" </strong>");
				builder.append("</p><p>");
				builder.append(I18nApplet.traducir("JEditorPaneCertificado.textoNoCertificados", getLocale()));
				// The DNI line is added only when dni holds non-blank text.
				if (dni!=null && !dni.trim().equals("")) {
					builder.append("</p><p>");
					builder.append(I18nApplet.traducir("JEditorPaneCertificado.textoDNI", getLocale())).append(dni);
				}
				builder.append("</p>");
				builder.append("<br/>");
			} else {
				// The map is rebuilt from the stored list, so the selected display key, including
				// any truncation or numeric prefix, resolves to the same certificate as when the
				// combo was filled.
				X509Certificate cert = obtenerMapCertificadosValidos().get(key);
				InfoX509Certificate info =  new InfoX509Certificate(cert);

				builder.append(I18nApplet.traducir("JEditorPaneCertificado.nombreLiteral", getLocale()));
				builder.append("<br>");
				builder.append(datoNegrita(info.obtenerNombreCertificado()));
				builder.append(datoNegrita(info.obtenerOrganizacionCertificado()));
	
				builder.append(I18nApplet.traducir("JEditorPaneCertificado.entidadLiteral", getLocale()));
				builder.append("<br>");
				builder.append(datoNegrita(info.obtenerEntidadCertificado()));
				builder.append(datoNegrita(info.obtenerOrganizacionEmisora()));
	
				builder.append(I18nApplet.traducir("JEditorPaneCertificado.validodesdeLiteral", getLocale()));
				builder.append("<br>");
				builder.append(datoNegrita(info.obtenerValidoDesde()));
	
				builder.append(I18nApplet.traducir("JEditorPaneCertificado.validohastaLiteral", getLocale()));
				builder.append("<br>");
				builder.append(datoNegrita(info.obtenerExpiraEl()));
	
				builder.append(I18nApplet.traducir("JEditorPaneCertificado.numeroserieLiteral", getLocale()));
				builder.append("<br>");
				builder.append(datoNegrita(info.obtenerNumeroSerie()));
	
				builder.append(I18nApplet.traducir("JEditorPaneCertificado.huellasha1Literal", getLocale()));
				builder.append("<br>");
				builder.append(datoNegrita(info.obtenerHuella("SHA-1")));
	
				builder.append(I18nApplet.traducir("JEditorPaneCertificado.huellamd5Literal", getLocale()));
				builder.append("<br>");
				builder.append(datoNegrita(info.obtenerHuella("MD5")));
			}
			builder.append("</font>");
		} catch (Exception e) {
			// On any failure the half-built HTML is dropped and the pane is set to empty text
			// rather than partial content.
			Traza.error(getClass(), "procesarExpReg No se ha podido pasar la información del certificado. Se devuelve cadena vacia");
			Traza.excepcion(getClass(), e);
			builder = new StringBuilder();
		}
		getInfoCertificado().setText(builder.toString());
		// Puts the caret at the start so the pane shows the top of the new text.
		getInfoCertificado().getCaret().setDot(0);
	}




	/**
	 * Devuelve el dato en negrita seguido de un salto de linea,
	 * o cadena vacia si no hay dato.
	 * @param d1 dato a mostrar
	 * @return fragmento HTML
	 */
	private String datoNegrita(String d1){

		StringBuilder builder = new StringBuilder();

		// Null or empty values produce no output, so a missing field leaves no empty bold line.
		if (! (d1==null || d1.equals(""))){
			builder.append("<b>&nbsp;&nbsp;");
			builder.append(d1);
			builder.append("</b><br>");
		}
		return builder.toString();
	}






	public Locale getLocale() {
		return locale;
	}

	public List<X509Certificate> getListaCertificadosValidos() {
		return listaCertificadosValidos;
	}

	public String getDni() {
		return dni;
	}

	public void setDni(String dni) {
		this.dni = dni;
	}

}
