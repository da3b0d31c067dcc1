package es.elvoro.util.xml;

import java.io.StringWriter;

import org.exolab.castor.xml.Marshaller;

/**
 * Implementa las funciones relacionadas con el paso a XML utilizando para ello Castor
 */
public abstract class XMLCastor implements XMLSerializable {
    /**
     * Constructor
     */
    public XMLCastor() {
    }
    
    /**
     * Implementa los XML gracias a castor
     * @return la cadena en formato xml
     * @exception XMLSerializableException en caso de error
     */
    @Override
	public String toXML() throws XMLSerializableException {
        try {
			StringWriter sw = new StringWriter();
			Marshaller ms = new Marshaller(sw);
			ms.setEncoding("ISO-8859-1");
			ms.setUseXSITypeAtRoot(true); // indicamos a castor que genere el xsi:type en la raiz.
			ms.marshal(this);
			// Closing a StringWriter has no effect, so its text is still readable afterwards.
			sw.close();
			return sw.toString();
		} catch (Throwable t) {
			// Any Throwable, Errors included, is rethrown as XMLSerializableException carrying
			// only the original's toString text.
			throw new XMLSerializableException(new StringBuilder("Error al transformar el objeto en XML : ").append(t.toString()).toString());
		}

    }
}
