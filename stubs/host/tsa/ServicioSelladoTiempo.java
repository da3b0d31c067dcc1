/*
 * Stand-in for the timestamping authority (TSA) that the vendor's TSA client asks (not reachable from
 * here), served on this machine at /registro/stubs/tsa: RFC 3161 over HTTP (section 3.4), a POSTed
 * application/timestamp-query answered with an application/timestamp-reply, built with BouncyCastle's
 * tsp classes. It signs with the key and certificate (extended key usage timeStamping) of the PKCS12
 * keystore named by the init-params keystore, password and alias; the build makes it (target/tsa.p12).
 */
package host.tsa;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;

public class ServicioSelladoTiempo extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** The policy under which this TSA issues its tokens. */
	private static final String POLITICA = "1.3.6.1.4.1.99999.1.1";

	private PrivateKey clave;
	private X509Certificate certificado;
	/** Serial numbers of the tokens: unique across starts. */
	private final AtomicLong serie = new AtomicLong(System.currentTimeMillis());

	@Override
	public void init() throws ServletException {
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
		char[] password = getInitParameter("password").toCharArray();
		try (InputStream in = new FileInputStream(getInitParameter("keystore"))) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, password);
			clave = (PrivateKey) ks.getKey(getInitParameter("alias"), password);
			certificado = (X509Certificate) ks.getCertificate(getInitParameter("alias"));
		} catch (IOException | GeneralSecurityException e) {
			throw new ServletException("No se puede leer la clave de la TSA", e);
		}
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		if (!"application/timestamp-query".equals(req.getContentType())) {
			resp.sendError(HttpServletResponse.SC_UNSUPPORTED_MEDIA_TYPE);
			return;
		}
		byte[] respuesta;
		try {
			TimeStampRequest peticion = new TimeStampRequest(req.getInputStream());
			TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(clave, certificado, TSPAlgorithms.SHA256,
					POLITICA);
			tokens.setCertificatesAndCRLs(CertStore.getInstance("Collection",
					new CollectionCertStoreParameters(Collections.singleton(certificado))));
			// A request for a hash algorithm that is not allowed is answered with the status rejection
			TimeStampResponse r = new TimeStampResponseGenerator(tokens, TSPAlgorithms.ALLOWED)
					.generate(peticion, BigInteger.valueOf(serie.incrementAndGet()), new Date(), "BC");
			respuesta = r.getEncoded();
		} catch (TSPException | GeneralSecurityException | IllegalArgumentException e) {
			resp.sendError(HttpServletResponse.SC_BAD_REQUEST, e.getMessage());
			return;
		}
		resp.setContentType("application/timestamp-reply");
		resp.setContentLength(respuesta.length);
		resp.getOutputStream().write(respuesta);
	}
}
