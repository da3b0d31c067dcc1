/*
 * Stand-in for the web browser with its Java plug-in, the host the signing applets were written for (no browser
 * runs applets any more). It opens a page by its address (https: of the web app, with the session's cookie, or
 * file: for an example page) and reads from its HTML what the browser reads: the <applet> (code, width, height; the
 * one whose name is the address's #fragment, else the first), its <param name value>s and the page's <form>s (name,
 * action, <input> fields with their values). N=V arguments after the address add or replace parameters; JSESSIONID=
 * is also the session's cookie (else the page's Set-Cookie gives it, and it is printed).
 * As the plug-in did: a frame with the applet, an AppletStub and AppletContext, setStub first, then init() off the
 * event thread (the applets open modal dialogs in it), then start(); the page's JavaScript objects go to the applet
 * through netscape.javascript.JSObject (PaginaJS). showDocument and form.submit() go to the new page over HTTP(S)
 * with the session's cookie, leave the applet's page (stop, destroy) and show the new page;
 * each visit is printed and kept (getVisitas). Run with the JVM's jdk.jsobject module left out (--limit-modules), so
 * the stand-in netscape.javascript.JSObject is the one loaded.
 * The key store's PIN dialog is answered with system property navegador.pin, when set (the user typing it).
 *   java --limit-modules java.se,jdk.crypto.cryptoki,... -cp ... host.applet.Navegador https://.../pagina.jsp [N=V ...]
 */
package host.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

public class Navegador extends JFrame implements AppletStub, AppletContext {

	/** A page the browser went to: how, where, what it sent and what came back. */
	public static class Visita {
		public final String metodo, url, cuerpo;
		public final Map<String, String> campos;
		public final int estado;

		Visita(String metodo, String url, Map<String, String> campos, int estado, String cuerpo) {
			this.metodo = metodo;
			this.url = url;
			this.campos = campos;
			this.estado = estado;
			this.cuerpo = cuerpo;
		}

		public String toString() {
			return metodo + " " + url + " -> " + estado;
		}
	}

