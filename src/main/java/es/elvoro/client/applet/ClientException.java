package es.elvoro.client.applet;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ClientException
	extends Exception
{

	private static final long serialVersionUID = 2155569316941184708L;
	/**
	 * Holds the wrapped exception in a field of this class; getCause() returns this field, not the
	 * cause kept by Throwable.
	 */
	private Throwable cause = null;

	/**
	 * Constructor por defecto
	 *
	 */
	public ClientException() {
	}

	/**
	 * Constructor con el mensaje de error
	 * 
	 * @param msg mensaje de error (String)
	 */
	public ClientException(String msg) {
		super(msg);
	}

	/**
	 * Constructor con la excepcion que la dispara
	 * 
	 * @param t excepcion que se encapsula (Throwable)
	 */
	public ClientException(Throwable t) {
		// Unlike the standard Throwable constructor, the message is always the cause's toString(),
		// and a null t throws NullPointerException here before the cause is stored.
		super(t.toString());
		cause = t;
	}

	/**
	 * Constructor con el mensaje de error y la excepcion que la dispara
	 * 
	 * @param msg mensaje de error (String)
	 * @param t excepcion que se encapsula (Throwable)
	 */
	public ClientException(String msg, Throwable t) {
		super(msg);
		cause = t;
	}

	/**
	 * Devuelve la excepcion que lo disparo
	 * 
	 @return Throwable
	 */
	public Throwable getCause() {
		return cause;
	}

	/**
	*  Escribe la traza a System.out pero tambien la de la causa que lo provoco
	*/
	public void printStackTrace() {
		// The no-argument version writes to System.out, not System.err.
		printStackTrace(System.out);
	}
	
	/**
	*  Escribe la traza en el PrintStream pero tambien la de la causa que lo provoco
	* @param s
	*/
	public void printStackTrace(PrintStream s) {
		super.printStackTrace(s);
		// The cause's trace is printed in full after this exception's own trace, separated by a
		// "Causado por" header.
		if (cause != null) {
			s.println("\nCausado por : \n");
			cause.printStackTrace(s);
		}
	}
	
	/**
	* Escribe la traza en el PrintWriter pero tambien la de la causa que lo provoco
	* @param w
	*/
	public void printStackTrace(PrintWriter w) {
		super.printStackTrace(w);
		if (cause != null) {
			w.println("\nCausado por : \n");
			cause.printStackTrace(w);
		}
	}
}
