package es.elvoro.util.xml;

/**
 * Objeto que sabe serializarse a XML.
 */
public interface XMLSerializable {

	public String toXML() throws XMLSerializableException;

}
