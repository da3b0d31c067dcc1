/*
 * SABIException thrown by Fasesmodelo.getListFasesAccesibles when no phase matches. Its default
 * text says the request is outside the period for submitting documents.
 */
package es.elvoro.sabi.exception;

public class FaseNoEncontradaException extends SABIException {

	public FaseNoEncontradaException(String message) {
		super(message);
	}
	public FaseNoEncontradaException() {
		super("Su solicitud no se encuentra en plazo para la aportacion de documentacion.");
	}

}
