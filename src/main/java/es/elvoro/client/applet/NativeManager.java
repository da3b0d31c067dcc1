/*
 * Picks the browser-specific signing implementation from the applet parameter
 * Firma.PARAM_NAVEGADOR_SOPORTADO. The value is trimmed and parsed as an integer: 1 selects
 * WindowsPlugin, 2 selects FirefoxPlugin and 3 selects MacOSPlugin. Each plugin is built from the
 * parent applet's SERIALNUMBER and issuerDN and the shared Firma.config. Any other outcome ends in
 * ClientException, so a caller never receives null.
 */
package es.elvoro.client.applet;

import es.elvoro.client.applet.firmaDigital.FirefoxPlugin;
import es.elvoro.client.applet.firmaDigital.MacOSPlugin;
import es.elvoro.client.applet.firmaDigital.WindowsPlugin;
import es.elvoro.client.applet.traza.Traza;

/*
 * Clase abstracta nativeManager 
 * Sirve para obtener la funcionalidad firma para
 * cada uno de los navegadores.
 */
public abstract class NativeManager {
	/**
	 * Static factory; the class declares no instance members.
	 */
	public static NativeMethods getInstance(final Firma _parent) throws ClientException{
		
		Integer navegadorSoportadoInt = null;
		
		// Se obtine el navegador sobre el que funciona el applet.
		// para crear su logica de firma
		final String navegadorSoportado = _parent.getParameter(Firma.PARAM_NAVEGADOR_SOPORTADO);
		
		if (Traza.isDepurarOn()){
			Traza.depurar(NativeManager.class, " getInstance() navegadorSoportado => " + navegadorSoportado);
		}
		
		try {
			if (navegadorSoportado != null){
				// " 2 " parses to 2; a non-numeric value such as "abc" throws here, is logged
				// below, and leaves the variable null.
				navegadorSoportadoInt = new Integer(navegadorSoportado.trim());
			}
		} catch (Exception e) {
			Traza.error(NativeManager.class, "Error al obtener el navegador Soportado, navegadorSoportado => " + navegadorSoportado );
			Traza.excepcion(NativeManager.class, e);
		}
		
		
		// A missing parameter and a value that failed to parse both arrive here as null.
		if (navegadorSoportadoInt == null) {
			throw new ClientException("Sistema no soportado, no se a podido obtener los datos del navegador");
		}
		
		if (navegadorSoportadoInt.intValue() == 1){
			if (Traza.isDepurarOn()){
				Traza.depurar(NativeManager.class, " getInstance() es Internet Explorer");
			}
			
			return WindowsPlugin.getInstance(_parent.SERIALNUMBER, _parent.issuerDN, Firma.config);
		}  
		else if (navegadorSoportadoInt.intValue() == 2){
			if (Traza.isDepurarOn()){
				Traza.depurar(NativeManager.class, " getInstance() es firefox");
			}
			
			return FirefoxPlugin.getInstance(_parent.SERIALNUMBER, _parent.issuerDN, Firma.config);
		} else if (navegadorSoportadoInt.intValue() == 3){
			if (Traza.isDepurarOn()){
				Traza.depurar(NativeManager.class, " getInstance() es MacOS");
			}
			
			return MacOSPlugin.getInstance(_parent.SERIALNUMBER, _parent.issuerDN, Firma.config);
		} else {
			// Reached by values that parse but are not 1, 2 or 3, such as "0" or "4".
			Traza.error(NativeManager.class, "Error al obtener el navegador Soportado, navegadorSoportado => " + navegadorSoportado );
			throw new ClientException("Sistema no soportado");
		}
		
	}
}
