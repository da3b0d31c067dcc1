/*
 * Servlet listener that, when the web application starts, creates a scratch directory named tmp
 * under the application's root and hands its path to Propiedades, and deletes that directory tree
 * when the application stops. The path lives in a static field shared by both callbacks, so
 * deletion targets whatever start-up computed. Of the listener interfaces it implements, only the
 * two context callbacks do any work; every other callback is empty.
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

	public class Observador implements 
		ServletContextListener,
		ServletContextAttributeListener,
		HttpSessionListener,
		HttpSessionAttributeListener,
		ServletRequestListener,
		ServletRequestAttributeListener {
	
	/**
	 * Null until contextInitialized succeeds in building the path.
	 */
	private static String repositorio;
		
	public void contextInitialized(ServletContextEvent e){
		try {
			// Without a real path (packed archive) the container's temp dir for this context is used.
			// A real path such as "/srv/app/" gives "/srv/app//tmp", which File accepts.
			String raiz = e.getServletContext().getRealPath("/");
			if (raiz == null) {
				raiz = ((File) e.getServletContext().getAttribute("javax.servlet.context.tempdir")).getAbsolutePath();
			}
			repositorio = new StringBuilder(String.valueOf(raiz)).append("/tmp").toString();
			File dir=new File(repositorio);
			if ( ! dir.exists() ){
				dir.mkdirs();
			}
			Propiedades.setRepositorio(repositorio);
		} catch ( Throwable t ){
			// Any start-up failure is only logged, so deployment continues; if logging itself
			// throws a NullPointerException, both stack traces go to standard error instead.
			try {
				MCULogger.log("ALERT!! No se ha inicializado correctamente el repositorio de ficheros. " +
					"Es posible que la aplicación no funcione correctamente.",t);
			} catch ( NullPointerException npe ){
				t.printStackTrace();
				npe.printStackTrace();
			}

		}
	}
	
	public void contextDestroyed(ServletContextEvent evt){
		try {
			// If start-up never set the path, this constructor throws and the catch below logs it.
			File dir=new File(repositorio);
			if (dir.exists()){
				borrarDirectorio(dir);
			}
		} catch (Throwable ignorar){
			MCULogger.log("\n\tError eliminando el contexto",ignorar);
		}
	}
	
	public void attributeAdded(ServletContextAttributeEvent evt){ }
	public void attributeRemoved(ServletContextAttributeEvent evt){ }
	public void attributeReplaced(ServletContextAttributeEvent evt){ }	
	public void sessionCreated(HttpSessionEvent evt){ }
	public void sessionDestroyed(HttpSessionEvent e){ }	
	public void attributeAdded(HttpSessionBindingEvent e){ }
	public void attributeRemoved(HttpSessionBindingEvent e){ }
	public void attributeReplaced(HttpSessionBindingEvent e){ }	
	public void requestInitialized(ServletRequestEvent e){ }
	public void requestDestroyed(ServletRequestEvent e){ }
	public void attributeAdded(ServletRequestAttributeEvent e) { }
	public void attributeRemoved(ServletRequestAttributeEvent e) { }
	public void attributeReplaced(ServletRequestAttributeEvent e) { }

	/**
	 * Deletes a directory tree depth-first: each subdirectory is emptied recursively before its
	 * own delete, because File.delete removes only empty directories. A null listing, as for a
	 * path that is not a directory, skips the loop and just tries to delete dir itself.
	 */
	public static void borrarDirectorio(File dir) throws IOException {	
		// Borramos lo que hay dentro
		File selDir;
		String [] files=dir.list();
		if (files!=null && files.length >0){
			for (int i=0;i<files.length;i++){
				selDir=new File(dir,files[i]);
				if (selDir.isDirectory()){
					Observador.borrarDirectorio(selDir);
				} 
				selDir.delete();
			}
		} 
		// Borramos la carpeta actual		
		dir.delete();
	 }

}
