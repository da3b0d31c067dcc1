/*
 * Helpers shared by the registry tests. The static initializer makes a self-signed test CA and a
 * holder certificate that it issues, then saves the CA through dao.CA inside enLaAplicacion; the
 * first use of the class from any test writes that row. Clave makes 1024-bit RSA key pairs and
 * BouncyCastle certificates. Navegador is a small client built on HttpURLConnection that keeps the
 * JSESSIONID cookie and sends it on later requests. Each request goes through abrir and then leer,
 * which update codigo, location and sesion.
 */
package es.elvoro.util.registro;

import es.elvoro.util.registro.dao.CA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import javax.servlet.http.HttpSession;

import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PrincipalUtil;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import host.Aplicacion;

/** What the registry tests share: certificates made here, a CA of the CA table, and a browser with its session. */
final class Pruebas {

    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000; the L keeps the product a long.
     */
    static final long DIA = 24L * 3600 * 1000;

    /** The CA in REGISTRO.CA (saved once per JVM through the program's dao.CA) and a holder's certificate of it. */
    static final Clave CA_REGISTRO;
    /**
     * The DN's GIVENNAME, SURNAME and SERIALNUMBER parts are what the session certificate's name,
     * surnames and document are checked against.
     */
    static final Clave TITULAR;
    static {
        // Any failure becomes ExceptionInInitializerError, so the class cannot be used; later uses
        // get NoClassDefFoundError.
        try {
            CA_REGISTRO = Clave.ca("CN=CA de pruebas del registro, O=elvoro, C=ES");
            TITULAR = CA_REGISTRO.emite("CN=ANA GARCIA LOPEZ - 12345678Z, GIVENNAME=ANA, SURNAME=GARCIA LOPEZ, SERIALNUMBER=12345678Z, C=ES", 0);
            Aplicacion.enLaAplicacion(() -> {
                // The cast selects the Integer overload of getInstance.
                CA ca = CA.getInstance((Integer) null);
                ca.setDN(CA_REGISTRO.cert.getSubjectDN().getName());
                ca.setPublicKey(CA_REGISTRO.cert.getPublicKey());
                ca.setDescripcion("CA de pruebas");
                ca.setCACertificate(CA_REGISTRO.cert);
                ca.save(true);
                return null;
            });
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Static holder only, never instantiated.
     */
    private Pruebas() {
    }

    /** A key pair and its certificate. */
    static final class Clave {
        final PrivateKey privada;
        final X509Certificate cert;

        private Clave(PrivateKey privada, X509Certificate cert) {
            this.privada = privada;
            this.cert = cert;
        }

        /**
         * Self-signed: the issuer and the subject are the same name, it is signed with its own
         * private key, and it is marked as a CA.
         */
        static Clave ca(String dn) throws Exception {
            KeyPair par = par();
            return new Clave(par.getPrivate(), firmar(new X509Name(dn), new X509Name(dn), par.getPublic(), par.getPrivate(), new Date(), true));
        }

        /** A certificate of this CA, valid from now (shifted by desfase) for 30 days. */
        Clave emite(String dn, long desfase) throws Exception {
            KeyPair par = par();
            // desfase shifts the start; for example, −60 × DIA puts it 60 days in the past.
            Date desde = new Date(System.currentTimeMillis() + desfase);
            // The issuer name is taken from this CA's certificate subject, so it matches exactly,
            // and the certificate is signed with this CA's private key.
            return new Clave(par.getPrivate(), firmar(PrincipalUtil.getSubjectX509Principal(cert), new X509Name(dn), par.getPublic(), privada, desde, false));
        }

        /**
         * DER bytes in Base64; callers URL-encode the result before putting it in solicitanteCert.
         */
        String base64() throws Exception {
            return Base64.getEncoder().encodeToString(cert.getEncoded());
        }

        private static KeyPair par() throws Exception {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        }

        private static X509Certificate firmar(X509Name emisor, X509Name sujeto, PublicKey clave, PrivateKey firma, Date desde, boolean esCA)
                throws Exception {
            X509V3CertificateGenerator g = new X509V3CertificateGenerator();
            // The serial comes from System.nanoTime, not from a counter.
            g.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
            g.setIssuerDN(emisor);
            g.setSubjectDN(sujeto);
            // notBefore is one minute before desde, so a certificate made with zero shift is valid
            // at once; notAfter is 30 days after desde.
            g.setNotBefore(new Date(desde.getTime() - 60000));
            g.setNotAfter(new Date(desde.getTime() + 30 * DIA));
            g.setPublicKey(clave);
            g.setSignatureAlgorithm("SHA1withRSA");
            // Only CA certificates get BasicConstraints, and it is marked critical; issued
            // certificates carry no extensions.
            if (esCA) g.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(true));
            return g.generate(firma);
        }
    }

    /** A browser of the web app: keeps the session cookie. */
    static final class Navegador {
        /**
         * Holds just "JSESSIONID=value", which is used as is for the Cookie header.
         */
        String sesion;
        /**
         * Status of the last response, set by leer.
         */
        int codigo;
        /**
         * Location header of the last response, or null.
         */
        String location;
        /**
         * Set only by multipart.
         */
        String pagina;
        /** How multipart's boundaries begin. */
        String limite = "----limite";

        /** Enters the secured area with the holder's certificate (filter entrada). */
        static Navegador conCertificado(Clave titular) throws Exception {
            Navegador n = new Navegador();
            // The path is relative, so it goes to the HTTPS base, where the filter reads the
            // certificate.
            n.get("/webSegura/sabi/resultado.jsp?solicitanteCert=" + java.net.URLEncoder.encode(titular.base64(), "UTF-8"));
            return n;
        }

        HttpSession sesionEnElServidor() throws Exception {
            // Drops the cookie name and everything after the last dot of the value to get the
            // server's session id.
            String id = sesion.substring(sesion.indexOf('=') + 1);
            return Aplicacion.arrancar().getSessionHandler().getSession(id.substring(0, id.lastIndexOf('.')));
        }

        HttpURLConnection abrir(String ruta) throws Exception {
            // Redirects are not followed, so tests see the 302 and its Location themselves.
            HttpURLConnection c = (HttpURLConnection) new URL(ruta.startsWith("http") ? ruta : Aplicacion.HTTPS + ruta).openConnection();
            c.setInstanceFollowRedirects(false);
            if (sesion != null) c.setRequestProperty("Cookie", sesion);
            return c;
        }

        byte[] leer(HttpURLConnection c) throws Exception {
            codigo = c.getResponseCode();
            location = c.getHeaderField("Location");
            String cookie = c.getHeaderField("Set-Cookie");
            // Only a Set-Cookie that starts with JSESSIONID replaces sesion, and only up to its
            // first ';'.
            if (cookie != null && cookie.startsWith("JSESSIONID=")) sesion = cookie.substring(0, cookie.indexOf(';'));
            // For status 400 and above the body comes from the error stream; if there is no
            // stream, an empty array is returned.
            try (InputStream in = codigo < 400 ? c.getInputStream() : c.getErrorStream()) {
                return in == null ? new byte[0] : in.readAllBytes();
            }
        }

        String get(String ruta) throws Exception {
            return new String(leer(abrir(ruta)), StandardCharsets.UTF_8);
        }

        String post(String ruta, String cuerpo) throws Exception {
            HttpURLConnection c = abrir(ruta);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(cuerpo.getBytes(StandardCharsets.UTF_8));
            return new String(leer(c), StandardCharsets.UTF_8);
        }

        /** What an applet does: posts a serialized object and reads the serialized answer. */
        Object objeto(String ruta, Object enviado) throws Exception {
            HttpURLConnection c = abrir(ruta);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-java-serialized-object");
            try (ObjectOutputStream out = new ObjectOutputStream(c.getOutputStream())) {
                out.writeObject(enviado);
            }
            // The whole answer is read first, so leer updates the status and the cookie before the
            // object is read.
            try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(leer(c)))) {
                return in.readObject();
            }
        }

