package es.elvoro.util.xml;

import org.exolab.castor.xml.XMLNaming;

/**
 * Clase que se dedica a suministrar los nombres de los elementos del objeto para que castor pueda crearlo en el XML.
 * El nombre se obtiene quitando el paquete al nombre completo de la clase.
 */

public class CastorNamingSystem extends XMLNaming {
    @Override
	public String createXMLName(Class clazz) {
        String res = clazz.getName();
        // Cuts everything up to and including the last dot. For example,
        // "es.elvoro.Foo" in package "es.elvoro" gives "Foo".
        res = res.substring(res.lastIndexOf('.') + 1);
        return res;
    }

    @Override
	public String toXMLName(String str) {
        return str;
    }
}
