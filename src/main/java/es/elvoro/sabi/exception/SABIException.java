/*
 * Checked base exception for this application's errors, with or without a message.
 */
package es.elvoro.sabi.exception;

public class SABIException extends Exception {

	public SABIException(String message) {
		super(message);
	}

	public SABIException() {
		super();
	}
	
}
