/*
 * Moves strings between the applet and fields of the hosting web page through the browser's
 * JavaScript bridge; each method gets the page window with JSObject.getWindow and runs a script
 * with eval. Field and form names come from applet parameters and fall back to fixed defaults. The
 * shorter overloads only resolve a name and delegate. Written values have newlines stripped and
 * are escaped before they go into a single-quoted JavaScript literal.
 */
package es.elvoro.client.applet;

import es.elvoro.client.applet.traza.Traza;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class MacOsJSObjet {

	public static String obtenerValorMACOSFormulario(final Applet applet) {
		// A parameter is used only if it is non-null and non-blank after trimming, and then in
		// trimmed form; a value of "  " falls back to "solicitudSinFirmar.xml".
		final String campoSolicitudSinFirmar = (applet.getParameter("campoSolicitudSinFirmar") != null && !applet.getParameter("campoSolicitudSinFirmar").trim().equals("")) ? applet.getParameter("campoSolicitudSinFirmar").trim() : "solicitudSinFirmar.xml";
		Traza.traza(applet.getClass(), "obtenerValorMACOSFormulario");
		final JSObject win = JSObject.getWindow(applet);
		// The cast assumes the bridge hands back the field's value as a Java String.
		final String valor = (String)win.eval("document.getElementById('" + campoSolicitudSinFirmar + "').value");
		Traza.traza(applet.getClass(), "------------->>>>>>>\n" + valor);
		Traza.traza(applet.getClass(), "------------->>>>>>>");
		return valor;
	}
	
	public static void ponerValorMACOSFormulario(final Applet applet, String valor) {
		JSObject.getWindow(applet);
		final String campoSolicitudFirmada = (applet.getParameter("campoSolicitudFirmada") != null && !applet.getParameter("campoSolicitudFirmada").trim().equals("")) ? applet.getParameter("campoSolicitudFirmada").trim() : "solicitudFirmada.xml";
		ponerValorMACOSFormulario(applet, valor, campoSolicitudFirmada);
	}
	
	public static void ponerValorMACOSFormulario(final Applet applet, String valor, final String campo) {
		final JSObject win = JSObject.getWindow(applet);
		// A raw line break inside a JavaScript string literal would break the script, so "a\nb" is
		// written as "ab"; carriage returns are dropped later by escaparJavaScript.
		valor = valor.replaceAll("\n", "");
		// Only the value goes through escaparJavaScript; the field id is placed in the script as
		// given.
		win.eval("document.getElementById('" + campo + "').value='" + escaparJavaScript(valor) + "'");
		Traza.traza(applet.getClass(), "------------->>>>>>>FIRMAAA\n" + valor);
		Traza.traza(applet.getClass(), "------------->>>>>>>");
	}
	
	public static void ponerErrorMACOSFormulario(final Applet applet, String valor) {
		final JSObject win = JSObject.getWindow(applet);
		final String campoErrorApplet = (applet.getParameter("campoErrorApplet") != null && !applet.getParameter("campoErrorApplet").trim().equals("")) ? applet.getParameter("campoErrorApplet").trim() : "errorApplet";
		valor = valor.replaceAll("\n", "");
		// Same write as the three-argument ponerValorMACOSFormulario, but into the error field,
		// named "errorApplet" by default.
		win.eval("document.getElementById('" + campoErrorApplet + "').value='" + escaparJavaScript(valor) + "'");
		Traza.traza(applet.getClass(), "------------->>>>>>>Error\n" + valor);
		Traza.traza(applet.getClass(), "------------->>>>>>>");
	}
	
	public static void enviarMACOSFormulario(final Applet applet) {
		final String nombreFormulario = (applet.getParameter("nombreFormulario") != null && !applet.getParameter("nombreFormulario").trim().equals("")) ? applet.getParameter("nombreFormulario").trim() : "formularioDatos";
		enviarMACOSFormulario(applet, nombreFormulario);
	}
	
	public static void enviarMACOSFormulario(final Applet applet, final String nombreFormulario) {
		Traza.traza(applet.getClass(), "enviarMACOSFormulario");
		final JSObject win = JSObject.getWindow(applet);
		// The form is reached as a named property of document, for example
		// document.formularioDatos.submit() with the default name.
		win.eval("document." + nombreFormulario + ".submit()");
	}
	
	// Escapa el valor para insertarlo dentro de un literal JavaScript entre comillas simples
	private static String escaparJavaScript(final String valor) {
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again: a\'b becomes a\\'b and then a\\\'b.
		return valor.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "");
	}
}
