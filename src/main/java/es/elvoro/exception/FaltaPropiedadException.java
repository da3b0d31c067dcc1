/*
 * Checked exception for a missing configuration parameter; keeps the bare name apart from the
 * quoted message.
 */
package es.elvoro.exception;

public class FaltaPropiedadException extends Exception
{
  private String nombreParametro = null;

  public FaltaPropiedadException(String nombreParametro) {
	  // For name foo the message reads: Falta parametro de configuracion: 'foo'.
	  super(new StringBuffer("Falta parametro de configuracion: '").append(nombreParametro).append("'").toString());
    this.nombreParametro = nombreParametro;
  }

  public String getNombreParametro()
  {
    return this.nombreParametro;
  }
}
