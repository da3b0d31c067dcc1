package es.elvoro.util.logs;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.naming.NamingException;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import org.apache.log4j.HTMLLayout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/**
 * MCULogger es un filtro que facilita la utilización de log4j por varias aplicaciones web residentes en una misma máquina virtual Java. 
 *
 * Pueden usarse los métodos estáticos log y msg, o bien obtener el logger con el método
 * getLogger() y usar las llamadas info, error, fatal, etc.
 *
 * Para facilitar el log de los errores desde los filtros o servlets puede ser necesario
 * definir un filtro con la aplicación. Este filtro podrá hacer acopio de los errores
 * que se produzcan durante el procesamiento de los servlets.
 *
 * Para poder utilizarlo
 * será necesario los siguientes parámetros en el archivo web.xml
 *
 *<pre>
* <filter>
*       <filter-name>logger</filter-name>
*          <filter-class>es.elvoro.util.logs.MCULogger</filter-class>
*          <init-param>
*                   <param-name>fileLog</param-name>
*               <param-value>d:\homeJSP\test\logs\index.html</param-value>
*            </init-param>
*            <init-param>
*                   <param-name>delay</param-name>
*               <param-value>1000</param-value>
*            </init-param>
 * 			  <init-param>
 *                   <param-name>errorPage</param-name>
 *               <param-value>/errorPage.jsp</param-value>
 *            </init-param>
* </filter>
*</pre>
*
* Todoas lo parámetros son opcionales.
* fileLog es el archivo donde se quiere que se logueen los errores. Por defecto es <base>\logs\index.html (ver init). 
 *
* delay es el intervalo de tiempo durante el cual no se vuelve a loguear el mismo error. Por defecto es 300000 (5 minutos)
 *
 * errorPage es la página donde se redirecciona el usuario si se produce algún error.
 *
 * La clase MCULogger es un filtro muy sencillo que hace una cosa además de loguear los errores, de ahí se filtra los
 * errores con el parámetro delay. De aquí se entresaca otro problema, que si se estan filtrando los errores, cualquiera
 * puede verse influenciado por el error de otro.
 *
 * Para el resto de caracteristicas, consultar la clase virtual de donde hereda: AbstractLogger.
 * @see AbstractLogger
 */
public class MCULogger extends AbstractLogger
{
	/**
	 * Static, so one configured page is shared by every MCULogger instance in the class loader.
	 */
	private static String errorPage=null;
	private Throwable lastError=null;
	/**
	 * Shared across requests without synchronisation, so concurrent failures may overwrite each
	 * other's state.
	 */
	private long lastErrorTime=System.currentTimeMillis();
	private long delay=300000; // 5 minutos
	private String nomApli=null;
	
	public MCULogger(){}
	
	public String getNomContext()
	{
		// El nombre de la aplicación es el último directorio de la ruta real, sin extensión .war/.ear
		final String fileSeparator=System.getProperty("file.separator");
		final ServletContext context=filterConfig.getServletContext();
		final String ruta=context.getRealPath("/");
		// Drops the trailing separator that getRealPath("/") may end with; e.g.
		// "/srv/app.war/" gives "app". A null real path, as in unexpanded archives, throws here.
		String tmp=ruta.endsWith(fileSeparator)?ruta.substring(0,ruta.length()-1):ruta;
		tmp=tmp.substring(tmp.lastIndexOf(fileSeparator)+1);
		tmp=(tmp.endsWith(".war") || tmp.endsWith(".ear"))?tmp.substring(0,tmp.length()-4):tmp;
		return tmp;
	}
	
	public void doFilter(ServletRequest request,ServletResponse response,FilterChain chain) throws IOException,ServletException
	{
		long time=System.currentTimeMillis();
		HttpServletResponse httpResponse=(HttpServletResponse)response;
		try
		{
			chain.doFilter(request,response);
		}catch(Throwable t)
		{
			System.out.println("ERROR DESCONOCIDO\n---------"+t.getMessage());
			t.printStackTrace(System.out);
			// A different final cause is always logged; the same one only after delay milliseconds
			// since the last failure.
			if(!erroresIguales(lastError,t)) sendProcessingError(t);
			else if(lastErrorTime+delay<time) sendProcessingError(t);
			// Stores the unwrapped cause, because erroresIguales compares its class with the final
			// cause of the next error.
			lastError=getFinalError(t);
			lastErrorTime=time;
			// The exception is not rethrown; the client only sees the redirect, and this fails if
			// the response is already committed.
			httpResponse.sendRedirect(getErrorPage(t));
		}
	}
	
