package es.elvoro.ssgt.xmldsig.exceptions;

/**
 * Excepcion que se lanza cuando el XML no tiene la forma esperada.
 */
public class XMLException extends Exception {

	public XMLException(String message) {
		super(message);
	}
}
