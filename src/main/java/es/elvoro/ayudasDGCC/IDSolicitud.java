package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Clase que define el identificador de una solicitud.
 *<p>
 * Las solicitudes se identifican por el que se asignan tuplas con las clases de las solicitudes concretas se identifican
 * por el identificador de la tupla padre, luego para saber qué tipo de solicitud es éste, al identificador le acompaña el tipo
 * de la solicitud.
 * </p>
 *<p>
 * Es un objeto obsoleto que se mantiene porque se utiliza en distintas partes de la aplicación.
 * </p>
 */
public class IDSolicitud {
  
  /**
   * There are no setters; id and tipo are fixed when the object is built.
   */
  private int id;
  private String tipo;
  private String centro;

  /**
   * Crea un nuevo identificador de solicitud.
   * 
   * @param id El identificador de la solicitud concreta.
   * @param tipo Un String que tome los valores 'Beca' o 'Ayuda', sin distinguir mayúsculas o myúsculas (es innecesario el uso de {@link String#toLowerCase()} y su respectivo compañero). Cualquier otro valor supone un acceso no válido al objeto.
   * 
   * @throws NullPointerException si el tipo no es Beca ni Ayuda.
   */
  public IDSolicitud(int id, String tipo) {
    if (tipo != null &&
        (tipo.equalsIgnoreCase("Ayuda") || tipo.equalsIgnoreCase("Beca"))) {
      this.id = id;
      // Stored in lower case, so later comparisons can use plain equals.
      this.tipo = tipo.toLowerCase();
      return;
    }
    // Anything other than "ayuda" or "beca" in any case, including null, is rejected here with a
    // NullPointerException.
    throw new NullPointerException("EL tipo no es correcto: clase IDSolicita");
  }

  /**
   * Crea un nuevo identificador de solicitud del centro directivo indicado.
   *
   * @param id El identificador de la solicitud concreta.
   * @param tipo 'Beca' o 'Ayuda', como en {@link #IDSolicitud(int, String)}.
   * @param centro El centro directivo de la solicitud.
   */
  public IDSolicitud(int id, String tipo, String centro) {
    this(id, tipo);
    this.centro = centro;
  }

  /**
   * Obtiene el centro directivo de la solicitud, o null si no se indicó.
   */
  public String getCentro() {
    return centro;
  }

  /**
   * Comprueba si el indicador corresponde aluna solicitud del
   * tipo concreto 'Ayuda'.
   * 
   */
  public boolean esAyuda() {
    try {
      return tipo.equals("ayuda");
      
    } catch (NullPointerException npe) {
      return false;
    }
  }

  /**
   * Comprueba si el indicador corresponde aluna solicitud del
   * tipo concreto 'Beca'.
   */
  public boolean esBeca() {
    try {
      return tipo.equals("beca");
      
    } catch (NullPointerException npe) {
      return false;
    }
  }

  /**
   * Obtiene el identificador de la solicitud concreta.
   */
  public int getId() {
    return id;
  }
  
  /**
   * Obtiene la solicitud con el identificador correspondiente del tipo correspondiente.
   * 
   * @return La solicitud concreta especificada por los parámetros del constructor.
   * 
   * @throws NullPointerException si el tipo de solicitud no es ninguno de los esperados.
   */
  public Solicitud getSolicitud() throws SQLException, NamingException {
    // Builds the concrete Solicitud type that matches tipo; each call creates a new object.
    if(tipo.equals("beca")) return new SolicitudBeca(id);
    if(tipo.equals("ayuda")) return new SolicitudAyuda(id);
    throw new NullPointerException("No se puede saber el tipo de solicitud de este IDSolicitud");
  }
}
