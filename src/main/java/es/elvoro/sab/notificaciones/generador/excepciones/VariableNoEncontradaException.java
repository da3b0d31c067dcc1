/*
 * Checked exception that holds the constructor's message in a private field and returns it from
 * getMessage.
 */
package es.elvoro.sab.notificaciones.generador.excepciones;

public class VariableNoEncontradaException extends Exception {
	
	

	private static final long serialVersionUID = 1L;
	private String msg = null;

	public VariableNoEncontradaException(String msg) { 
		this.msg = msg; 
	} 
	@Override  
	public String getMessage() {
		return msg; 
	} 

}
