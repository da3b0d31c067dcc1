/*
 * Receives a Java-serialized X.509 certificate by POST, checks it through CertificadoAFirma and
 * replies with a serialized Boolean true when the check ends without throwing, or an Exception
 * reading "NO VALIDO" for any failure. The input stream resolves only the classes a serialized
 * certificate is made of. The verifyFiles method checks the file hashes inside a SignedObject
 * against the files held on the server, using the session identifier that doPost stored from the
 * request header.
 */
package es.elvoro.util.registro.action;

import es.elvoro.util.certificados.afirma.CertificadoAFirma;
import es.elvoro.util.registro.FileManager;
import es.elvoro.util.registro.VerificationException;
import es.elvoro.util.registro.bean.DataClient;
import es.elvoro.util.registro.bean.FileHash;
import es.elvoro.util.servlet.FicheroFormulario;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.SignedObject;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet que recoge un certificado X509 serializado y comprueba su validez.
 * 
 */
public final class ValidateCertificate extends HttpServlet {

	private static final String alg = "SHA1withRSA";

	private String sessionID = null;

	private static final String mensajeError = "Error en la verificaci\u00f3n del certificado";

	public void init(final ServletConfig config) throws ServletException {

		super.init(config);

	}

	public void destroy() {

	}

	protected void doGet(final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException, IOException {
		throw new ServletException("M\u00e9todo GET no permitido");
	}

	/**
	 * doPost comprueba si el certificado es valido.
	 */
	protected void doPost(final HttpServletRequest request,
			final HttpServletResponse response) throws ServletException, IOException {

		Object res = null;
		request.getSession();
		// The header value is kept in an instance field and read later by verifyFiles, so
		// verifyFiles relies on doPost having run first; if the header is absent the field becomes
		// null.
		sessionID = request.getHeader("sessionID");

		response.setContentType("application/x-java-serialized-object");
		final ObjectOutputStream salida = new ObjectOutputStream(response
				.getOutputStream());

		// Se recoge el certificado enviado.
		final ObjectInputStream ois = crearEntrada(request
				.getInputStream());
		try {

			// Certificado a validar
			final X509Certificate certificado = (X509Certificate) ois.readObject();

			final CertificadoAFirma certificate = new CertificadoAFirma(certificado);
			// The result of esValido is not inspected; the certificate counts as valid only
			// because this call returned without throwing.
			certificate.esValido();
			res = new Boolean(true);

		}
		catch (final Throwable t) {
			// Any Throwable, whether from reading, casting or validating, collapses to the same
			// message, so the client cannot tell the causes apart.
			res = new Exception("NO VALIDO");
		}

		salida.writeObject(res);
		salida.flush();

	}

	/**
	 * Método que crea el flujo de entrada de objetos, admitiendo solo la forma
	 * serializada de un certificado.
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
				final String nombre = desc.getName();
				// A serialized X509Certificate travels as a Certificate.CertificateRep holding a
				// type String and the encoded bytes as a byte array, so these three class names
				// are exactly what it needs; readResolve then rebuilds the certificate through a
				// CertificateFactory.
				if (!"java.security.cert.Certificate$CertificateRep".equals(nombre)
						&& !"[B".equals(nombre)
						&& !String.class.getName().equals(nombre)) {
					throw new InvalidClassException(nombre, "Clase no permitida");
				}
				return super.resolveClass(desc);
			}
		};
	}

	public String getServletInfo() {
		return "Servlet que recoge un objeto java serializado, de la clase es.elvoro.registro.clientANSserver.DataClient, almacenandolo para su posterior verificaci\u00f3n";
	}

	public void verifyFiles(final SignedObject so,
			final HashMap<String, FicheroFormulario> filesInServer)
			throws VerificationException {
		try {
			final DataClient data = (DataClient) so.getObject();

			final HashMap<String, FileHash> files = data.getFileHash();

			final FileManager fm = new FileManager(sessionID);
			fm.verifyHashes(files, filesInServer);

		}
		catch (final Throwable t) {

			// Other errors, such as a payload that is not a DataClient, are wrapped so callers
			// only handle VerificationException.
			if (t instanceof VerificationException)
				throw (VerificationException) t;
			else {
				throw new VerificationException(t);
			}

		}
	}

}
