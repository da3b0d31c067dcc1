/*
 * Servlet filter that requires a secure connection and makes sure the session holds a client
 * certificate under the key "cert" before passing the request on. On first use, the certificate
 * comes from the Base64 text in the solicitanteCert parameter, or from solicitanteCertDemo when
 * that one is blank. That text is parsed as X.509, wrapped with CertificadoGenerico.getInstance
 * and cached in the session, so later requests skip parsing. Every failure, including the
 * insecure-protocol check, ends in procesaError, which rethrows I/O and servlet exceptions and
 * wraps anything else.
 */
package es.elvoro.util.registro.Filtros;

import es.elvoro.util.certificados.CertificadoGenerico;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import java.util.Base64;

public class entrada implements Filter {


    private FilterConfig filterConfig = null;

    public void destroy() {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
        try {
            // Thrown inside the try so that it reaches procesaError, which rethrows it unchanged
            // as an IOException.
            if (!request.isSecure()) throw new IOException("El protocolo de comunicacion no es seguro") ;
            HttpSession session = ((HttpServletRequest) request).getSession();
            CertificadoGenerico cert = (CertificadoGenerico) session.getAttribute("cert");
            if (cert == null) {
                String scert = request.getParameter("solicitanteCert");
                if (scert == null || scert.trim().equals("")) scert = request.getParameter("solicitanteCertDemo");
                CertificateFactory cfTemporal = CertificateFactory.getInstance("X.509");
                // The MIME decoder tolerates line breaks in the pasted certificate text; if both
                // parameters are missing, scert is null here and the resulting exception ends up
                // wrapped in a ServletException.
                byte[] valorByte = Base64.getMimeDecoder().decode(scert);
                java.security.cert.X509Certificate certX509 =(java.security.cert.X509Certificate) cfTemporal.generateCertificate(new ByteArrayInputStream(valorByte));
                cert = CertificadoGenerico.getInstance(certX509);
                session.setAttribute("cert", cert);
            }
            chain.doFilter(request, response);
        }
        catch(Throwable t) {
              procesaError(t, (HttpServletRequest) request, (HttpServletResponse) response);
        }
    }


    private java.security.cert.X509Certificate obtenerCaApache(ServletRequest request) throws CertificateException {
        Object ca = request.getAttribute("SSL_CLIENT_CERT_CHAIN_0");
        // Reads a PEM-style string from the request attribute and returns null when the attribute
        // is absent or not a String.
        if (ca != null && ca instanceof String) {
            CertificateFactory cfTemporal = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream mInputStream = new ByteArrayInputStream(((String)ca).getBytes());
            return (java.security.cert.X509Certificate) cfTemporal.generateCertificate(mInputStream);
        }
        return null;
    }

    public void init(FilterConfig filterConfig) throws ServletException {
        this.filterConfig = filterConfig;
    }

    protected void procesaError(Throwable t, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        if (t instanceof IOException) throw  (IOException) t;
        if (t instanceof ServletException) throw  (ServletException) t;
        System.out.println(t.getMessage());
        t.printStackTrace();
        throw new ServletException(t);
    }

}
