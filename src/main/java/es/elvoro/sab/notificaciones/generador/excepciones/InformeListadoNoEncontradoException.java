/*
 * Checked exception whose getMessage returns the text stored by the constructor, not the
 * superclass message.
 */
package es.elvoro.sab.notificaciones.generador.excepciones;

public class InformeListadoNoEncontradoException extends Exception {
	
	

	private static final long serialVersionUID = 1L;
	private String msg = null;

	public InformeListadoNoEncontradoException(String msg) { 
		this.msg = msg; 
	} 
	@Override  
	public String getMessage() {
		return msg; 
	} 

}
