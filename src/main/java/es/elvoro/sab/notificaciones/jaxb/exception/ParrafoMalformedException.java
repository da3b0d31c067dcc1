/*
 * Checked exception that Parrafo.getContent throws when its element list holds an object other
 * than Cadena, NuevaLinea or Variable.
 */
package es.elvoro.sab.notificaciones.jaxb.exception;

public class ParrafoMalformedException extends Exception{

	private static final long serialVersionUID = -2570000753833444805L;

	public ParrafoMalformedException() {
		super();
	}

	public ParrafoMalformedException(String message, Throwable cause) {
		super(message, cause);
	}

	public ParrafoMalformedException(String message) {
		super(message);
	}

	public ParrafoMalformedException(Throwable cause) {
		super(cause);
	}

	
}
