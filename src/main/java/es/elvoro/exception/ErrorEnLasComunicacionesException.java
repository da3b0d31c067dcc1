/*
 * Checked exception for communication errors; the message text is also stored and returned by
 * getNombreParametro.
 */
package es.elvoro.exception;

public class ErrorEnLasComunicacionesException extends Exception
{
  private String nombreParametro = null;

  public ErrorEnLasComunicacionesException(String error) {
	  super(error);
    this.nombreParametro = error;
  }

  public String getNombreParametro()
  {
    return this.nombreParametro;
  }
}
