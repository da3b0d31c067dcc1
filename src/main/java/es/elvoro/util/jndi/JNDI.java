package es.elvoro.util.jndi;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Clase que sirve para interactuar con la parte del servidor de aplicaciones
 * que ofrece su acceso mediante JNDI.
 * Guarda en una cach&eacute; los objetos ya recuperados y permite registrar objetos
 * creando los subcontextos intermedios que falten.
 */
public final class JNDI {
	private InitialContext ic = null;
	private Map<String, Object> cache = null;
	private static JNDI jndi;
	static {
		try {
			jndi = new JNDI();
		} catch (NamingException ne) {
			throw new RuntimeException("Error inicializando entorno JNDI", ne);
		}
	}

	private JNDI() throws NamingException {
	    ic = new InitialContext();
	    cache = Collections.synchronizedMap(new HashMap<String, Object>());
    }

	private Object lookup(String jndiName) throws NamingException {
		Object cachedObj = cache.get(jndiName);
        if (cachedObj == null) {
        	cachedObj = ic.lookup(jndiName);
            cache.put(jndiName, cachedObj);
        }
        return cachedObj;
	}

	private static void setContext(Context ctx, String nomContext) throws NamingException {
		StringTokenizer cad = new StringTokenizer(nomContext, "/");
		for (Enumeration tokens=cad; tokens.hasMoreElements();) {
			String name = (String)tokens.nextElement();
			try {
				ctx = (Context)ctx.lookup(name);
			} catch (NameNotFoundException nnfe) {
				ctx = ctx.createSubcontext(name);
			}
		}
	}

	private void rebind(String name, Object obj) throws NamingException {
		int lastSlash = name.lastIndexOf('/');
		if (lastSlash != -1) {
			String nomContext = name.substring(0, lastSlash);
			setContext(ic, nomContext);
		}
		ic.rebind(name, obj);
		cache.remove(name);
	}

	private void unbind(String name) throws NamingException {
		try {
			ic.unbind(name);
		} finally {
			cache.remove(name);
		}
	}

	/**
	 * Encuentra el atributo (es decir, el contenido del Binding) pasado como parámetro
	 * @param nomvar nombre por el que se almacena en JNDI el atributo deseado
	 * @return Devuelve el valor almacenada en el enlace (cadena)
	 */
	public static String getString(String nomvar) throws NamingException {
		return (String)jndi.lookup(nomvar);
	}

	/**
	 * Devuelve el atributo de configuración (binding) pasado como parámetro,
	 * buscándolo en el contexto JNDI de environment (inicia por "java:comp/env/")
	 * @param nomvar nombre en JNDI de la entrada a buscar (sin java:comp/env/)
	 * @return Devuelve como cadena el contenido encontrado
	 */
	public static String getJNDI(String nomvar) throws NamingException {
		return getString("java:comp/env/" + nomvar);
	}
	
	/**
	 * Devuelve el DataSource registrado en el contexto JNDI de environment
	 * (inicia por "java:comp/env/")
	 * @param dataSourceName nombre de la entrada JNDI (sin java:comp/env/)
	 * @return el DataSource encontrado
	 */
	public static DataSource getDataSource(String dataSourceName) throws NamingException {
		return (DataSource)new JNDI().lookup("java:comp/env/"+dataSourceName);
	}

	/**
	 * Devuelve el DataSource registrado con el nombre JNDI de jboss (inicia por "java:/")
	 * @param dataSourcename nombre de la entrada JNDI (sin java:/)
	 * @return el DataSource encontrado
	 */
	public static DataSource getDataSourceJBOSS(String dataSourcename) throws NamingException {
		return (DataSource)jndi.lookup("java:/"+dataSourcename);
	}

	/**
	 * Mete un objeto en el <i>Enterprise Namming Context</i> de Java con nombre <i>name</i>
	 * @param name nombre con el que se registra el objeto 
	 * @param o objeto cualquiera a almacenar en JNDI
	 */
	public static void setObject(String name, Object o) throws NamingException {
		jndi.rebind(name, o);
	}

	/**
	 * Encuentra un objeto en el contexto JNDI, es decir el contenido del Binding localizado
	 * @param name nombre por el que se almacena en JNDI el objeto
	 * @return devuelve el objeto recuperado
	 */
	public static Object getObject(String name) throws NamingException {
		return jndi.lookup(name);
	}

	/**
	 * Quitar del contexto de JNDI
	 * @param name nombre por el que se almacena en JNDI el objeto
	 */
	public static void unBind(String name) throws NamingException {
		jndi.unbind(name);
	}


}
