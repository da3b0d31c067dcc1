/*
 * SABIException whose no-argument form uses a fixed "state not found" message.
 */
package es.elvoro.sabi.exception;

public class EstadoMsgNoEncontradoException extends SABIException {

	public EstadoMsgNoEncontradoException(String message) {
		super(message);
	}

	public EstadoMsgNoEncontradoException() {
		super("Estado no encontrado.");
	}	

}
