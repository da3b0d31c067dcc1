/*
 * Creates a file repository folder when the web application starts and deletes it, with everything
 * inside it, when the application stops. contextInitialized finds the application root, creates a
 * tmp subfolder and publishes its path through Propiedades. The path is kept in a static field,
 * which contextDestroyed later reads to remove the tree with borrarDirectorio. The class is
 * registered for context, session and request events, but every handler other than the two context
 * lifecycle methods is empty. Failures in either lifecycle method are logged and swallowed, so
 * they do not stop deployment or shutdown.
 */
package es.elvoro.util.registro.listener;

import es.elvoro.util.logs.MCULogger;
import es.elvoro.util.registro.Propiedades;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContextAttributeEvent;
import javax.servlet.ServletContextAttributeListener;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRequestAttributeEvent;
import javax.servlet.ServletRequestAttributeListener;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class Observador implements ServletContextListener, ServletContextAttributeListener, HttpSessionListener,
        HttpSessionAttributeListener, ServletRequestListener, ServletRequestAttributeListener {

    /**
     * Static, so the path set at startup is shared by every instance and is still there when
     * contextDestroyed runs.
     */
    private static String repositorio;

    /**
     * Comprobamos que existe el repositorio en el contexto de la aplicación,
     * si no existe, lo creamos.
     */
    public void contextInitialized(ServletContextEvent e) {
        // Any Throwable is caught here, so a failure while creating the repository does not abort
        // the context start; it is only reported.
        try {
            // Without a real path (packed archive) the container's temp dir for this context is used.
            String raiz = e.getServletContext().getRealPath("/");
            if (raiz == null) {
                raiz = ((File) e.getServletContext().getAttribute("javax.servlet.context.tempdir")).getAbsolutePath();
            }
            // The repository is always a tmp subfolder of the root. For example, a root of
            // /srv/app/ gives /srv/app//tmp, and java.io.File collapses the doubled separator.
            repositorio = raiz + "/tmp";
            File dir = new File(repositorio);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Propiedades receives the path only after the folder exists or was attempted; on an
            // exception before this line it is not set.
            Propiedades.setRepositorio(repositorio);
        }
        catch(Throwable t) {
            try {
                MCULogger.log( "ALERT!! No se ha inicializado correctamente el repositorio de ficheros. Es posible que la aplicación no funcione correctamente.", t );
            }
            catch(NullPointerException npe) {
                 t.printStackTrace();
                npe.printStackTrace();
            }
        }
    }


    /**
     * <p>Borramos la carpeta del repositorio existente en el contexto
     * cuando cerramos el contexto.</p>
     */
    public void contextDestroyed(ServletContextEvent evt) {
        // If initialization never assigned repositorio, new File(null) throws
        // NullPointerException, and the catch below logs it.
        try {
            File dir = new File(repositorio);
            if (dir.exists()) {
                borrarDirectorio(dir);
            }
        }
        catch(Throwable ignorar) {
            MCULogger.log("\n\tError eliminando el contexto", ignorar);
        }
    }

    /**
     * The attribute, session and request callbacks exist only to satisfy the implemented
     * interfaces and intentionally do nothing.
     */
    public void attributeAdded(ServletContextAttributeEvent evt){};
    public void attributeRemoved(ServletContextAttributeEvent evt){};
    public void attributeReplaced(ServletContextAttributeEvent evt){};
    public void sessionCreated(HttpSessionEvent evt){};
    public void sessionDestroyed(HttpSessionEvent e){};
    public void attributeAdded(HttpSessionBindingEvent e){};
    public void attributeRemoved(HttpSessionBindingEvent e){};
    public void attributeReplaced(HttpSessionBindingEvent e){};
    public void requestInitialized(ServletRequestEvent e){};
    public void requestDestroyed(ServletRequestEvent e){};
    public void attributeAdded(ServletRequestAttributeEvent e){};
    public void attributeRemoved(ServletRequestAttributeEvent e){};
    public void attributeReplaced(ServletRequestAttributeEvent e){};


    /**
     * Borrar de manera recursiva los ficheros de un directorio
     * @param dir
     * @throws IOException
     */
    public static void borrarDirectorio(File dir) throws IOException {
        // list() returns null when dir is not a directory or cannot be read; in that case only the
        // final delete of dir itself is attempted.
        String[] files=dir.list();
        if(files!=null && files.length>0) {
            for(int i=0;i<files.length;i++) {
                File subFile=new File(dir,files[i]);
                //borramos subdirectorios
                if(subFile.isDirectory()) {
                    // Subdirectories are emptied first because File.delete only removes empty
                    // directories. The entry itself is deleted on the next line.
                    borrarDirectorio(subFile);
                }
                subFile.delete();
            }
        }
        // The directory is deleted last, after its children. Every delete result is ignored, so
        // entries that cannot be removed remain without an error.
        dir.delete();
    }
}
