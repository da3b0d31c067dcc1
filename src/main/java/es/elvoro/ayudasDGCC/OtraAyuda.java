/*
 * Holds one other aid that a request has applied for (name, granting body, requested and granted
 * amounts, state code) and writes it to OTRASAYUDASSOLICITADAS. save picks insert while
 * idOtraAyuda is null and update afterwards. insert stores the key the database returns, so a
 * second save of the same object updates the row it created. Both writes use a connection the
 * caller opens and keeps.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Otra ayuda solicitada.
 *
 */
public class OtraAyuda {

  /**
   * Built through Conexiones.prepareCall from the INSERT and the key column name. insert binds the
   * six listed values, then reads the new key from a seventh, output parameter.
   */
  private static String INSERT = Conexiones.prepareCall(
      "INSERT INTO OTRASAYUDASSOLICITADAS"
      +" (id_solicita, nombreAyuda, entidad, cuantiaSolicitada, cuantiaConcedida, idestadootraayuda)"
      +" values(?, ?, ?, ?, ?, ?)", "idOtraAyuda");

  /**
   * The row must match both its key and the owning request, so a changed id_solicita makes the
   * update touch no row. update ignores the affected-row count.
   */
  private static String UPDATE =
      "UPDATE OTRASAYUDASSOLICITADAS "
          +" SET nombreAyuda=?, entidad=?, cuantiaSolicitada=?, cuantiaConcedida=?, idestadootraayuda=?"
          +" WHERE idOtraAyuda=? AND id_solicita=?";

  private Integer idOtraAyuda = null; // Si es null es que no esta dada de alta.
  private int id_solicita;
  private String nombreAyuda;
  private String entidad;
  private Double cuantiaSolicitada;
  private Double cuantiaConcedida;
  private int estado;

  /**
   * Constructor con parametros iniciales.
   */
  public OtraAyuda(int id_solicita, String nombreAyuda, String entidad, Double cuantiaSolicitada,
      Double cuantiaConcedida, int estado) {
    super();
    this.id_solicita = id_solicita;
    this.nombreAyuda = nombreAyuda;
    this.entidad = entidad;
    this.cuantiaSolicitada = cuantiaSolicitada;
    this.cuantiaConcedida = cuantiaConcedida;
    this.estado = estado;
  }

  public int getIdEstado() {
    return estado;
  }

  public void setEstado(int estado) {
    this.estado = estado;
  }

  public Double getCuantiaConcedida() {
    return cuantiaConcedida;
  }

  public void setCuantiaConcedida(Double cuantiaConcedida) {
    this.cuantiaConcedida = cuantiaConcedida;
  }

  public Double getCuantiaSolicitada() {
    return cuantiaSolicitada;
  }

  public void setCuantiaSolicitada(Double cuantiaSolicitada) {
    this.cuantiaSolicitada = cuantiaSolicitada;
  }

  public String getEntidad() {
    return entidad;
  }

  public void setEntidad(String entidad) {
    this.entidad = entidad;
  }

  public int getId_solicita() {
    return id_solicita;
  }

  public void setId_solicita(int id_solicita) {
    this.id_solicita = id_solicita;
  }

  /**
   * Unboxes idOtraAyuda, so call it only once insert or setIdOtraAyuda has given the object an id.
   */
  public int getIdOtraAyuda() {
    return idOtraAyuda;
  }

  public void setIdOtraAyuda(int idOtraAyuda) {
    this.idOtraAyuda = idOtraAyuda;
  }

  public String getNombreAyuda() {
    return nombreAyuda;
  }

  public void setNombreAyuda(String nombreAyuda) {
    this.nombreAyuda = nombreAyuda;
  }

