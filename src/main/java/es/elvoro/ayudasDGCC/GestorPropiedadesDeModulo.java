/*
 * Loads conf_componentes.properties from the classpath once, into a single lazily created
 * instance, and answers key lookups from it.
 */
package es.elvoro.ayudasDGCC;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.xml.rpc.ServiceException;

public class GestorPropiedadesDeModulo {
  private static final String configName = "/conf_componentes.properties";

  private Properties propiedades = new Properties();
  private static GestorPropiedadesDeModulo instance = null;

  private GestorPropiedadesDeModulo() throws Exception, ServiceException {
    try{
      // getResource returns null when the file is missing, so openStream raises
      // NullPointerException, which is reported as not accessible; any other load failure is
      // reported as not valid.
      URL configURL = GestorPropiedadesDeModulo.class.getResource(configName);
      InputStream inputStream = configURL.openStream();
      try {
        propiedades.load(inputStream);
      } finally {
        inputStream.close();
      }
    }
    catch(NullPointerException e){
      throw new ServiceException("ERROR: FICHERO DE CONFIGURACIÓN NO ACCESIBLE");
    }
    catch (Exception ce) {
      throw new ServiceException("ERROR: FICHERO DE CONFIGURACIÓN NO VALIDO");
    }
  }

  public static GestorPropiedadesDeModulo getInstance() throws Exception {
     if (instance == null) {
       instance = new GestorPropiedadesDeModulo();
     }
     return instance;
  }

  public String leerPropiedad(String propiedad) {
    // Returns null for a key absent from the file.
    return propiedades.getProperty(propiedad);
  }



}
