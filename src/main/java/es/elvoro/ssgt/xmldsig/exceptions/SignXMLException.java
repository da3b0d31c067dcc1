package es.elvoro.ssgt.xmldsig.exceptions;

/**
 * Excepcion que se lanza cuando falla la firma o la validacion de una firma XML.
 */
public class SignXMLException extends Exception {

	public SignXMLException(String message) {
		super(message);
	}

	public SignXMLException(Throwable cause) {
		super(cause);
	}
}
