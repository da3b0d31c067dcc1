package es.elvoro.util.registro.action;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.text.MessageFormat;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet que recoge un error del Applet de firma y lo registra en el log.
 * 
 */
public final class ErrorApplet extends HttpServlet {

        // La instancia de logger del proyecto
        protected final Log logger = LogFactory.getLog(getClass());

        private static final long serialVersionUID = -4230268396819532811L;

        public void init(ServletConfig config) throws ServletException {
                super.init(config);
        }

        public void destroy() {

        }

        protected void doGet(HttpServletRequest request,
                        HttpServletResponse response) throws ServletException,
                        IOException {
                throw new ServletException("M\u00e9todo GET no permitido");
        }

        @SuppressWarnings("unchecked")
        protected void doPost(HttpServletRequest request,
                        HttpServletResponse response) throws IOException {

                Object res = null;

                response.setContentType("application/x-java-serialized-object");
                ObjectOutputStream salida = new ObjectOutputStream(response
                                .getOutputStream());

                ObjectInputStream ois = crearEntrada(request
                                .getInputStream());

                try {
                        Map<String, String> mapExcepcion = (Map<String, String>) ois
                                        .readObject();
                        String ip = request.getRemoteAddr();
                        logger.error("Se ha producido un error en el Applet de firma desde la Ip = > "
                                        + ip
                                        + ", Propiedades del sistema y error => "
                                        + mapExcepcion);
                        res = devolverObjetoResultado(mapExcepcion, request);
                } catch (Throwable t) {
                        res = new Exception(t.getMessage());
                }

                salida.writeObject(res);
                salida.flush();
        }

        /**
         * Método que obtiene el nombre de la excepción del MAP
         * 
         * @param mapExcepcion
         * @return el nombre sin espacios, o cadena vacía si no existe
         */
        private String obtenerNombreExcepcion(Map<String, String> mapExcepcion) {
                String nombreExcepcion = mapExcepcion != null ? mapExcepcion
                                .get("nombre") : null;
                return nombreExcepcion != null ? nombreExcepcion.trim() : "";
        }

        /**
         * Método que obtiene el mensaje de la excepción del MAP
         * 
         * @param mapExcepcion
         * @return el mensaje sin espacios, o cadena vacía si no existe
         */
        private String obtenerMensajeExcepcion(Map<String, String> mapExcepcion) {
                String mensajeExcepcion = mapExcepcion != null ? mapExcepcion
                                .get("mensaje") : null;
                return mensajeExcepcion != null ? mensajeExcepcion.trim() : "";
        }

        /**
         * Método que obtiene el error global para mostrar al usuario
         * 
         * @param mapExcepcion
         * @return el mensaje de error, o null si no se encuentra
         */
        private String obtenerErrorGlobal(Map<String, String> mapExcepcion) {
                String nombreExcepcion = obtenerNombreExcepcion(mapExcepcion);
                String mensajeExcepcion = obtenerMensajeExcepcion(mapExcepcion);

                String errorglobal = null;
                ResourceBundle config = ResourceBundle
                                .getBundle("messageAppletException");

                try {
                        errorglobal = config != null ? config
                                        .getString(nombreExcepcion) : null;
                        errorglobal = errorglobal != null ? MessageFormat.format(
                                        errorglobal, mensajeExcepcion) : errorglobal;
                } catch (MissingResourceException e) {
                        logger.error(
                                        "Se ha producido un error al obtener el mensaje de error del objeto de recursos",
                                        e);
                }
                return errorglobal;
        }

        /**
         * Metodo que devuelve la página de error a mostrar, o true si no hay
         * mensaje de error para la excepción
         * 
         * @param mapExcepcion
         * @param request
         * @return la url de la página de error o true
         */
        private Object devolverObjetoResultado(Map<String, String> mapExcepcion,
                        HttpServletRequest request) {
                Object res = null;
                String errorglobal = obtenerErrorGlobal(mapExcepcion);
                if (errorglobal != null) {
                        request.getSession().setAttribute("errorglobal", errorglobal);
                        request.getSession().setAttribute("nivelMenu", "errorglobal");
                        res = "/registro/errorInf.jsp;jsessionid="
                                        + request.getSession().getId() + "?msgError=1";
                } else {
                        res = true;
                }
                return res;
        }

        /**
         * Método que crea el flujo de entrada de objetos, admitiendo solo
         * clases de java.lang y java.util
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
                                if (!nombre.startsWith("java.lang.")
                                                && !nombre.startsWith("java.util.")) {
                                        throw new InvalidClassException(nombre,
                                                        "Clase no permitida");
                                }
                                return super.resolveClass(desc);
                        }
                };
        }

        public String getServletInfo() {
                return "Servlet que recoge el error de Applet de firma";
        }

}
