package es.elvoro.util.registro;

import java.io.InputStream;
import java.util.PropertyResourceBundle;

/**
 * Utilidad estática que encapsula la forma de obtener las propiedades de la aplicación de un fichero.
 * Cada propiedad tiene un propósito y un significado concretos.
 * Cuando una propiedad leída del fichero sea referenciada por cualquier clase, se sabrá
 * que dicha propiedad se ha inicializado correctamente.
 */
public final class Propiedades{
	/**
	*Daremos un único valor para el almacén
	*/
	public static String ALMACEN;

	/**
	* Obtendremos si la aplicación se encuentra en modo depuración o no
	*/
	public static Boolean DEBUG;

	/**
	* Obtenemos el password del LDAP
	*/
	public static String PASSWORDLDAPFNMT;

	/**
	* Obtenemos el puerto de conexión del servidor de la FNMT
	*/
	public static Integer PORTLDAPFNMT;

	/**
	* Previsión de URL de resultados por si el request no la devuelve
	*/
	public static String DEFAULTURLRESULTADO;

	/**
	* Obtenemos el servidor de la FNMT
	*/
	public static String SERVERLDAPFNMT;

	/**
	* Obtenemos el usuario del LDAP
	*/
	public static String USERLDAPFNMT;

	/**
	* Obtendremos la dirección del applet
	*/
	public static String DIRAPPLET;

	/**
	* Obtendremos el nombre del DataSource que se define en el ServletContext
	*/
	public static String DATASOURCENAMEFORSERVLETCONTEXT;

	/**
	* Obtendremos el nombre del DataSource que se define en el EJBContext
	*/
	public static String DATASOURCENAMEFOREJBCONTEXT;

	/**
	* Si hay o no un Proxy intermedio
	*/
	public static Boolean URLProxy;

	/**
	* Nombre del host del proxy por el cual atravesaremos las peticiones
	*/
	public static String URLProxyHostName;

	/**
	* Puerto de conexión con el proxy por el cual atravesaremos las peticiones
	*/
	public static Integer URLProxyPort;
	
	/**
	* Dirección URL para la conexión a la autoridad de certificación
	*/
	public static String CAURL;

	/**
	* Dirección URL para la conexión a la autoridad de certificación sin proxy
	*/
	public static String CAURLNoProxy;

	/**
	* Prefijo del nombre con el que se guardan en el almacén los ficheros anexos de un asiento
	*/
	public static String NOMBREFICHERO;

	/**
	* Ruta del repositorio de ficheros; se establece mediante setRepositorio
	*/
	public static String REPOSITORIO;

	static{
		InputStream pstream=null;
		try{
			pstream=Propiedades.class.getClassLoader().getResourceAsStream("configSSL.properties");
			PropertyResourceBundle props = new PropertyResourceBundle(pstream);
			ALMACEN=props.getString("almacen");
			DEBUG=Boolean.valueOf(props.getString("debug"));
			PASSWORDLDAPFNMT=props.getString("passwordLDAP");
			PORTLDAPFNMT=Integer.parseInt(props.getString("portFNMT"));
			DEFAULTURLRESULTADO=props.getString("defaultURLResultado");
			SERVERLDAPFNMT=props.getString("serverFNMT");
			USERLDAPFNMT=props.getString("userLDAP");
			DIRAPPLET=props.getString("dirApplet");
			DATASOURCENAMEFORSERVLETCONTEXT=props.getString("dataSourceNameForServletContext");
			DATASOURCENAMEFOREJBCONTEXT=props.getString("dataSourceNameForEJBContext");
			URLProxy=Boolean.valueOf(props.getString("URLProxy"));
			URLProxyHostName=props.getString("URLProxyHostName");
			URLProxyPort=Integer.parseInt(props.getString("URLProxyPort"));
			CAURL=props.getString("CAURL");
			CAURLNoProxy=props.getString("CAURLNoProxy");
			NOMBREFICHERO=props.getString("nombreFichero");
		}catch(Throwable t){
			if(t instanceof RuntimeException)
				throw (RuntimeException)t;
			else
				throw new RuntimeException("Error inicializando"+Propiedades.class.getName(),t);
		}finally{
			try{
				if(pstream!=null) pstream.close();
			}catch(Throwable t){}
		}
	}

	public Propiedades(){
		throw new RuntimeException("Operacion no permitida");
	}

	public static synchronized void setRepositorio(String repositorio){
		REPOSITORIO=repositorio;
	}


}
