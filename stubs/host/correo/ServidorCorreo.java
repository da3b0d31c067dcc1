/*
 * Stand-in for the mail server (SMTP) that the database sends the library communications through
 * (P_AUX_COMUNICACIONES.FN_ENVIA_EMAIL_COMUNICA_BIBLIO; /correo.properties points at it). Started with the web
 * app (servicios-web.xml, load-on-startup), it listens on localhost at the port of init parameter "puerto",
 * takes each message as a server does (HELO/EHLO, MAIL FROM, RCPT TO, DATA, QUIT) and keeps it; a GET of
 * /registro/stubs/correo answers the messages received, each as it arrived (RFC 822), in order.
 */
package host.correo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServidorCorreo extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private final List<String> mensajes = new ArrayList<String>();
	private ServerSocket servidor;

	public void init() {
		try {
			servidor = new ServerSocket(Integer.parseInt(getInitParameter("puerto")), 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Thread hilo = new Thread(() -> {
			while (!servidor.isClosed()) {
				try (Socket s = servidor.accept()) {
					atender(s);
				} catch (IOException e) {
					// connection closed, or the server stopped
				}
			}
		}, "servidor de correo");
		hilo.setDaemon(true);
		hilo.start();
	}

	/** One SMTP session: each message taken is kept. */
	private void atender(Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		Writer out = new PrintWriter(s.getOutputStream(), true);
		responder(out, "220 localhost");
		String linea;
		while ((linea = in.readLine()) != null) {
			String orden = linea.length() < 4 ? linea.toUpperCase() : linea.substring(0, 4).toUpperCase();
			if (orden.equals("QUIT")) {
				responder(out, "221 adios");
				return;
			} else if (orden.equals("DATA")) {
				responder(out, "354 fin con <CRLF>.<CRLF>");
				StringBuilder mensaje = new StringBuilder();
				while ((linea = in.readLine()) != null && !linea.equals(".")) {
					mensaje.append(linea.startsWith(".") ? linea.substring(1) : linea).append("\r\n");
				}
				synchronized (mensajes) {
					mensajes.add(mensaje.toString());
				}
				responder(out, "250 recibido");
			} else if (orden.equals("HELO") || orden.equals("EHLO") || orden.equals("MAIL") || orden.equals("RCPT")
					|| orden.equals("RSET") || orden.equals("NOOP")) {
				responder(out, "250 OK");
			} else {
				responder(out, "502 no implementado");
			}
		}
	}

	private static void responder(Writer out, String respuesta) throws IOException {
		out.write(respuesta + "\r\n");
		out.flush();
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		resp.setContentType("message/rfc822");
		resp.setCharacterEncoding("ISO-8859-1");
		synchronized (mensajes) {
			for (String mensaje : mensajes) {
				resp.getWriter().write(mensaje + "\r\n");
			}
		}
	}

	public void destroy() {
		try {
			servidor.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
