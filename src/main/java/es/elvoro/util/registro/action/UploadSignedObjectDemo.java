/*
 * Accepts a POSTed Java-serialized string holding a signed XML, prints it to standard output and
 * replies with a serialized object: the fixed path of a demo result page on success, or an
 * Exception carrying only the failure message. It registers nothing, and GET requests are refused
 * with a ServletException.
 */
package es.elvoro.util.registro.action;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public final class UploadSignedObjectDemo extends HttpServlet {

	private static final long serialVersionUID = -5728502341413294048L;

	private HttpSession privateSession = null;

	public void init(final ServletConfig config) throws ServletException {

		super.init(config);

	}

	public void destroy() {

	}

	protected void doGet(final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException, IOException {
		throw new ServletException("M\u00e9todo GET no permitido");
	}

	protected void doPost(final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException, IOException {

		Object res = null;
		final HttpSession session = request.getSession();
		privateSession = session;

		// The content type and the output stream header are set before any input is read, so every
		// later path, including read failures, answers in the serialized format the client
		// expects.
		response.setContentType("application/x-java-serialized-object");
		final ObjectOutputStream salida = new ObjectOutputStream(response
				.getOutputStream());

		// Vamos a recoger el fichero firmado generado.
		final ObjectInputStream ois = crearEntrada(request
				.getInputStream());
		// The input stream was opened before this try, so a malformed stream header escapes doPost
		// as an IOException instead of becoming a serialized Exception reply.
		try {

			final String signedXML = (String) ois.readObject();
			System.out.println(signedXML);

			final String urlResultado = "/registro/respuestaDemo.jsp";

			res = urlResultado;

		}
		catch (final Throwable t) {
			t.printStackTrace();
			res = new Exception(t.getMessage());
		}

		salida.writeObject(res);
		salida.flush();

	}

	/**
	 * Método que crea el flujo de entrada de objetos, admitiendo solo cadenas.
	 * 
	 * @param entrada
	 * @return el flujo de entrada de objetos
	 * @throws IOException
	 */
	private static ObjectInputStream crearEntrada(final InputStream entrada)
			throws IOException {
		return new ObjectInputStream(entrada) {
			protected Class<?> resolveClass(final ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				// Any class in the stream other than String is rejected here, so readObject throws
				// InvalidClassException and the client receives an Exception reply.
				if (!String.class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Clase no permitida");
				}
				return super.resolveClass(desc);
			}
		};
	}

	public String getServletInfo() {
		return "Servlet que recoge un objeto PRUEBAS de firma";
	}

}
