package es.elvoro.util.registro.action;

import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.registro.FileManager;
import es.elvoro.util.registro.Propiedades;
import es.elvoro.util.registro.VerificationException;
import es.elvoro.util.registro.clientANDserver.DataClient;
import es.elvoro.util.registro.clientANDserver.FileHash;
import es.elvoro.util.registro.dao.Aplicacion;
import es.elvoro.util.registro.dao.Asiento;
import es.elvoro.util.registro.dao.Organismo;
import es.elvoro.util.servlet.FicheroFormulario;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.SignedObject;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet encargado de recoger el SignedObject para compararlo con el documento real.
 */
@SuppressWarnings("serial")
public final class UploadSignedObject extends HttpServlet {
    
    private static final String alg = "SHA1withRSA";
    private static final ThreadLocal<String> sessionIDPeticion = new ThreadLocal<String>();
    
    private static final String mensajeError = "Error en la verificación de la firma";
    
    /** Clases que los applets serializan en el SignedObject: DataClient y su mapa de FileHash */
    private static final ObjectInputFilter filtroDataClient = ObjectInputFilter.Config.createFilter(
            "es.elvoro.util.registro.clientANDserver.DataClient;es.elvoro.util.registro.clientANDserver.FileHash;"
            + "java.util.HashMap;java.util.Map$Entry;!*");
    
    /** Método de inicialización del servlet */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }
    
    /** Finalizador del servlet */
    public void destroy() { }
    
    /** Método que recibe peticiones GET del servlet, que no están permitidas
     */
    protected void doGet(HttpServletRequest request,
            HttpServletResponse response) throws ServletException,
            IOException {
        throw new ServletException("Método GET no permitido");
    }
    
    /** Método que espera peticiones POST del servlet.
     * Primero se toma el objeto firmado y se verifica su firma. Luego se comparan
     * los ficheros subidos con los firmados. Se realiza el registro de entrada. Y
     * por último se devuelve al cliente la URL de resultado o la excepción producida.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String URLResultado;
        Object res = null;
        CertificadoGenerico cert;
        HttpSession session = request.getSession();
        sessionIDPeticion.set(request.getHeader("sessionID"));
        response.setContentType("application/x-java-serialized-object");
        final ObjectOutputStream salida = new ObjectOutputStream(response.getOutputStream());
        final ObjectInputStream ois = new ObjectInputStream(request.getInputStream()) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                final String name = desc.getName();
                if (!SignedObject.class.getName().equals(name) && !byte[].class.getName().equals(name))
                    throw new InvalidClassException(name, "Clase no permitida");
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                throw new InvalidClassException("Proxy", "Clase no permitida");
            }
        };
        try {
            final SignedObject so = (SignedObject)ois.readObject(); // Se lanza ClassNotFoundException
            
            /* Recuperamos las dependencias */
            cert = (CertificadoGenerico)session.getAttribute("cert");
            
            /* Comprobamos la firma */
            cert.verify(so);
            
            /* Verificamos que los ficheros subidos son los mismos que los
             * ficheros firmados */
            @SuppressWarnings("unchecked")
			final HashMap<String, FicheroFormulario> filesInServer = (HashMap<String, FicheroFormulario>) session.getAttribute("ficherosFormulario");
            verifyFiles(so, filesInServer);
            
            /* Obtenemos todo el asiento */
            final Asiento asiento = consolidar( so, cert, filesInServer,
                    (Aplicacion) session.getAttribute("subAplicacion"),
                    (Organismo) session.getAttribute("organismo") ); // Se lanza SQLException
            
            /* Calculamos la URL de retorno */
            URLResultado = asiento.getAplicacion().getURLDestino();
            if ((URLResultado == null) || URLResultado.trim().equals("")
                    || !URLResultado.startsWith("/") )
                URLResultado = Propiedades.DEFAULTURLRESULTADO;
            
            /* Si todo está bien, guardamos el asiento en la sesión y devolvemos la URL */
            session.setAttribute("asiento", asiento);
            res = URLResultado;
        } catch(final Throwable t) {
            res = t;
        }
        salida.writeObject(res);
        salida.flush(); // Enviamos la respuesta
    }
    
    /** Obtenemos información del servlet
     * @return Información del servlet
     */
    public String getServletInfo() {
        return "Servlet que recoge un objeto java serializado, de la clase es.elvoro.registro.clientANSserver.DataClient, "+
               "almacenandolo para su posterior verificación";
    }
    
    /** Método que verifica el SignedObject y los ficheros enviados.
     * @param so SignedObject
     * @param filesInServer mapa con los ficheros
     * @throws VerificationException Generada al no estar tanto los ficheros como el SignedObject de manera correcta
     */
    public void verifyFiles( SignedObject so, HashMap<String, FicheroFormulario> filesInServer) throws VerificationException {
        try {
            /* Primero deserializamos el SignedObject */
            final DataClient data = (DataClient)leerContenido(so);
            final HashMap<String, FileHash> files = data.getFileHash();
            
            /* Comprobamos los ficheros con el Hash */
            final FileManager fm = new FileManager(sessionIDPeticion.get());
            fm.verifyHashes(files, filesInServer);
            // Mientras no se lance una excepción, todo OK
        } catch(final Throwable t) {
            if (t instanceof VerificationException)
                throw (VerificationException)t;
            throw new VerificationException(t);
        }
    }
    
    /** Deserializa el contenido del SignedObject con el filtro de clases, pues
     * SignedObject.getObject() lo lee sin filtro. El contenido es el primer byte[]
     * que escribe el SignedObject al serializarse.
     */
    private static Object leerContenido(SignedObject so) throws IOException, ClassNotFoundException {
        final byte[][] contenido = new byte[1][];
        final ObjectOutputStream oos = new ObjectOutputStream(new ByteArrayOutputStream()) {
            { enableReplaceObject(true); }
            
            @Override
            protected Object replaceObject(Object obj) {
                if (contenido[0] == null && obj instanceof byte[])
                    contenido[0] = (byte[])obj;
                return obj;
            }
        };
        oos.writeObject(so);
        oos.close();
        final ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(contenido[0]));
        ois.setObjectInputFilter(filtroDataClient);
        return ois.readObject();
    }
    
    /** Método que consolida tanto el SignedObject como el resto de datos del asiento.
     * @param so SignedObject
     * @param cert CertificadoGenerico
     * @param files Ficheros anexos
     * @param aplicacion Aplicación del asiento
     * @param organismo Organismo del asiento
     * @return el asiento consolidado
     * @throws SQLException Excepción de SQL
     */
    private Asiento consolidar( SignedObject so, CertificadoGenerico cert, HashMap<String, FicheroFormulario> files,
                                Aplicacion aplicacion, Organismo organismo ) throws SQLException {
        return Asiento.getInstance(so, cert, aplicacion, organismo, files);
    }
    
}
