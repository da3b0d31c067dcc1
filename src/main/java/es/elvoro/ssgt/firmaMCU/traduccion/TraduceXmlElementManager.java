/*
 * Looks up field descriptions by locale: traducir prefixes the text with "formularioCC" and reads
 * that key from the "descripcionCampos" bundle that obtener supplies. Bundles are cached per
 * requested locale in a shared static map that is created lazily and dropped by inicializa. A
 * missing or blank entry gives null rather than an exception.
 */
package es.elvoro.ssgt.firmaMCU.traduccion;

import es.elvoro.client.applet.traza.Traza;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TraduceXmlElementManager {

  private static HashMap<Locale,ResourceBundle> traducciones= null;
  
  public static String traducir(String texto, Locale locale){
	  if(Traza.isTrazaOn())  Traza.traza(TraduceXmlElementManager.class, "Obtenemos el locale "+locale);
	  // Sits outside the try, so a MissingResourceException from loading the bundle reaches the
	  // caller.
	  ResourceBundle props = obtener(locale);
	  if(Traza.isTrazaOn())  Traza.traza(TraduceXmlElementManager.class, "Obtenemos el fichero de locale "+props);

	  String traduccion = null;
	  try{
		  // For texto "Nombre" the key read is "formularioCCNombre".
		  traduccion =props.getString("formularioCC"+texto);
	  }catch (MissingResourceException mre) {
			if(Traza.isTrazaOn())  Traza.traza(TraduceXmlElementManager.class, "No existe "+texto);
	        return null;
	  }
	  
	  // A blank value is treated like a missing key and also returns null.
	  if(traduccion == null || traduccion.trim().equals("")){
			if(Traza.isTrazaOn())  Traza.traza(TraduceXmlElementManager.class, "No existe "+texto);
		  return null;		  
	  }
	  return traduccion;
  }
  
  
  
  
  private static ResourceBundle obtener(Locale locale) {
	  
	Traza.traza(TraduceXmlElementManager.class, "Recuperamos traduLocale");
	  
	if (traducciones == null) traducciones = new HashMap<Locale, ResourceBundle>();
	  	  
	ResourceBundle traduLocale = traducciones.get(locale);
	if(traduLocale == null){

		  Traza.traza(TraduceXmlElementManager.class, "No existe traduLocale");

		ResourceBundle props = ResourceBundle.getBundle("es.elvoro.ssgt.firmaMCU.traduccion.descripcionCampos", locale);

		// A locale bundle with no keys is replaced by the bundle for the default locale.
		if (props == null || props.getKeys() == null || !props.getKeys().hasMoreElements()){
			Traza.traza(TraduceXmlElementManager.class, "No existe props");
			props = ResourceBundle.getBundle("es.elvoro.ssgt.firmaMCU.traduccion.descripcionCampos");			
		}
		// The fallback is cached under the requested locale, so later calls for it skip the load.
		traducciones.put(locale, props);
		
		traduLocale = traducciones.get(locale);
		}
   	return traduLocale;
  }

  public static void inicializa(){
	  // Drops every cached bundle; the next obtener call rebuilds the map.
	  traducciones= null;
  }
}