	public FilterConfig getFilterConfig()
	{
		return this.filterConfig;
	}
	
	public void init(FilterConfig filterConfig)
	{
		super.init(filterConfig);
		nomApli=getNomContext();
		try
		{
			String fileLog=this.filterConfig.getInitParameter("fileLog");
			final ServletContext context=this.filterConfig.getServletContext();
			final String ruta=context.getRealPath("/");
			// The default is relative to the web application's real path.
			fileLog=(fileLog==null)?new File(ruta,"logs/index.html").getPath():fileLog;
			
			String retardo=this.filterConfig.getInitParameter("delay");
			if(retardo!=null)
			{
				try
				{
					delay=Long.parseLong(retardo);
				}catch(Throwable t)
				{
					// A non-numeric delay falls back to the 5-minute default instead of stopping
					// initialisation.
					delay=300000;
				}
			}
			
			HTMLLayout htmlLayout=new HTMLLayout();
			String pattern= "Milliseconds since program start: %r %n";
			pattern= pattern + "Classname of caller: %C %n";
			pattern= pattern + "Date in ISO8601 format: %d{ISO8601} %n";
			pattern= pattern + "Location of log event: %l %n";
			pattern= pattern + "Message: %m %n %n";
			// This PatternLayout is built but never attached; the appender uses htmlLayout.
			PatternLayout patLayout= new PatternLayout(pattern);
			htmlLayout.setTitle("Mensajes de error de la aplicación "+nomApli);
			RollingFileAppender rolling=new RollingFileAppender(htmlLayout,(((fileLog==null))?(ruta+"logs/index.html"):fileLog));
			// Keeps at most the current file plus two backups of 512 KB, about 1.5 MB in total.
			rolling.setMaxFileSize("512KB");
			rolling.setMaxBackupIndex(2);
			rolling.setThreshold(Level.ALL);
			rolling.setName("ROLLING"+nomApli);
			rolling.activateOptions();
			// Adding to the shared static logger; each init call adds another appender.
			logger.addAppender(rolling);
			try // Asignacion de la página de error individual
			{
				errorPage=this.filterConfig.getInitParameter("errorPage");
				if(errorPage==null || errorPage.length()<1) throw new NullPointerException();
			}catch(Throwable t)
			{
				// Any missing or empty errorPage parameter uses this fixed address.
				errorPage="http://www.portal.example/exception.html";
			}
		}catch(Throwable t)
		{
			t.printStackTrace();
			System.out.println("********\n"+
								"Error inicializando MCULogger.\n"+
								"********\n");
			// Sin la página de error la redirección de doFilter fallaría.
			errorPage=this.filterConfig.getInitParameter("errorPage");
			if(errorPage==null || errorPage.length()<1) errorPage="http://www.portal.example/exception.html";
		}
	}
	
