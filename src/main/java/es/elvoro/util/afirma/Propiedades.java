/*
 * Loads the service endpoint URL, the application id and the path of a test request file from the
 * classpath resource /config.properties into public static fields, once, when the class is first
 * initialized.
 */
package es.elvoro.util.afirma;

import java.io.InputStream;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class Propiedades {

	/**
	 * URL
	 */
	public static String URLAFIRMA=null;
	
	/**
	 * ID DE LA APLICACION
	 */
	public static String IDAPLICACION=null;

	/**
	 * FICHERO CON LA PETICION DE PRUEBA (TestValidar)
	 */
	public static String PETICIONPRUEBA=null;
	
	
	static {
		InputStream is = null;
		try {
			is = Propiedades.class.getResourceAsStream("/config.properties");
			ResourceBundle rb = new PropertyResourceBundle(is);
			URLAFIRMA = rb.getString("urlAFirma");
			IDAPLICACION = rb.getString("idAplicacion");
			PETICIONPRUEBA = rb.getString("peticionPrueba");
		} catch (Throwable t) {
			// Any failure while reading, such as a missing key, aborts class initialization here,
			// so code that reads these fields fails instead of seeing nulls.
			throw new RuntimeException("Error inicializando propiedades de @Firma",t);
		} finally {
			try {
				is.close();
			} catch (Throwable ex) {}
		}
	}
	
	
		
}
