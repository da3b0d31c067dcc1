package es.elvoro.util.xml;

/**
 * Excepcion que se lanza cuando se produce algun error durante el proceso 
 * de serializacion o deserializacion.
 */
public class XMLSerializableException extends Exception
{
	/**
	 * Only a message is kept; no cause is chained.
	 */
	public XMLSerializableException(String message)
	{
		super(message);
	}
}
