/*
 * Checked SABIException that carries only the message the caller gives.
 */
package es.elvoro.sabi.exception;

public class CarpetaExistenteException extends SABIException {

	public CarpetaExistenteException(String message) {
		super(message);
	}
	
}
