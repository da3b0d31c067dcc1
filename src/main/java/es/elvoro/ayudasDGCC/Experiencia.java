package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

import javax.naming.NamingException;

/**
 * Experiencia es la clase que encapsula las características de las
 * experiencias laborales del Curriculum.
 *
 */
public class Experiencia
{
  // ------------------- Miembros --------------------------------------

  /** Identificador de la experiencia. */
  private int id_Experiencia;

  /** Fecha de comienzo de la experiencia laboral. */
  private Calendar fechaComienzo;

  /** Fecha de finalización de la experiencia laboral. */
  private Calendar fechaFin;

  /** Nombre de la empresa en la que el candidato ha trabajado. */
  private String nombreEmpresa;

  /** Pequeño resumen de la experiencia adquirida en ese trabajo. */
  private String resumen;

  // ------------------- Métodos --------------------------------------

  /**
   * Constructor de la clase.
   *
   * @param fi Fecha de comienzo de la experiencia.
   * @param ff Fecha de finalización de la experiencia laboral.
   * @param nomEmp Nombre de la empresa en la que se adquirió la experiencia.
   * @param res Resumen o descripción de la experiencia adquirida.
   */
  public Experiencia(Calendar fi, Calendar ff, String nomEmp, String res)
  {
    // -1 marks an experience that has not yet been stored; agregaBdD assigns the real id.
    id_Experiencia = -1;
    fechaComienzo = fi;
    fechaFin = ff;
    nombreEmpresa = nomEmp;
    resumen = res;
  }

  /**
   * Constructor de la clase.
   *
   * @param id_Experiencia Identificador de la experiencia.
   * 
   * @throws SQLException si ocurre algún problema al interactuar con la base de
   *         datos.
   * @throws NamingException 
   */
  public Experiencia(int id_Experiencia) throws SQLException, NamingException
  {
    Connection conexion = null;
    PreparedStatement p = null;
    ResultSet rs = null;
    try
    {
      this.id_Experiencia = id_Experiencia;
      String from = "ExperienciaCurriculum";
      String consulta = "SELECT " +
                        "fechaComienzo, fechaFin, nombreEmpresa, resumen " +
                        "FROM " + from +
                        " WHERE id_Experiencia = ?";
  
      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(consulta);
      p.setInt(1, this.id_Experiencia);
      rs = p.executeQuery();
      // A missing id is reported as an SQLException, not as NoSuchElementException.
      if (!rs.next())
      {
        throw new SQLException("No existe la experiencia especificada");
      }
  
      fechaComienzo = ControlFecha.toCalendar(rs.getDate("fechaComienzo"));
  
      // Any failure while reading or converting the end date is swallowed and leaves fechaFin
      // null, so an open or unreadable end date both read as null.
      try
      {
        fechaFin = ControlFecha.toCalendar(rs.getDate("fechaFin"));
      }
      catch (Throwable e)
      {
        fechaFin = null;
      }
  
      nombreEmpresa = rs.getString("nombreEmpresa");
      resumen = rs.getString("resumen");
    }
    finally 
    {
      Conexiones.desconectar(conexion, p, rs);
    }
  }

  // ------------------- Métodos --------------------------------------

  /**
   * Devuelve el identificador de la experiencia laboral.
   *
   * @return El identificador de la experiencia laboral.
   */
  public int getId()
  {
    return id_Experiencia;
  }

  /**
   * Devuelve la fecha de comienzo de la experiencia laboral.
   *
   * @return La fecha de comienzo de la experiencia laboral.
   */
  public Calendar getFechaComienzo()
  {
    return fechaComienzo;
  }

  /**
   * Devuelve la fecha de finalización de la experiencia laboral.
   *
   * @return La fecha de finalización de la experiencia laboral.
   */
  public Calendar getFechaFin()
  {
    return fechaFin;
  }

  /**
   * Devuelve el nombre de la empresa en la que se adquirió la experiencia.
   *
   * @return El nombre de la empresa en la que se adquirió la experiencia.
   */
  public String getNombreEmpresa()
  {
    return nombreEmpresa;
  }

  /**
   * Devuelve el resumen o descripción de la experiencia adquirida.
   *
   * @return El resumen o descripción de la experiencia adquirida.
   */
  public String getResumen()
  {
    return resumen;
  }

  /**
   * El objeto se inserta en la base de datos.
   *
   * @param id_Curriculum Identificador del solicitante al que pertenece la
   * experiencia.
   *
   * @exception SQLException si esta experiencia ya existe en la base de datos
   * o cualquier otro problema de SQL.
   */
  protected void agregaBdD(int id_Curriculum)
      throws SQLException, NamingException
  {
    // Connects before the try block, so if conectar fails there is nothing to release.
    Connection conexion = Conexiones.conectar();
    CallableStatement p = null;

    try
    {
      String tabla = "ExperienciaCurriculum";
      String insert = "INSERT INTO " + tabla +
          "(fechaComienzo, fechaFin, " +
          "nombreEmpresa, resumen, id_Solicitante)" +
          " VALUES (?,?,?,?,?)";
  
      // The statement gains an extra OUT parameter, in position 6, that returns the generated
      // id_Experiencia.
      p = conexion.prepareCall(Conexiones.prepareCall(insert,"id_Experiencia"));
  
      p.setDate(1, ControlFecha.toSQLDate(fechaComienzo));
      if (fechaFin != null)
      {
        p.setDate(2, ControlFecha.toSQLDate(fechaFin));
      }
      else
      {
        // A null end date is stored as SQL NULL, typed as DATE.
        p.setNull(2, Types.DATE);
      }
      p.setString(3, nombreEmpresa);
      p.setString(4, resumen);
      p.setInt(5, id_Curriculum);
      p.registerOutParameter(6, Types.NUMERIC, 20);
  
      p.executeUpdate();
  
      // Only after a successful insert does the object get the id given by the database.
      id_Experiencia = p.getInt(6);
    }
    finally
    {
      Conexiones.desconectar(conexion, p);
    }
  }

  /**
   * Deletes by id; an id that does not exist changes nothing and throws no error.
   */
  public static void elimina(int id) throws SQLException, NamingException
  {
    String tabla = "ExperienciaCurriculum";
    String delete = "DELETE FROM " + tabla +
        " WHERE id_Experiencia = ?";

    Connection conexion = null;
    PreparedStatement p = null;

    try
    {
      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(delete);
      p.setInt(1, id);

      p.executeUpdate();
    }
    finally
    {
      Conexiones.desconectar(conexion, p);
    }
  }
}
