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
 * Estados de las otras ayudas.
 */
public class EstadoOtraAyuda
{

  /** Clave primaria. */
  private int id = -1;

  /** Nombre descriptivo del estado. */
  private String estado;

  /** Arrays con todos los objetos estado que pueda haber. */
  private static EstadoOtraAyuda[] estados = null;

  /**
   * Inicialización de los miembros estáticos de la clase recuperando todas las
   * instancias posibles.
   */
  static
  {
    // States are read from the database once, when the class is loaded; a failure leaves the class
    // unusable.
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

  /**
   * Crea la instancia con los parámetros dados.
   *
   * @param id Clave primaria.
   * @param estado Nombre descriptivo del estado.
   */
  private EstadoOtraAyuda(int id, String estado)
  {
    this.id = id;
    this.estado = estado;
  }

  /**
   * Obtiene el objeto correspondiente a un estado.
   *
   */
  public static EstadoOtraAyuda getInstance(int id)
  {
    return buscar(id);
  }


  /**
   * Obtiene todas las instancias posibles de la tabla EstadosOtrasAyudas.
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
      String idap = "idEstadoOtraAyuda";
      String tabla = " EstadosOtrasAyudas ";
      // Gives "SELECT idEstadoOtraAyuda, EstadoOtraAyuda FROM  EstadosOtrasAyudas  ORDER BY 1".
      String select =
          "SELECT " + idap + ", EstadoOtraAyuda FROM " + tabla +
          " ORDER BY 1";

      ArrayList<EstadoOtraAyuda> lista = new ArrayList<EstadoOtraAyuda>();

      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(select);
      rs = p.executeQuery();

      while (rs.next())
      {
        int id = rs.getInt(1);
        String estado = rs.getString(2);

        lista.add(
            new EstadoOtraAyuda(id, estado));
      }

      lista.trimToSize();
      // Array in ascending id order; zero rows give a zero-length array.
      estados = new EstadoOtraAyuda[lista.size()];
      lista.toArray(estados);
    }
    finally
    {
      Conexiones.desconectar(conexion, p, rs);
    }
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
  private static EstadoOtraAyuda buscar(int cod)
      throws NoSuchElementException
  {
    // Ids of zero or less are never looked up and always throw.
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
   * Two instances are equal when their ids match; hashCode is not overridden.
   */
  @Override
  public boolean equals(Object obj)
  {
    if(obj==null) return false;
    if(! (obj instanceof EstadoOtraAyuda)) return false;
    return (id == ((EstadoOtraAyuda)obj).id);
  }

  /**
   * Devuelve todos los estados del objeto.
   */
  public static EstadoOtraAyuda[] getEstadosOtrasAyudas()
  {
     // This is the shared static array itself, not a copy.
     return estados;
  }

  /**
   * Obtiene la lista de todos los estados del objeto.
   *
   */
  public static Enumeration<EstadoOtraAyuda> getListaEstadosOtrasAyudas()
  {
    return new EnumerationArray(estados);
  }
}
