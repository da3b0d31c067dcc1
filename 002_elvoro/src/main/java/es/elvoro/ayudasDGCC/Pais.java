/*
 * Loads the whole country table into a static array ordered by name once, when the class is first
 * used, and hands out those shared instances by code. The constructor is private and only the
 * loader calls it, so every Pais comes from that load. A failed load surfaces as a
 * RuntimeException thrown from class initialization. Lookups are linear scans over the array, and
 * equality compares only the code.
 */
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

public class Pais {

  private String codPais;
  private String nombre;

  /**
   * Filled once by the static block and only read afterwards; getPaises returns this same array.
   */
  private static Pais[] paises = null;
  /**
   * Only the initial capacity of the loading vector; the real count is whatever the query returns.
   */
  private static final int numPaises = 210;
  
  static {
      // Checked SQL and naming errors are wrapped because a static initializer cannot throw them.
      try {
          inicializa();
      } catch (Throwable t) {
          if (t instanceof RuntimeException) {
              throw (RuntimeException)t;
          } else {
              throw new RuntimeException(t);
          }
      }
  }

  private Pais(String id, String nombre) {
      super();
      this.codPais = id;
      this.nombre = nombre;
  }

  public static Pais getInstance(String id) {
      return buscar(id);
  }

  /**
   * Returns the first element whose code equals id exactly, case-sensitive; a null id and an
   * unknown code both end in NoSuchElementException, never null.
   */
  private static Pais buscar(String id) {
      if (id != null) {
          for (int i=0; i<paises.length; i++) {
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
          String consulta = "SELECT IDPAIS, NOMBRE" +
                            " FROM " + from + " ORDER BY NOMBRE";

          Vector<Pais> listaPaises = new Vector<Pais>(numPaises,1);

          conexion = Conexiones.conectar();
          p = conexion.prepareStatement(consulta);

          rs = p.executeQuery();

          while (rs.next()) {
              String id = rs.getString("IDPAIS");
              String nom = rs.getString("NOMBRE");
              listaPaises.add(new Pais(id, nom));
          }

          listaPaises.trimToSize();
          // The array is sized to the row count so toArray fills it in place, keeping the name
          // order of the query.
          paises = new Pais[listaPaises.size()];

          listaPaises.toArray(paises);
      } finally {
          // Runs on success and failure alike, so the connection, statement and result set are
          // released on every path.
          Conexiones.desconectar(conexion, p, rs);
      }
  }
  
  public String getCodPais() {
      return codPais;
  }

  public String getNombre() {
      return nombre;
  }
  public static int getNumPaises() throws SQLException, NamingException {
    return Pais.paises.length;
  }
  /**
   * Matches by code only; names are not compared.
   */
  public boolean equals (Object obj) {
      if(obj == null) return false;
      if(!( obj instanceof Pais)) return false;
      return codPais.equals( ((Pais)obj).codPais);
  }
  public static Pais[] getPaises() {
      return paises;
  }

  public static Enumeration<Pais> getListaPaises() {
      return new EnumerationArray(paises);
  }
}
