/*
 * Loads settings from /config.properties on the classpath into public static fields when the class
 * is first initialised. It also instantiates the electronic register implementation named by
 * claseRegistroElectronico. Any failure there is wrapped in a RuntimeException, so class
 * initialisation fails with ExceptionInInitializerError. Later uses of the class then get
 * NoClassDefFoundError.
 */
package es.elvoro.ayudasDGCC.jms;

import es.elvoro.registro.electronico.RegistroElectronicoType;

import java.io.InputStream;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.servlet.ServletException;

public class Propiedades {
    /**
     * These defaults survive only when the optional block below fails before reaching the matching
     * key.
     */
    public static String APLICACIONEXT = "Subvenciones de ayudas y becas";
	public static RegistroElectronicoType RegistroElectronico;
	public static String URLINFORMA = null;
	public static String URLMODIFICA = "";
    public static String ESTADO = "";

	static{
		InputStream is = null;
        try {
            is  = Propiedades.class.getResourceAsStream("/config.properties") ;
            ResourceBundle rb = new PropertyResourceBundle(is);
            // The four optional keys share one try. A missing key throws MissingResourceException
            // and skips every key after it; for example, if DIR_INFORMA is missing, URLMODIFICA
            // and ESTADO also keep their defaults.
            try{
                 APLICACIONEXT = rb.getString("APLICACIONEXT");
                 URLINFORMA = rb.getString("DIR_INFORMA");
                 URLMODIFICA = rb.getString("URL_MODIFICACIONES");
                ESTADO = rb.getString("ESTADO");
            } catch( Exception ex ) {}
        	
            // This key sits outside the optional try, so if it is missing getString throws and
            // initialisation fails.
            String claseRegistroElectronico = rb.getString("claseRegistroElectronico");
            
            
            //Obtener el nombre de la clase que maneja el API del registro electrónico
            if(claseRegistroElectronico == null){
                throw new ServletException("Configuración inicial con errores. El parámetro claseRegistroElectronico no existe.");
            }else{
                //Crea una instancia del API del registro electrónico según el nombre de clase obtenido de config.properties
                try{
                    Class clase = Class.forName(claseRegistroElectronico);
                    // The named class needs a public no-argument constructor and must implement
                    // RegistroElectronicoType. Otherwise the error becomes a ServletException and
                    // is then wrapped.
                    RegistroElectronico = (RegistroElectronicoType)clase.newInstance();
                } catch (Exception ex){
                    throw new ServletException("Configuración inicial con errores. " + ex.getMessage());
                }
            }
            
        }catch (Throwable t) {
            throw new RuntimeException("Error inicializando propiedades de RTQueues", t);
        }finally{
        	try{is.close();}catch (Throwable t2){;}
        }

	}
}
