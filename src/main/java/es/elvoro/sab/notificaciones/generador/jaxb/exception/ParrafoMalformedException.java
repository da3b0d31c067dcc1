/*
 * Checked exception that Parrafo.getContent throws when its content list holds an object that is
 * not a Cadena, NuevaLinea or Variable.
 */
package es.elvoro.sab.notificaciones.generador.jaxb.exception;

public class ParrafoMalformedException extends Exception {

	private static final long serialVersionUID = -2570000753833444805L;

	public ParrafoMalformedException() {
		super();
	}
	public ParrafoMalformedException(String message, Throwable cause){
		super(message, cause);
	}
	public ParrafoMalformedException(String message){
		super(message);
	}
	public ParrafoMalformedException(Throwable cause){
		super(cause);
	}
}
