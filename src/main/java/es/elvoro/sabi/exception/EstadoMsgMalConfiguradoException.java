/*
 * SABIException whose no-argument form uses a fixed "misconfigured state" message.
 */
package es.elvoro.sabi.exception;

public class EstadoMsgMalConfiguradoException extends SABIException {

	public EstadoMsgMalConfiguradoException(String message) {
		super(message);
	}

	public EstadoMsgMalConfiguradoException() {
		super("Estado mal configurado.");
	}	

}
