package es.elvoro.client.applet.i18n;

import es.elvoro.client.applet.traza.Traza;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class I18nApplet {
	
	//**************************************************************************
	//ATRIBUTOS (public,protected,private)
	//**************************************************************************
	/** RECURSO contiene la direccion del package que contiene la informacion para internacionalizar */
	private static final String RECURSO = "es.elvoro.client.applet.recursos.i18n";

	//**************************************************************************
	//METODOS
	//**************************************************************************
	/**
	 * Metodo que devuelve la traducci&oacute;n de la clave al idioma establecido. Se siguen los siguientes pasos:
	 * <ol>
	 * <li>Se obtiene el texto que est&aacute; localizado por la clave en el archivo de propiedades del idioma
	 * que se quiera visualizar.</li>
	 * <li>Una vez obtenido el texto se formatea con los par&aacute;metros de entrada.</li>
	 * <li>Se devuelve como resultado el texto formateado.</li>
	 * </ol>
	 * 
	 * @param clave referencia la clave localizada en el archivo de propiedades.
	 * @param parametros referencia los par&aacute;metros de entrada para formatear el texto localizado.
	 * @param locale referencia el idioma.
	 * @return la traduccion de la clave al idioma establecido, o la propia clave si no existe.
	 */
	public static String traducir(String clave, Object[] parametros, Locale locale){
		
		//Se asigna a res la traducción de la clave y el locale
		String res = _traducir(clave, locale);
		
		//Se da formato al texto
		res = ((res != null) ? MessageFormat.format(res, parametros) : clave);
		
		//Se devuelve el resultado
		return res;
	}

	/**
	 * Metodo que devuelve la traducci&oacute;n de la clave al idioma establecido. Se siguen los siguientes pasos:
	 * <ol>
	 * <li>Se obtiene el texto que est&aacute; localizado por la clave en el archivo de propiedades del idioma
	 * que se quiera visualizar.</li>
	 * <li>Se devuelve como resultado el texto.</li>
	 * </ol>
	 * 
	 * @param clave referencia la clave localizada en el archivo de propiedades.
	 * @param locale referencia el idioma.
	 * @return la traduccion de la clave al idioma establecido, o la propia clave si no existe.
	 */
	public static String traducir(String clave, Locale locale){
		
		//Se asigna a res la traducción de la clave y el locale
		String res = _traducir(clave, locale);
		
		//Se devuelve el resultado
		return ((res != null) ? res : clave);		
	}
	
	/**
	 * Returns null rather than throwing when the key is missing, so the public methods can fall
	 * back to the key itself.
	 */
	private static String _traducir(String clave, Locale locale){
		
		//Inicializar la instancia de ResourceBundle
		ResourceBundle config = null;
		
		//Comprobar si no es null el locale
		if (locale!=null){
			
			//Asignar a config
			config = ResourceBundle.getBundle(RECURSO,locale);
			
		} else {		
			
			//Si el locale es null, se recupera el RESOURCE BUNDLE por defecto
			config = ResourceBundle.getBundle(RECURSO);
		}
		
		// Inicializar el resultado
		String res = null;
		
		//Se recupera el texto localizado mediante la clave
		try{
			// getString throws MissingResourceException for an unknown key; the catch below leaves
			// res as null.
			res = (config != null ? config.getString(clave) : null);
			if(Traza.isDepurarOn()){
				Traza.depurar(I18nApplet.class, new StringBuilder("_traducir locale => ").append(locale).toString());
				Traza.depurar(I18nApplet.class, new StringBuilder("_traducir clave => ").append(clave).toString());
				Traza.depurar(I18nApplet.class, new StringBuilder("_traducir resultado => ").append(res).toString());
			}
		}catch(MissingResourceException e){
			// A missing bundle is not caught here; getBundle throws before this try block is
			// reached.
			Traza.depurar(I18nApplet.class, "No existe la clave en el archivo de configuracion");			
		}
		
		return res;
	}
}
