package es.elvoro.util.xml;

import com.thoughtworks.xstream.XStream;

/**
 * Representa la fabrica de los objetos XStream.
 */
public interface XStreamFactory {

	/**
	 * Devuelve el objeto XStream que se usa para convertir entre objetos POJO
	 * y XML.
	 */
	public XStream getXStream();
}
