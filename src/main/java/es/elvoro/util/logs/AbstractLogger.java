package es.elvoro.util.logs;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * AbstractLogger es una clase abstracta que facilita la utilización de log4j por varias aplicaciones web residentes en una misma máquina virtual Java. 
 *
 * Para poder usar un AbstractLogger, se tiene que implementar el método getNomContext que debe
 * retornar el nombre de la aplicación web.
 * Esto es necesario para poder diferenciar los mensajes de una aplicación a otra.
 * Posteriormente se puede obtener el logger con el método getLogger() y usar las llamadas
 * info, error, fatal, etc.
 *
 * Para facilitar el log de los errores desde los filtros o servlets puede ser necesario
 * definir un filtro con la aplicación. Este filtro podrá hacer acopio de los errores
 * que se produzcan durante el procesamiento de los servlets. Para poder utilizarlo
 * será necesario los siguientes parámetros en el archivo web.xml
 *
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
 */
public abstract class AbstractLogger implements Filter
{
	protected FilterConfig filterConfig=null;
	
	/**
	 * Static, so every subclass instance in the same class loader shares one logger, and the last
	 * filter to initialise wins.
	 */
	protected static Logger logger=null;
	private String nomContext=null;
	
	protected AbstractLogger(){}
	
	
	/**
	 * Obtiene el logger de Apache logging que se está usando en el contexto de la aplicación.
	 * Nota: el parámetro no se usa; la aplicación es la indicada por getNomContext() al inicializar el filtro.
	 * @param nombreAplicacion
	 * @return Logger. Apache Logging logger para la aplicación.
	 */
	public final Logger getLogger(String nombreAplicacion)
	{
		// Null if init failed or has not yet run, so callers must not log before the filter is
		// initialised.
		return logger;
	}
	
	
	/**
	 * Método abstracto que debe obtener el nombre de la aplicación.
	 * @return String. nombre de la aplicación.
	 */
	public abstract String getNomContext();
	
	
	/**
	 * Metodo llamado cuando se crea el filtro. Se usa para inicializar el logger de cada aplicación
	 * a partir de sus datos particulares:<br>
	 * 	<ul>
	 * 	<li>String nomContext=getNomContext()<br>
	 * 		AppSelector selector= new AppSelector(nomContext);<br>
	 * 		LogManager.setRepositorySelector(selector,null);<br>
	 * 		logger = Logger.getLogger (nomContext);<br>
	 * 		que inicializa el logger para la aplicación</li>
	 *  </ul>
	 * @param filterConfig
	 */
	public void init(FilterConfig filterConfig)
	{
		this.filterConfig=filterConfig;
		try
		{
			// Runs after filterConfig is set, because subclasses such as MCULogger read it in
			// getNomContext.
			nomContext=getNomContext();
			AppSelector selector= new AppSelector(nomContext);
			// Replaces the log4j selector for the whole LogManager; the null guard means any later
			// call to replace it is rejected by log4j.
			LogManager.setRepositorySelector(selector,null);
			logger=Logger.getLogger(nomContext);
		}catch(Throwable t)
		{
			// Failures are only printed, so the filter still starts, with logger possibly null.
			t.printStackTrace();
			System.out.println("********\n"+
								"Error inicializando sistema de control de errores en aplicación "+nomContext+".\n"+
								"********\n");
		}
	}
	
	public final void destroy()
	{
		try
		{
			// Swallows errors so a logger that is null or never initialised does not stop removal
			// of the hierarchy below.
			logger.removeAllAppenders();
		}catch(Throwable t){}
		AppSelector.remove(nomContext);
	}
}
