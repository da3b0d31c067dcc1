/*
 * Stand-in for the web browser with its Java plug-in, the host the signing applets were written for (no browser
 * runs applets any more). It shows one page that holds an applet, described by a small properties file:
 *   documento  the page's address (the applet's document base), e.g. https://localhost:8443/registro/webSegura/x.jsp
 *   applet     the applet class; ancho, alto: its size
 *   param.N    the applet's parameters (<param name="N" value="...">); N=V arguments after the file add or replace
 *   form.F.action, form.F.campo.C   the page's forms, their actions and fields (with their first values)
 * As the plug-in did: a frame with the applet, an AppletStub and AppletContext, setStub first, then init() off the
 * event thread (the applets open modal dialogs in it), then start(); the page's JavaScript objects go to the applet
 * through netscape.javascript.JSObject (PaginaJS). showDocument and form.submit() go to the new page over HTTP(S)
 * with the applet's session cookie (param JSESSIONID), leave the applet's page (stop, destroy) and show the new page;
 * each visit is printed and kept (getVisitas). Run with the JVM's jdk.jsobject module left out (--limit-modules), so
 * the stand-in netscape.javascript.JSObject is the one loaded.
 * The key store's PIN dialog is answered with system property navegador.pin, when set (the user typing it).
 *   java --limit-modules java.se,jdk.crypto.cryptoki,... -cp ... host.applet.Navegador pagina.properties [N=V ...]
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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import java.util.Properties;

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

	private final URL documento;
	private final Map<String, String> parametros = new HashMap<String, String>();
	private final PaginaJS pagina = new PaginaJS(this);
	private final Applet applet;
	private final JLabel estado = new JLabel(" ");
	private final List<Visita> visitas = Collections.synchronizedList(new ArrayList<Visita>());
	private volatile boolean activo;

	public static void main(String[] args) throws Exception {
		abrir(args);
	}

	/** Shows the page of file args[0] (with the parameters N=V of the other arguments) and starts its applet. */
	public static Navegador abrir(String... args) throws Exception {
		Properties fichero = new Properties();
		try (InputStream in = new FileInputStream(args[0])) {
			fichero.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		for (int i = 1; i < args.length; i++) {
			fichero.setProperty("param." + args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
		Navegador[] navegador = new Navegador[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				navegador[0] = new Navegador(fichero);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		navegador[0].arrancar();
		return navegador[0];
	}

	private Navegador(Properties fichero) throws Exception {
		super(fichero.getProperty("documento"));
		documento = new URL(fichero.getProperty("documento"));
		for (String clave : fichero.stringPropertyNames()) {
			String valor = fichero.getProperty(clave);
			if (clave.startsWith("param.")) {
				parametros.put(clave.substring(6), valor);
			} else if (clave.startsWith("form.")) {
				String[] partes = clave.split("\\.", 4); // form, F, action | campo, C
				PaginaJS.Formulario form = pagina.formulario(partes[1]);
				if ("action".equals(partes[2])) {
					form.accion = valor;
				} else {
					PaginaJS.Campo campo = new PaginaJS.Campo();
					campo.valor = valor;
					form.campos.put(partes[3], campo);
				}
			}
		}
		JSObject.setPagina(a -> pagina);
		contestarPin(System.getProperty("navegador.pin"));

		applet = (Applet) Class.forName(fichero.getProperty("applet")).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(Integer.parseInt(fichero.getProperty("ancho", "640")),
				Integer.parseInt(fichero.getProperty("alto", "480"))));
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
			if (parametros.get("JSESSIONID") != null) {
				con.setRequestProperty("Cookie", "JSESSIONID=" + parametros.get("JSESSIONID"));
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
