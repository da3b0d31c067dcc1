/*
 * Servlet that answers GET and POST alike by writing one Java-serialized ArrayList holding the
 * certificate of each CA in CA.getCAs(). The applet reads it as a List of X509Certificate. A null
 * set still sends an empty list.
 */
package es.elvoro.util.registro.action;

import es.elvoro.util.registro.dao.CA;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet que env&iacute;a al applet la lista de los certificados de las CAs reconocidas (tabla CA) como una
 * List&lt;X509Certificate&gt; serializada (urlDownloadCAs de configAppletFirmaMCU).
 */
public final class DownloadCAs extends HttpServlet {

    private static final long serialVersionUID = 1L;

    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
        response.setContentType("application/x-java-serialized-object");
        // The content type is set first, because the ObjectOutputStream constructor already writes
        // its stream header to the response.
        ObjectOutputStream salida = new ObjectOutputStream(response.getOutputStream());
        ArrayList<X509Certificate> res = new ArrayList<X509Certificate>();
        Set<CA> cas = CA.getCAs();
        if (cas != null) {
            // The loop holds the set's own lock, so code changing the set under that lock can't
            // break the iteration.
            synchronized (cas) {
                for (CA ca : cas) {
                    res.add(ca.getCACertificate());
                }
            }
        }
        salida.writeObject(res);
        // The ObjectOutputStream buffers data, so without this flush part of the list can stay
        // unwritten.
        salida.flush();
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    public String getServletInfo() {
        return "Servlet que env\u00eda la lista de certificados de las CAs reconocidas";
    }
}