  /**
   * Devuelve código hash para este objeto.
   */
  @Override
  public int hashCode() {
    // Uses the same five fields as equals and leaves out both ids. Two objects with the same aid
    // data therefore hash and compare equal, even across requests or before saving.
    final int PRIME = 31;
    int result = 1;
    result = PRIME * result + ((cuantiaConcedida == null) ? 0 : cuantiaConcedida.hashCode());
    result = PRIME * result + ((cuantiaSolicitada == null) ? 0 : cuantiaSolicitada.hashCode());
    result = PRIME * result + ((entidad == null) ? 0 : entidad.hashCode());
    result = PRIME * result + estado;
    result = PRIME * result + ((nombreAyuda == null) ? 0 : nombreAyuda.hashCode());
    return result;
  }

  /**
   * Devuelve true si este objeto es igual a otro en cuanto a los parámetros generales.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    // A null field matches only null. Double.equals compares bit patterns, so 0.0 and -0.0 count
    // as different amounts.
    final OtraAyuda other = (OtraAyuda) obj;
    if (cuantiaConcedida == null) {
      if (other.cuantiaConcedida != null) {
        return false;
      }
    } else if (!cuantiaConcedida.equals(other.cuantiaConcedida)) {
      return false;
    }
    if (cuantiaSolicitada == null) {
      if (other.cuantiaSolicitada != null) {
        return false;
      }
    } else if (!cuantiaSolicitada.equals(other.cuantiaSolicitada)) {
      return false;
    }
    if (entidad == null) {
      if (other.entidad != null) {
        return false;
      }
    } else if (!entidad.equals(other.entidad)) {
      return false;
    }
    if (estado != other.estado) {
      return false;
    }
    if (nombreAyuda == null) {
      if (other.nombreAyuda != null) {
        return false;
      }
    } else if (!nombreAyuda.equals(other.nombreAyuda)) {
      return false;
    }
    return true;
  }

  /**
   * Graba el objeto usando una conexión existente.
   * @param c Connection ya abierta.
   * @throws SQLException Si ocurre algún error con la base de datos.
   * @throws NamingException Si ocurre algún error con el contexto JNDI.
   */
  public void save(Connection c) throws SQLException, NamingException {
    // Setting an id by hand through setIdOtraAyuda makes this update that row instead of
    // inserting.
    if (idOtraAyuda == null) {
      insert(c);
    } else {
      update(c);
    }
  }

  private void insert(Connection c) throws SQLException, NamingException {
    CallableStatement p = null;
    try {
      p = c.prepareCall(INSERT);
      p.setInt(1, getId_solicita());
      p.setString(2, getNombreAyuda());
      p.setString(3, getEntidad());
      // cuantiaSolicitada is unboxed here and in update, so it must be set before saving.
      // cuantiaConcedida may be null and is then stored as SQL NULL.
      p.setDouble(4, getCuantiaSolicitada().doubleValue());
      
      if (cuantiaConcedida==null) p.setNull(5, java.sql.Types.FLOAT);
      else p.setDouble(5, getCuantiaConcedida().doubleValue());
      
      p.setInt(6, getIdEstado());
      // Output slot 7 is NUMERIC with scale 7. Its int value becomes idOtraAyuda, which turns
      // later saves into updates.
      p.registerOutParameter(7, java.sql.Types.NUMERIC, 7);
      p.executeUpdate();
      this.setIdOtraAyuda(p.getInt(7));
    } finally {
      Conexiones.desconectar(p);
    }
  }

  private void update(Connection c) throws SQLException, NamingException {
    // Tabla OTRASAYUDASSOLICITADAS
    PreparedStatement p = null;
    try {
      p = c.prepareStatement(UPDATE);
      p.setString(1, getNombreAyuda());
      p.setString(2, getEntidad());
      p.setDouble(3, getCuantiaSolicitada());
      if (cuantiaConcedida==null) p.setNull(4, java.sql.Types.FLOAT);
      else p.setDouble(4, getCuantiaConcedida());
      p.setInt(5, getIdEstado());
      // Slots 6 and 7 feed the WHERE clause, after the five SET values in column-list order.
      p.setInt(6, getIdOtraAyuda());
      p.setInt(7, getId_solicita());
      p.executeUpdate();
    } finally {
      Conexiones.desconectar(p);

    }
  }


}
