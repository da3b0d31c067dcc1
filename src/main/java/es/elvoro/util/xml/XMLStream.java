package es.elvoro.util.xml;

import com.thoughtworks.xstream.XStream;

/**
 * Clase padre para aquellos objetos que se quieran serializar a objectos XML.
 * 
 */
public abstract class XMLStream implements XMLSerializable {

	/**
	 * Each call asks the subclass for a fresh or shared XStream, so aliases and converters
	 * configured there decide the XML produced.
	 */
	public String toXML() throws XMLSerializableException {
		XStream stream = obtainXStream();
		return stream.toXML(this);
	}

	/**
	 * Procura conseguir un XStream para realizar la serializacion del objeto a
	 * XML.
	 * 
	 * @return XStream necesario para serializar el objeto a XML.
	 */
	public abstract XStream obtainXStream();

}
