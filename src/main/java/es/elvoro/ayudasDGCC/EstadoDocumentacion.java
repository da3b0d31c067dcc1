package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

/**
 *
 * Estados en los que puede estar el expediente respecto a la
 * documentación requerida o completa que se va a aportar.
 *
 */
public class EstadoDocumentacion
{
  //------------------------------------------------------------ Miembros
  
  /** Código del estado. */
  private int id = -1;
  
  /** Descripción del estado. */
  private String estado;
  
  /** Lista de estados disponibles. */
  private static EstadoDocumentacion[] estados = null;

  //-------------------------------------------------------- Inicialización
  
  /**
   * Inicialización de la clase.
   */
  static
  {
    // The table is read once, when the class is first loaded; if this fails the class does not
    // initialize and every later use of it fails with NoClassDefFoundError.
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
        // A static initializer cannot throw checked exceptions, so SQLException and
        // NamingException are wrapped in a RuntimeException.
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * Obtiene el objeto correspondiente a un estado dado su código.
   *
   * @throws NoSuchElementException si no existe ningún estado con ese código.
   */
  public static EstadoDocumentacion getInstance(int codEstado)
  {
    return buscar(codEstado);
  }

  /**
   * Obtiene el objeto correspondiente a un estado, dado su descripción.
   *
   * @throws NoSuchElementException si no existe ningún estado con esa descripción.
   */
  public static EstadoDocumentacion getInstance(String estadoDocumentacion)
  {
    return buscar(estadoDocumentacion);
  }

  //------------------------------------------------------------ Ejecución
  
  /**
   * Constructor. Crea el objeto utilizando los parámetros especificados.
   *
   * @param id Clave primaria del estado.
   * @param nombreED Descripción del estado.
   */
  private EstadoDocumentacion(int id, String nombreED)
  {
    this.id = id;
    estado = nombreED;
  }

  /**
   * Inicializa los miembros de la clase estáticos.
   */
  private static synchronized void inicializar() throws SQLException, NamingException
  {
    // Kept as null so that the finally block can release whatever was opened before a failure.
    Connection conexion = null;
    PreparedStatement p = null;
    ResultSet rs = null;
    try
    {
      String tabla = "EstadoDocumentacion";
      // No ORDER BY, so the order of getListaEstados is the order the database returns the rows
      // in.
      String select = "SELECT idEstadoDocumentacion, estadoDocumentacion FROM " + tabla;
  
      Vector<EstadoDocumentacion> listaEstados = new Vector<EstadoDocumentacion>(8,1);
      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(select);
      rs = p.executeQuery();
  
      while (rs.next())
      {
        int id = rs.getInt(1);
        String estado = rs.getString(2);
        listaEstados.add(new EstadoDocumentacion(id, estado));
      }
      
      listaEstados.trimToSize();
      // The array holds exactly the rows read; an empty table leaves a zero-length array, and
      // every lookup then throws NoSuchElementException.
      estados = new EstadoDocumentacion[listaEstados.size()];
      listaEstados.toArray(estados);
    }
    finally
    {
      // Runs even when the query fails, so the connection is released on every path.
      Conexiones.desconectar(conexion, p, rs);
    }
  }

  /**
   * Busca un estado en la lista estática de estados dado su nombre.
   * <p>
   * Es necesario que no exista ningún estado con el mismo nombre.
   * </p>
   */
  private static EstadoDocumentacion buscar(String cad) throws NoSuchElementException
  {
    // A null name is never matched and ends in the exception below.
    if (cad != null)
    {
      for (int i = 0; i < estados.length; i++)
      {
        // An exact, case-sensitive match; with repeated names the first row read wins.
        if (estados[i].estado.equals(cad))
        {
          return estados[i];
        }
      }
    }

    throw new NoSuchElementException(
        "No existe el nombre del estado de la documentación: " + cad);
  }

  /**
   * Busca un estado en la lista estática de estados dado su código.
   */
  private static EstadoDocumentacion buscar(int cod) throws NoSuchElementException
  {    
    // Codes of zero or less are rejected without searching, so such a row can never be found by
    // code.
    if (cod>0)
    {
      boolean enc = false;
      for (int i = 0; i < estados.length && !enc;i++)
      {
        EstadoDocumentacion act = estados[i];
        if (estados[i].id == cod)
        {
          return  estados[i];
        }
      }
    }
    
    throw new NoSuchElementException("No existe el código del estado: " + cod);
  }

  //----------------------------------------------------------- Métodos
  
  /**
   * Devuelve el código del estado.
   */
  public int getId()
  {
    return id;
  }

  /**
   * Devuelve la descripción del estado.
   */
  public String getNombreEstado()
  {
    return estado;
  }

  /**
   * Devuelve la lista de todos los estados posibles.
   */
  public static Enumeration<EstadoDocumentacion> getListaEstados()
  {
    // Wraps the shared static array, and every call enumerates the same instances.
    return new EnumerationArray(estados);
  }

  /**
   * Devuelve el estado "1ª Completa".
   */
  public static EstadoDocumentacion getEstadoPrimeraCompleta()
  {
    // Depends on a row whose description is exactly this text; if it is renamed in the table, this
    // method throws NoSuchElementException.
    return buscar("1ª Completa");
  }

  /**
   * Devuelve el estado "1ª Requerida".
   */
  public static EstadoDocumentacion getEstadoPrimeraRequerida()
  {
    return buscar("1ª Requerida");
  }
  
  /**
   * Equality goes by id alone; hashCode is not overridden, so equal objects may have different
   * hash codes in hash-based collections.
   */
  public boolean equals(Object obj)
  {
    if(obj==null) return false;
    if(! (obj instanceof EstadoDocumentacion)) return false;
    return (id == ((EstadoDocumentacion)obj).id);
  }
}
