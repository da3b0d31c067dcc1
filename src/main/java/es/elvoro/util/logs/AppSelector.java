package es.elvoro.util.logs;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.Loader;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.RepositorySelector;
import org.apache.log4j.spi.RootCategory;

/**
 * Es una clase que facilita el uso de log4j por parte de las aplicaciones web.
 * Se trata de una clase que implementa la interfaz RepositorySelector de log4j. La aplicación debe
 * registrarla antes de comenzar a usar el log4j con el método:
 * AppSelector obj=new AppSelector(nombreContexto);<br>
 * LogManager.setRepositorySelector(obj,null);<br>
 * De esta manera todas las llamadas al logger de log4j se realizan a traves de esta RepositorySelector, que
 * mantiene una Hierarchy distinta para cada nombre de contexto.
 * @see org.apache.log4j.spi.RepositorySelector
 * @see org.apache.log4j.LogManager
 */
public class AppSelector implements RepositorySelector
{
	/**
	 * Only used when the context name is null; its FATAL root level suppresses almost all output.
	 */
	private static Hierarchy defaultHierarchy=null;
	private static Map<String,Hierarchy> ht=null;
	private String contextName=null;
	static
	{
		defaultHierarchy=new Hierarchy(new RootCategory(Level.FATAL));
		// Synchronised because filters of several applications can create and remove entries
		// concurrently.
		ht=Collections.synchronizedMap(new HashMap<String,Hierarchy>());
	}
	
	public AppSelector(String name)
	{
		contextName=name;
	}
	
	public final LoggerRepository getLoggerRepository()
	{
		if(contextName==null) return defaultHierarchy;
		// The get-then-put runs under the map's lock, so only one Hierarchy is created per context.
		synchronized(ht){
			Hierarchy h=ht.get(contextName);
			if(h==null){
				// Each new context starts at DEBUG, then takes the program's log4j.properties.
				h= new Hierarchy(new RootCategory(Level.DEBUG));
				new PropertyConfigurator().doConfigure(Loader.getResource("log4j.properties"), h);
				ht.put(contextName,h);
			}
			return h;
		}
	}
	
	/**
	 * Elimina de la caché de Hierarchy el objeto que coincide con el nombre pasado.
	 * @param name nombre del contexto con el que se relaciona la hierarchy
	 * @see org.apache.log4j.spi.LoggerRepository
	 */
	public static final void remove(String name)
	{
		// A later lookup with the same name creates a fresh, empty Hierarchy.
		if(name!=null) ht.remove(name);
	}
}