	private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	private static final Pattern FORM = Pattern.compile("<form\\b([^>]*)>(.*?)</form>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	private static final Pattern PARAM = Pattern.compile("<param\\b[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern INPUT = Pattern.compile("<input\\b[^>]*>", Pattern.CASE_INSENSITIVE);
	private static final Pattern ATRIBUTO = Pattern.compile("([\\w-]+)\\s*=\\s*\"([^\"]*)\"");

	private final URL documento;
	private volatile String sesion;
	private final Map<String, String> parametros = new HashMap<String, String>();
	private final PaginaJS pagina = new PaginaJS(this);
	private final Applet applet;
	private final JLabel estado = new JLabel(" ");
	private final List<Visita> visitas = Collections.synchronizedList(new ArrayList<Visita>());
	private volatile boolean activo;

	public static void main(String[] args) throws Exception {
		abrir(args);
	}

	/** Opens the page at address args[0] (with the parameters N=V of the other arguments) and starts its applet. */
	public static Navegador abrir(String... args) throws Exception {
		Map<String, String> otros = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			otros.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
		Navegador[] navegador = new Navegador[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				navegador[0] = new Navegador(new URL(args[0]), otros);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		navegador[0].arrancar();
		return navegador[0];
	}

	private Navegador(URL direccion, Map<String, String> otros) throws Exception {
		super(direccion.toString());
		documento = direccion;
		sesion = otros.get("JSESSIONID");
		String html = "file".equals(direccion.getProtocol()) ? new String(direccion.openStream().readAllBytes(), StandardCharsets.UTF_8)
				: pedir("GET", direccion, null).cuerpo;
		Matcher m = APPLET.matcher(html);
		boolean hay = m.find();
		while (hay && direccion.getRef() != null && !direccion.getRef().equals(atributos(m.group(1)).get("name"))) {
			hay = m.find();
		}
		if (!hay) {
			throw new IllegalArgumentException("No applet on the page " + direccion + ": " + html);
		}
		Map<String, String> etiqueta = atributos(m.group(1));
		for (Matcher p = PARAM.matcher(m.group(2)); p.find();) {
			Map<String, String> param = atributos(p.group());
			parametros.put(param.get("name"), param.get("value"));
		}
		parametros.putAll(otros);
		for (Matcher f = FORM.matcher(html); f.find();) {
			Map<String, String> datos = atributos(f.group(1));
			PaginaJS.Formulario form = pagina.formulario(datos.getOrDefault("name", datos.get("id")));
			form.accion = datos.getOrDefault("action", "");
			for (Matcher c = INPUT.matcher(f.group(2)); c.find();) {
				Map<String, String> input = atributos(c.group());
				PaginaJS.Campo campo = new PaginaJS.Campo();
				campo.valor = input.getOrDefault("value", "");
				form.campos.put(input.get("name"), campo);
			}
		}
		JSObject.setPagina(a -> pagina);
		contestarPin(System.getProperty("navegador.pin"));

		applet = (Applet) Class.forName(etiqueta.get("code")).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(Integer.parseInt(etiqueta.getOrDefault("width", "640")),
				Integer.parseInt(etiqueta.getOrDefault("height", "480"))));
		getContentPane().add(applet, BorderLayout.CENTER);
		getContentPane().add(estado, BorderLayout.SOUTH);
		estado.setText(documento.toString());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				salirDelApplet();
				System.exit(0);
			}
		});
		pack();
		setVisible(true);
	}

	private void arrancar() throws InterruptedException {
		Thread hilo = new Thread(() -> {
			applet.init();
			activo = true;
			applet.start();
			SwingUtilities.invokeLater(() -> {
				applet.validate();
				applet.repaint();
			});
		}, "applet " + applet.getClass().getSimpleName());
		hilo.start();
	}

	public Applet getApplet() {
		return applet;
	}

	public PaginaJS getPagina() {
		return pagina;
	}

	public List<Visita> getVisitas() {
		synchronized (visitas) {
			return new ArrayList<Visita>(visitas);
		}
	}

	/** Waits (up to the given milliseconds) until the browser has gone to a new page; returns it, or null. */
	public Visita esperarVisita(long milisegundos) throws InterruptedException {
		long fin = System.currentTimeMillis() + milisegundos;
		while (visitas.isEmpty() && System.currentTimeMillis() < fin) {
			Thread.sleep(100);
		}
		return visitas.isEmpty() ? null : visitas.get(visitas.size() - 1);
	}

	// AppletStub

	public boolean isActive() {
		return activo;
	}

	public URL getDocumentBase() {
		return documento;
	}

	public URL getCodeBase() {
		try {
			return new URL(documento, ".");
		} catch (IOException e) {
			return documento;
		}
	}

	public String getParameter(String nombre) {
		return parametros.get(nombre);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int ancho, int alto) {
		applet.setPreferredSize(new Dimension(ancho, alto));
		pack();
	}

	// AppletContext

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String nombre) {
		return nombre.equals(parametros.get("name")) ? applet : null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		ir("GET", url, null);
	}

	public void showDocument(URL url, String destino) {
		showDocument(url);
	}

	public void showStatus(String texto) {
		SwingUtilities.invokeLater(() -> estado.setText(texto));
	}

	private final Map<String, InputStream> flujos = new HashMap<String, InputStream>();

	public void setStream(String clave, InputStream flujo) {
		flujos.put(clave, flujo);
	}

	public InputStream getStream(String clave) {
		return flujos.get(clave);
	}

	public Iterator<String> getStreamKeys() {
		return flujos.keySet().iterator();
	}

	/** form.submit(): posts the fields to the form's action (relative to the page), then shows the answer. */
	void enviar(String accion, Map<String, String> campos) {
		try {
			ir("POST", new URL(documento, accion), campos);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Leaves the applet's page for the given one, as the browser does: in the background, then shows it. */
	private void ir(String metodo, URL url, Map<String, String> campos) {
		new Thread(() -> {
			Visita visita = pedir(metodo, url, campos);
			System.out.println("Navegador: " + visita);
			SwingUtilities.invokeLater(() -> {
				salirDelApplet();
				setTitle(visita.url);
				estado.setText(visita.toString());
				JEditorPane vista = new JEditorPane("text/html", "");
				vista.setEditable(false);
				try {
					vista.setText(visita.cuerpo);
				} catch (RuntimeException e) {
					vista.setContentType("text/plain");
					vista.setText(visita.cuerpo);
				}
				getContentPane().remove(((BorderLayout) getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER));
				getContentPane().add(new JScrollPane(vista), BorderLayout.CENTER);
				validate();
				repaint();
				visitas.add(visita);
			});
		}, "navegacion").start();
	}

	private Visita pedir(String metodo, URL url, Map<String, String> campos) {
		try {
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(metodo);
			if (sesion != null) {
				con.setRequestProperty("Cookie", "JSESSIONID=" + sesion);
			}
			if (campos != null) {
				StringBuilder cuerpo = new StringBuilder();
				for (Map.Entry<String, String> c : campos.entrySet()) {
					cuerpo.append(cuerpo.length() == 0 ? "" : "&").append(URLEncoder.encode(c.getKey(), "UTF-8"))
							.append('=').append(URLEncoder.encode(c.getValue(), "UTF-8"));
				}
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = con.getOutputStream()) {
					out.write(cuerpo.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
			int codigo = con.getResponseCode();
			String cookie = con.getHeaderField("Set-Cookie");
			if (cookie != null && cookie.startsWith("JSESSIONID=")) {
				sesion = cookie.substring(11).split(";")[0];
				System.out.println("Navegador: JSESSIONID=" + sesion);
			}
			InputStream in = (codigo < 400) ? con.getInputStream() : con.getErrorStream();
			String respuesta = (in == null) ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return new Visita(metodo, url.toString(), (campos == null) ? null : new LinkedHashMap<String, String>(campos),
					codigo, respuesta);
		} catch (IOException e) {
			return new Visita(metodo, url.toString(), campos, -1, e.toString());
		}
	}

	private void salirDelApplet() {
		if (activo) {
			activo = false;
			applet.stop();
			applet.destroy();
		}
	}

	/** The attributes name="value" of a tag. */
	private static Map<String, String> atributos(String etiqueta) {
		Map<String, String> res = new HashMap<String, String>();
		for (Matcher m = ATRIBUTO.matcher(etiqueta); m.find();) {
			res.put(m.group(1).toLowerCase(), m.group(2));
		}
		return res;
	}

	/** Types the PIN into the key store's password dialogs (a JOptionPane with a password field) as they open. */
	private static void contestarPin(String pin) {
		if (pin == null) {
			return;
		}
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED) {
				Window ventana = ((WindowEvent) e).getWindow();
				JOptionPane panel = buscar(ventana, JOptionPane.class);
				JPasswordField campo = buscar(ventana, JPasswordField.class);
				if (panel != null && campo != null) {
					SwingUtilities.invokeLater(() -> {
						campo.setText(pin);
						panel.setValue(JOptionPane.OK_OPTION);
					});
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	static <T> T buscar(Container c, Class<T> clase) {
		for (Component hijo : c.getComponents()) {
			if (clase.isInstance(hijo)) {
				return clase.cast(hijo);
			}
			T dentro = (hijo instanceof Container) ? buscar((Container) hijo, clase) : null;
			if (dentro != null) {
				return dentro;
			}
		}
		return null;
	}
}
