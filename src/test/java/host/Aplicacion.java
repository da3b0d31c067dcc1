package host;

import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.xml.XmlConfiguration;

/**
 * The web app as `mvn jetty:run` serves it (src/main/jetty/jetty.xml, web.xml, jetty-env.xml, the stand-in
 * services of src/main/jetty/servicios-web.xml), started once
 * for all the tests of the JVM. Code that looks up java:comp/env names runs through {@link #enLaAplicacion}.
 */
public final class Aplicacion {

    public static final String HTTPS = "https://localhost:8443/registro";
    public static final String HTTP = "http://localhost:8080/registro";

    private static WebAppContext app;

    private Aplicacion() {
    }

    public static synchronized WebAppContext arrancar() throws Exception {
        if (app == null) {
            System.setProperty("jetty.keystore", "target/jetty-ssl.p12");
            Server server = new Server();
            new XmlConfiguration(Resource.newResource("src/main/jetty/jetty.xml")).configure(server);
            WebAppContext wac = new WebAppContext("src/main/webapp", "/registro");
            wac.setOverrideDescriptor("src/main/jetty/servicios-web.xml");
            wac.setParentLoaderPriority(true);
            server.setHandler(wac);
            server.start();
            if (!wac.isAvailable()) {
                server.stop();
                throw new IllegalStateException("the web app did not start", wac.getUnavailableException());
            }
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    server.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }));
            HttpsURLConnection.setDefaultSSLSocketFactory(confianza().getSocketFactory());
            app = wac;
        }
        return app;
    }

    /** Runs code of the program as the web app's threads do (its class loader, its java:comp/env). */
    public static <T> T enLaAplicacion(Callable<T> codigo) throws Exception {
        Thread hilo = Thread.currentThread();
        ClassLoader antes = hilo.getContextClassLoader();
        hilo.setContextClassLoader(arrancar().getClassLoader());
        try {
            return codigo.call();
        } finally {
            hilo.setContextClassLoader(antes);
        }
    }

    /** Trusts the server's own certificate (the keystore the build makes). */
    private static SSLContext confianza() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new URL("file:target/jetty-ssl.p12").openStream()) {
            ks.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        return ctx;
    }
}
