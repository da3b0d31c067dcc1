package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

/**
 * Estados de la justificación de una solicitud.
 */
public class EstadoJustificacion
{
  //-------------------------------------------------------- Miembros

  /** Clave primaria. */
  private int id = -1;

  /** Nombre descriptivo del estado de justificación. */
  private String estado;

  /** Arrays con todos los objetos estado que pueda haber. */
  private static EstadoJustificacion[] estados = null;

  //------------------------------------------------------- Inicialización

  /**
   * Inicialización de los miembros estáticos de la clase recuperando todas las
   * instancias posibles.
   */
  static
  {
    // Loads every state once, when the class is loaded; a failure here makes the class unusable
    // for the rest of the run.
    try
    {
      inicializar();
    }
    catch (Throwable e)
    {
      if (e instanceof RuntimeException)
      {
        throw ((RuntimeException) e);
      }
      else
      {
        // Checked exceptions are wrapped because a static initializer cannot throw them.
        throw new RuntimeException(e);
      }
    }
  }

  //------------------------------------------------------------ Ejecución

  /**
   * Crea la instancia con los parámetros dados.
   *
   * @param id Clave primaria.
   * @param estado Nombre descriptivo del estado de justificación.
   */
  private EstadoJustificacion(int id, String estado)
  {
    this.id = id;
    this.estado = estado;
  }

  /**
   * Obtiene el objeto correspondiente a un estado.
   *
   */
  public static EstadoJustificacion getInstance(int id)
  {
    return buscar(id);
  }

  /**
   * Obtiene el objeto correspondiente a un estado.
   *
   */
  public static EstadoJustificacion getInstance(String estado)
  {
    return buscar(estado);
  }


  /**
   * Obtiene todas las instancias posibles de la tabla EstadoJustificacion.
   *
   * @throws SQLException si hay algún problema con alguna consulta SQL.
   */
  private static synchronized void inicializar() throws SQLException, NamingException
  {
    Connection conexion = null;
    PreparedStatement p = null;
    ResultSet rs = null;
    try
    {
      String idap = "EstadoJustificacion";
      String tabla = " EstadoJustificacion ";
      // Gives "SELECT idEstadoJustificacion, Estado FROM  EstadoJustificacion  ORDER BY 1"; the
      // spaces around the table name keep the words apart.
      String select =
          "SELECT id" + idap + ", Estado FROM " + tabla +
          " ORDER BY 1";

      ArrayList<EstadoJustificacion> lista = new ArrayList<EstadoJustificacion>();

      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(select);
      rs = p.executeQuery();

      while (rs.next())
      {
        int id = rs.getInt(1);
        String estado = rs.getString(2);

        lista.add(
            new EstadoJustificacion(id, estado));
      }

      lista.trimToSize();
      // Rows are sorted by id, so the array is in ascending id order; an empty table gives an
      // empty array.
      estados = new EstadoJustificacion[lista.size()];
      lista.toArray(estados);
    }
    finally
    {
      Conexiones.desconectar(conexion, p, rs);
    }
  }

  /**
   * Busca en todas las instancias del este objeto el nombre del estado cuyo
   * valor sea igual al parámetro.
   * <p>
   * En caso de que hubiera dos objetos con el mismo nombre se devolvería
   * el primero que se encontrara.
   * </p>
   *
   */
  private static EstadoJustificacion buscar(String cad)
      throws NoSuchElementException
  {
    if (cad != null)
    {
      for (int i = 0; i < estados.length; i++)
      {
        // A case-sensitive comparison; a null name never matches.
        if (estados[i].estado.equals(cad))
        {
          return estados[i];
        }
      }
    }

    throw new NoSuchElementException("No existe el nombre del estado: " + cad);
  }

  /**
   * Busca en todas las instancias del este objeto el código del estado cuyo
   * valor sea igual al parámetro.
   * <p>
   * En caso de que hubiera dos objetos con el mismo código se devolvería el
   * primero que se encontrara.
   * </p>
   *
   */
  private static EstadoJustificacion buscar(int cod)
      throws NoSuchElementException
  {
    // Ids of zero or less always end in NoSuchElementException.
    if (cod > 0)
    {
      for (int i = 0; i < estados.length; i++)
      {
        if (estados[i].id == cod)
        {
          return estados[i];
        }
      }
    }

    throw new NoSuchElementException("No existe el código del estado: " + cod);
  }

  //---------------------------------------------------------- Métodos

  /**
   * Obtiene la clave primaria del objeto.
   *
   */
  public int getId() throws SQLException, NamingException
  {
    return id;
  }

  /**
   * Obtiene el estado que determina el objeto.
   *
   */
  public String getNombreEstado() throws SQLException, NamingException
  {
    return estado;
  }

  /**
   * Equality depends only on the id; hashCode returns the id to match.
   */
  public boolean equals(Object obj)
  {
    if(obj==null) return false;
    if(! (obj instanceof EstadoJustificacion)) return false;
    return (id == ((EstadoJustificacion)obj).id);
  }

  /** Codigo hash coherente con equals*/
  public int hashCode()
  {
    return id;
  }

  /**
   * Devuelve todos los estados del objeto.
   */
  public static EstadoJustificacion[] getEstadosJustificacion()
  {
     // Returns the shared static array itself, so a change made by a caller is seen by every later
     // lookup.
     return estados;
  }

  /**
   * Obtiene la lista de todos los estados del objeto.
   *
   */
  public static Enumeration<EstadoJustificacion> getListaEstadosJustificacion()
  {
    return new EnumerationArray(estados);
  }
}
