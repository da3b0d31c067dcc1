/*
 * Checked exception for hashing failures that keeps its own cause field and prints that cause's
 * stack trace after its own.
 */
package es.elvoro.util.registro.bean;

import java.io.PrintStream;
import java.io.PrintWriter;

public class HashException extends Exception 
{
	private static final long serialVersionUID = -6406247832590178399L;
	private Throwable cause = null;

	public HashException ()
	{
		super();
	}

	public HashException ( String msg )
	{
		super( msg );
	}

	public HashException ( String msg, Throwable t )
	{
		super( msg );
		cause = t;
	}

	/**
	 * The message is the cause's toString, which is its class name followed by its message.
	 */
	public HashException ( Throwable t )
	{
		super( t.toString() );
		cause = t;
	}

	public Throwable getCause()
	{
		return cause;
	}

	public void printStackTrace()
	{
		// The no-argument form writes to standard output rather than standard error.
		printStackTrace( System.out );
	}

	public void printStackTrace( PrintStream s )
	{
		super.printStackTrace( s );
		if ( cause != null )
		{
			s.println( "\nCausado por : \n" );
			cause.printStackTrace( s );
		}
	}

	public void printStackTrace( PrintWriter w )
	{
		super.printStackTrace( w );
		if ( cause != null )
		{
			w.println( "\nCausado por : \n" );
			cause.printStackTrace( w );
		}
	}
}