        /** A multipart/form-data POST: pairs of (name, value) fields, then files as (field, file name, type, content). */
        String multipart(String ruta, String[] campos, Object[]... ficheros) throws Exception {
            // Each call appends nanoTime to the prefix, so the boundary differs from call to call.
            String limite = this.limite + System.nanoTime();
            ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
            // campos is read two at a time, a name and then its value; text fields are encoded as
            // UTF-8.
            for (int i = 0; i < campos.length; i += 2) {
                cuerpo.write(("--" + limite + "\r\nContent-Disposition: form-data; name=\"" + campos[i] + "\"\r\n\r\n"
                        + campos[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            for (Object[] f : ficheros) {
                // Each file is an array of field name, file name, content type and byte[] content;
                // its headers are written as ISO-8859-1.
                cuerpo.write(("--" + limite + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"; filename=\"" + f[1]
                        + "\"\r\nContent-Type: " + f[2] + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                cuerpo.write((byte[]) f[3]);
                cuerpo.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            // The closing boundary ends with "--".
            cuerpo.write(("--" + limite + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
            HttpURLConnection c = abrir(ruta);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + limite);
            try (OutputStream out = c.getOutputStream()) {
                cuerpo.writeTo(out);
            }
            // Stores the page in pagina and also returns it.
            return pagina = new String(leer(c), StandardCharsets.UTF_8);
        }
    }
}
