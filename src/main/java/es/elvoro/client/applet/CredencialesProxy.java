/*
 * Keeps proxy credentials in one lazily created shared instance and asks the user for them through
 * a modal Swing dialog. The user name starts as the operating system login from OS.getUserName().
 * cargarCredenciales pre-fills the fields with the stored values and shows the proxy host and port
 * taken from the HttpClient's host configuration. It replaces the stored values and sets the
 * initialized flag only when the user confirms, so callers read the getters afterwards and can use
 * isIniciada to tell whether any dialog was accepted.
 */
package es.elvoro.client.applet;

import es.elvoro.client.applet.firmaDigital.utils.OS;
import es.elvoro.client.applet.i18n.I18nApplet;
import es.elvoro.client.applet.traza.Traza;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.commons.httpclient.HttpClient;

public class CredencialesProxy {

	private static CredencialesProxy credencialesProxy;

	private String usuario, contrasena, dominio;
	private boolean iniciada;
	
	private CredencialesProxy() {
		usuario = OS.getUserName();
		iniciada = false;
	}
	
	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static CredencialesProxy getInstance(){
		
		if (credencialesProxy == null){
			credencialesProxy = new CredencialesProxy();
		}
		return credencialesProxy;
	}

	/**
	 * Returns the raw JOptionPane code; a cancelled or closed dialog gives CANCEL_OPTION or
	 * CLOSED_OPTION and leaves the previous credentials unchanged.
	 */
	public int cargarCredenciales(Firma firma, HttpClient client) {
		JTextField jUsuario = new JTextField(10);
		JPasswordField jPwd = new JPasswordField(10);
		JTextField jDominio = new JTextField(10);

		// Null stored values become empty text, so on the first call only the user field is
		// filled, from the OS login.
		jUsuario.setText((getUsuario() != null) ? getUsuario() : "");
		jPwd.setText((getContrasena() != null) ? getContrasena() : "");
		jDominio.setText((getDominio() != null) ? getDominio() : "");

		JLabel jLUsuario = new JLabel(I18nApplet.traducir("CredencialesProxy.usuario", firma.getLocale()) + ": ");
		jLUsuario.setHorizontalAlignment(JLabel.RIGHT);
		JLabel jLPwd = new JLabel(I18nApplet.traducir("CredencialesProxy.contra", firma.getLocale()) + ": ");
		jLPwd.setHorizontalAlignment(JLabel.RIGHT);
		JLabel jLDominio = new JLabel(I18nApplet.traducir("CredencialesProxy.dominio", firma.getLocale()) + ": ");
		jLDominio.setHorizontalAlignment(JLabel.RIGHT);

		// Panel con etiquetas y campos de texto
		GridLayout gridLayoutInterior = new GridLayout();
		// Components are added row by row, left to right, so each label ends up beside its own
		// field across three rows.
		gridLayoutInterior.setRows(3);
		gridLayoutInterior.setColumns(2);
		JPanel jPanelInterior = new JPanel();
		jPanelInterior.setLayout(gridLayoutInterior);
		jPanelInterior.add(jLUsuario, null);
		jPanelInterior.add(jUsuario, null);
		jPanelInterior.add(jLPwd, null);
		jPanelInterior.add(jPwd, null);
		jPanelInterior.add(jLDominio, null);
		jPanelInterior.add(jDominio, null);
		
		GridLayout gridLayout = new GridLayout();
		// The proxy message goes in the top row and the field grid in the bottom row.
		gridLayout.setRows(2);
		gridLayout.setColumns(1);
		JPanel jPanelPrincipal = new JPanel();
		jPanelPrincipal.setLayout(gridLayout);
		
		String proxyHost = client.getHostConfiguration().getProxyHost();
		int puertoHost = client.getHostConfiguration().getProxyPort();
		
		JLabel jLTextoPopUp = new JLabel(I18nApplet.traducir("CredencialesProxy.textoPopUp", new Object[] {proxyHost, puertoHost}, firma.getLocale()));
		jLTextoPopUp.setMaximumSize(new Dimension(20, 1000));
		jPanelPrincipal.add(jLTextoPopUp, null);
		jPanelPrincipal.add(jPanelInterior, null);
		
		String tituloVentana = I18nApplet.traducir("CredencialesProxy.tituloVentana", firma.getLocale());
		
		// The applet is the dialog's parent, and the call blocks until the user answers.
		int action = JOptionPane.showConfirmDialog(firma, jPanelPrincipal, tituloVentana, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (Traza.isDepurarOn())
			Traza.depurar(getClass(), "action => " + action + ", JOptionPane.OK_OPTION => " + JOptionPane.OK_OPTION);
		if (action == JOptionPane.OK_OPTION) {
			usuario = jUsuario.getText();
			contrasena = new String(jPwd.getPassword());
			dominio = jDominio.getText();
			iniciada = true;
		}
		return action;
	}

	public String getContrasena() {
		return contrasena;
	}

	public String getDominio() {
		return dominio;
	}

	public String getUsuario() {
		return usuario;
	}

	public boolean isIniciada() {
		return iniciada;
	}
}
