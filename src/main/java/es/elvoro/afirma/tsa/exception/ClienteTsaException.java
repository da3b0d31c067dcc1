/*
 * Checked exception holding only a message, which the timestamp client throws to report its
 * failures.
 */
package es.elvoro.afirma.tsa.exception;

public class ClienteTsaException extends Exception {

	public ClienteTsaException(String msg) {
		super(msg);
	}
	
}
