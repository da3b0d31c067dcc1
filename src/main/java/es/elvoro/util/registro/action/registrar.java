/*
 * Abstract registration servlet: GET and POST both go through processRequest, which derives an id
 * from the session, lets the subclass parse the request, checks the uploaded files and forwards to
 * registrar.jsp. Subclasses implement parse and must store their results with setSolicitud and
 * setFicheros, because processRequest reads them back right after the call. The id, the browser
 * flag, the files and the request live in instance fields shared by every request to this servlet,
 * which is why processRequest is synchronized. Results that pass the check are copied into the
 * session under the keys held in ficherosFormulario and solicitudRegistro.
 */
package es.elvoro.util.registro.action;

import es.elvoro.util.Base64;
import es.elvoro.util.registro.FileManager;
import es.elvoro.util.registro.VerificationException;
import es.elvoro.util.registro.bean.SolicitudRegistro;
import es.elvoro.util.servlet.FicheroFormulario;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class registrar extends HttpServlet {

    protected String id = null;

    public void setId(String id){
        this.id = id;
    }

    protected Boolean isNetScape = null;

    protected HashMap<String,FicheroFormulario> ficheros = null;

    private SolicitudRegistro solicitud = null;

    /**
     * Session attribute names under which processRequest stores the parsed files and registration
     * request.
     */
    public static String ficherosFormulario = "ficherosFormulario";

    public static String solicitudRegistro = "solicitudRegistro";


    private boolean isRectificacion= false;
    
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }

    public void destroy() {

    }

    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        try {

            String registrar = "/webSegura/registrar.jsp";
            String userAgent = request.getHeader("user-agent");
            // A user agent containing "Gecko" that also sends dirKS is forwarded straight to
            // registrar.jsp, skipping parsing and the session update.
            isNetScape = new Boolean(userAgent != null && userAgent.indexOf("Gecko")!= -1);
            if (isNetScape.booleanValue() && request.getParameter("dirKS") != null) {
               request.getRequestDispatcher(registrar).forward(request, response);
               return;
            }
            HttpSession session = request.getSession();            
            // Set before parse so that parse and getFileManager, which builds its FileManager from
            // id, both see the current session's value.
            id = Base64.encodeString(session.getId(),false);
            parse(request);
            SolicitudRegistro solicitud = getSolicitud();
            HashMap<String,FicheroFormulario> ficheros = getFicheros();           
         
            // A null or empty file map skips verification, but the map, possibly null, is still
            // stored in the session below.
            if (ficheros != null && !ficheros.isEmpty()) {
                try {
                    getFileManager().verify(ficheros, solicitud.getListaFicheros());
                }
                catch(VerificationException ve) {
                    // On a failed check, the exception is exposed to recogerAnexos.jsp and the
                    // session keeps its previous files and request.
                    request.setAttribute("ErrorFicheros", ve);
                    request.getRequestDispatcher("/webSegura/sabi/solicitudes/recogerAnexos.jsp").forward(request, response);
                    return;
                }
            }
            session.setAttribute(ficherosFormulario, ficheros);
            session.setAttribute(solicitudRegistro, solicitud);
            request.getRequestDispatcher(registrar).forward(request, response);
            return;
        }
        catch (Throwable t) {
            // Servlet and I/O exceptions pass through unchanged; any other throwable is wrapped in
            // a ServletException.
            if (t instanceof ServletException) throw (ServletException) t;
            if (t instanceof IOException) throw (IOException) t;
            throw new ServletException(t);
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }

    public String getServletInfo() {
        return "Servlet con funcionalidades genericas de registro";
    }

    protected abstract void parse(HttpServletRequest request)
    throws ServletException;

    protected String getID() {
        return id;
    }

    protected FileManager getFileManager() {
        // A new FileManager is built on each call; the two-argument form is used only when
        // isRectificacion is true.
        if (isRectificacion) return new FileManager(id, true);
        return new FileManager(id);
    }

    public final HashMap<String,FicheroFormulario> getFicheros() {
        return ficheros;
    }

    public final SolicitudRegistro getSolicitud() {
        return solicitud;
    }

    protected final void setFicheros(HashMap<String,FicheroFormulario> ff) {
        ficheros = ff;
    }

    protected final void setSolicitud(SolicitudRegistro sr) {
        solicitud = sr;
    }
}
