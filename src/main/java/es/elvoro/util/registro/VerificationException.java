package es.elvoro.util.registro;

/**
 * Excepción que se propaga cuando se produce cualquier fallo en el intercambio
 * de ficheros entre ciudadano y servidor.
 */
public class VerificationException extends Exception{
	public VerificationException(){
		super();
	}
	public VerificationException(String msg){
		super(msg);
	}
	public VerificationException(Throwable t){
		super(t);
	}
	public VerificationException(String msg,Throwable t){
		super(msg,t);
	}
}
