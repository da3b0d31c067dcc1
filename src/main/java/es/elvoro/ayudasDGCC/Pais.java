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
 * Países
 */
public class Pais {

  /**
   * Loaded once in the static block; any failure there stops the class from loading.
   */
  private static Pais[] paises = null;
  /**
   * Only the starting capacity of the load buffer; the real count is whatever the query returns.
   */
  private static final int numPaises = 210;

  static {
    // A static initializer cannot throw checked exceptions, so SQL and JNDI errors are wrapped as
    // RuntimeException.
    try {
      inicializa();
    } catch (Throwable t) {
      if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
      }
      throw new RuntimeException(t);
    }
  }

  private String codPais;
  private String nombre;

  /**
   * Crea el pais.
   * @param id
   * @param nombre
   */
  private Pais(String id, String nombre) {
    codPais = id;
    this.nombre = nombre;
  }

  /**
   * Devuelve el país con el código especificado.
   * @param id El código del país que se busca.
   * @return El país.
   * @throws NoSuchElementException Si no existe.
   */
  public static Pais getInstance(String id) {
    return buscar(id);
  }

  /**
   * Devuelve el país con el nombre especificado.
   * @param nombre
   * @return el país
   */
  public static Pais getInstanceByName(String nombre) {
    return buscarPorNombre(nombre);
  }

  /**
   * A linear search by exact, case-sensitive name; a null or unknown name throws
   * NoSuchElementException.
   */
  private static Pais buscarPorNombre(String nombre) {
    if (nombre != null) {
      for (int i = 0; i < paises.length; i++) {
        if (paises[i].nombre.equals(nombre)) {
          return paises[i];
        }
      }
    }
    throw new NoSuchElementException("No existe el pais con nombre: " + nombre);
  }

  /**
   * A linear search by exact code; a null or unknown code throws NoSuchElementException.
   */
  private static Pais buscar(String id) {
    if (id != null) {
      for (int i = 0; i < paises.length; i++) {
        if (paises[i].codPais.equals(id)) {
          return paises[i];
        }
      }
    }
    throw new NoSuchElementException("No existe el pais con código: " + id);
  }

  private static synchronized void inicializa() throws SQLException, NamingException {
    Connection conexion = null;
    PreparedStatement p = null;
    ResultSet rs = null;
    try {
      String from = "Pais";
      // The ORDER BY NOMBRE keeps the array, and getListaPaises, in alphabetical order.
      String consulta = "SELECT IDPAIS, NOMBRE FROM " + from + " ORDER BY NOMBRE";
      Vector<Pais> listaPaises = new Vector<Pais>(Pais.numPaises, 1);
      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(consulta);
      rs = p.executeQuery();
      while (rs.next()) {
        String id = rs.getString("IDPAIS");
        String nom = rs.getString("NOMBRE");
        listaPaises.add(new Pais(id, nom));
      }
      listaPaises.trimToSize();
      Pais.paises = new Pais[listaPaises.size()];
      listaPaises.toArray(Pais.paises);

    } finally {
      Conexiones.desconectar(conexion, p, rs);
    }
  }

  public String getCodPais() {
    return codPais;
  }

  public String getNombre() {
    return nombre;
  }

  /**
   * Devuelve el número de países.
   * @return el número de paises
   */
  public static int getNumPaises() throws SQLException, NamingException {
    return paises.length;
  }

  /**
   * Equality is by code only; hashCode is not overridden to match.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof Pais)) {
      return false;
    }
    return this.codPais.equals(((Pais) obj).codPais);
  }

  /**
   * Returns the shared array itself, so a change made by the caller reaches every user.
   */
  public static Pais[] getPaises() {
    return paises;
  }

  /**
   * Devuelve una lista con los países de la aplicación.
   * @return Enumeration que contiene todos los países
   */
  public static Enumeration<Pais> getListaPaises() {
    return new EnumerationArray(paises);
  }



}