	public String toString()
	{
		if(filterConfig==null) return "enter()";
		final StringBuffer sb=new StringBuffer("enter(");
		sb.append(filterConfig);
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * Retorna la página de error a la que se redirige al usuario.
	 * Las subclases pueden redefinirlo para seleccionar una página en función del error
	 * y por lo tanto ofrecer al usuario una página de error con información relativa a qué ha sucedido.
	 * @return String - Nombre de la página de recurso de error.
	 */
	protected String getErrorPage(Throwable t)
	{
		return errorPage;
	}
	
	/**
	 * Loguea el error junto con la cadena de errores que lo originaron.
	 */
	private void sendProcessingError(Throwable t)
	{
		final ArrayList<Throwable> pila1=new ArrayList<Throwable>(1);
		pila1.add(t);
		
		// Follows only ServletException, NamingException and SQLException causes; the JspException
		// and getCause branches cannot be reached, because a chain step runs only for those three
		// types.
		while(t!=null && (t instanceof ServletException
						|| t instanceof NamingException
						|| t instanceof SQLException))
		{
			Throwable ant=null;
			if(t instanceof ServletException) ant=((ServletException)t).getRootCause();
			else if(t instanceof NamingException) ant=((NamingException)t).getRootCause();
			else if(t instanceof SQLException) ant=((SQLException)t).getNextException();
			else if(t instanceof JspException) ant=((JspException)t).getRootCause();
			else ant=t.getCause();
			t=ant;
			if(ant!=null) pila1.add(t);
		}
		
		// Logged in full each time, with one entry per step of the chain.
		logger.fatal("Nuevos errores en la aplicación "+nomApli);
		int i=0;
		for(Iterator<Throwable> it=pila1.iterator(); it.hasNext() ;)
		{
			Throwable act=it.next();
			logger.error("Paso "+(++i)+": "+act.getMessage(),act);
		}
		logger.fatal("Fin nuevos errores");
	}
	
	public static void log(final String msg)
	{
		logger.info(msg);
	}
	public static void log(final Throwable t)
	{
		// Throws NullPointerException if the filter never initialised the static logger.
		logger.info(t);
		printStackTrace(t);
	}
	public static void log(final String msg,final Throwable t)
	{
		logger.info(msg,t);
		printStackTrace(t);
	}
	
	private static boolean erroresIguales(Throwable t1,Throwable t2)
	{
		// A first error, with no previous one, never counts as a repeat.
		if(t1==null || t2==null) return false;
		Throwable t=getFinalError(t2);
		// Equality is by class name only, so two different messages of the same class are treated
		// as the same error.
		return t.getClass().getName().equals(t1.getClass().getName());
	}
	
	private static Throwable getFinalError(Throwable ini)
	{
		Throwable ant=null;
		Throwable t=ini;
		// Unlike the other walks, this one also unwraps RuntimeException through getCause,
		// returning the last wrapper before a non-matching or null cause.
		while(t!=null && (t instanceof ServletException
						|| t instanceof NamingException
						|| t instanceof SQLException
						|| t instanceof RuntimeException))
		{
			ant=t;
			if(t instanceof ServletException) t=((ServletException)t).getRootCause();
			else if(t instanceof NamingException) t=((NamingException)t).getRootCause();
			else if(t instanceof SQLException) t=((SQLException)t).getNextException();
			else if(t instanceof JspException) t=((JspException)t).getRootCause();
			else t=t.getCause();
		}
		// If ini itself is not one of the unwrapped types, it is returned unchanged.
		return (ant==null)?ini:ant;
	}
	
	/**
	 * Loguea el mensaje con nivel fatal.
	 * @param msg
	 */
	public static void msg(String msg)
	{
		logger.fatal(msg);
	}
	public static void msg(final Throwable t)
	{
		logger.fatal(t);
		printStackTrace(t);
	}
	public static void msg(final String msg,final Throwable t)
	{
		logger.fatal(msg,t);
		printStackTrace(t);
	}

	/**
	 * Logs the chain to the logger at error level, not to standard output despite its name.
	 */
	private static void printStackTrace(final Throwable t)
	{
		final ArrayList<Throwable> pila1=new ArrayList<Throwable>(1);
		pila1.add(t);
		Throwable ti=t;
		while(ti!=null && (ti instanceof ServletException
						|| ti instanceof NamingException
						|| ti instanceof SQLException))
		{
			Throwable ant=null;
			if(ti instanceof ServletException) ant=((ServletException)ti).getRootCause();
			else if(ti instanceof NamingException) ant=((NamingException)ti).getRootCause();
			else if(ti instanceof SQLException) ant=((SQLException)ti).getNextException();
			else if(ti instanceof JspException) ant=((JspException)ti).getRootCause();
			else ant=ti.getCause();
			ti=ant;
			if(ant!=null) pila1.add(ti);
		}
		int i=0;
		for(Iterator<Throwable> it=pila1.iterator(); it.hasNext() ;)
		{
			Throwable act=it.next();
			logger.error("Paso "+(++i)+": "+act.getMessage(),act);
		}	
	}
}
