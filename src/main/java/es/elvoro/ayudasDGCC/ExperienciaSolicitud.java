package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

/**
 * Experiencia es la clase que encapsula las características de las 
 * experiencias laborales del Curriculum.
 * 
 */
public class ExperienciaSolicitud implements Comparable<ExperienciaSolicitud>
{
//---------------------- Miembros ------------------------------------------

  /**
   * Identificador de la experiencia.
   */
  private Integer id_Experiencia = null;
  
  /**
   * Fecha de comienzo de la experiencia laboral.
   */
  private Calendar fechaComienzo = null;
  
  /**
   * Fecha de finalización de la experiencia laboral.
   */
  private Calendar fechaFin = null;
  
  /**
   * Nombre de la empresa en la que el candidato ha trabajado.
   */
  private String nombreEmpresa = null;
  
  /**
   * Pequeño resumen de la experiencia adquirida en ese trabajo.
   */
  private String resumen = null;
  
  /**
   * Identificador de la solicitud que contiene esta experiencia.
   */
  private Integer id_Solicita = null;

//------------------- SQL -------------------------------------------------

  /**
   * Selección de los datos de esta experiencia.
   */
  private static String SELECT = "SELECT "+
     "fechaComienzo, fechaFin, nombreEmpresa, resumen, id_solicita "+
     "FROM " +
     " ExperienciaCurriculumSolicitud "+
     " WHERE id_Experiencia = ?";

  /**
   * Inserción de esta experiencia en la base de datos.
   */
  private static String INSERT = Conexiones.prepareCall(
     "INSERT INTO ExperienciaCurriculumSolicitud "+
     "(fechaComienzo, fechaFin, nombreEmpresa, resumen, id_solicita) "+
     "VALUES (?, ?, ?, ?, ?)","id_Experiencia");

  /**
   * Actualización de esta experiencia en la base de datos.
   */
  private static String UPDATE = "UPDATE " +
     " ExperienciaCurriculumSolicitud "+
     " SET fechaComienzo=?, fechaFin=?, nombreEmpresa=?, "+
     "resumen=? WHERE id_Experiencia = ?";
  
  /**
   * Borrado de esta experiencia de la base de datos.
   */
  private static String DELETE = "DELETE FROM ExperienciaCurriculumSolicitud WHERE id_Experiencia = ?";
  
  /**
   * Selección del identificador de esta experiencia desde el identificador de su
   * solicitud.
   */
  private static String findByCurriculum = "SELECT id_Experiencia FROM "+
      " ExperienciaCurriculumSolicitud WHERE id_Solicita=?";

//------------------------ Constructores ---------------------------------
  
  /**
   * Constructor de la clase cargando la experiencia desde la base de datos.
   *
   * @param idExperiencia Identificador de la experiencia.
   * 
   * @throws SQLException si ocurre algún problema al interactuar con la base de
   *         datos.
   * @throws NamingException 
   */
  private ExperienciaSolicitud(Integer idExperiencia) throws SQLException, NamingException
  {
    // load is called straight away, so the constructor fails if the row is missing.
    this.id_Experiencia = idExperiencia;
    load();
  }

  /**
   * Constructor de la clase creando un nuevo objeto nuevo.
   */
  private ExperienciaSolicitud()
  {
  }

  /**
   * Devuelve una nueva instancia del objeto.
   * <p>
   * Hasta que no se llame a {@link #insert(Connection)} o {@link #update()} no
   * se guardarán cambios en la base de datos.
   * </p>
   */
  public static ExperienciaSolicitud getNewInstance()
  {
    return new ExperienciaSolicitud();
  }
  
  public void load() throws SQLException, NamingException
  {
    Connection conexion = null;
    PreparedStatement p = null;
    ResultSet rs = null;
    try
    {
      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(SELECT);
      p.setInt(1, id_Experiencia);
      rs = p.executeQuery();
      if (!rs.next())
      {
        // A missing row throws NoSuchElementException, whereas Experiencia throws SQLException.
        throw new NoSuchElementException("No existe la experiencia especificada");
      }

      fechaComienzo = ControlFecha.toCalendar(rs.getDate(1));
      Date ff = rs.getDate(2);
      // A null end date is kept as null, not converted.
      fechaFin = ff == null ? null : ControlFecha.toCalendar(ff);
      nombreEmpresa = rs.getString(3);
      resumen = rs.getString(4);
      // A NULL id_solicita is read as 0 by getInt.
      id_Solicita = rs.getInt(5);
  }
  finally
  {
    Conexiones.desconectar(conexion, p, rs);
  }
}

/**
 * Uses the caller's connection, which is not closed here, so the caller controls the transaction;
 * only the statement is released.
 */
public void insert(Connection c) throws SQLException, NamingException
  {
    // A non-null id means the experience is already stored.
    if(id_Experiencia!=null) 
      throw new RuntimeException("Imposible insertar una experiencia que ya existe");
    
  CallableStatement p = null;

  try
  {
    p = c.prepareCall(INSERT);

    p.setDate(1, fechaComienzo!=null ?ControlFecha.toSQLDate(fechaComienzo) : null);
    p.setDate(2, fechaFin!=null ?ControlFecha.toSQLDate(fechaFin) : null);
    p.setString(3, nombreEmpresa);
    p.setString(4, resumen);
    // setInt unboxes id_Solicita, so a NullPointerException is thrown if no curriculum has been
    // set.
    p.setInt(5, id_Solicita);
    p.registerOutParameter(6, Types.NUMERIC, 20);

    p.executeUpdate();

    // Records the id generated by the database, so later update and delete calls can find the row.
    setIdExperiencia(p.getInt(6));
  }
  finally
  {
    Conexiones.desconectar(p);
  }
}

/**
 * Each update opens and commits on its own connection, not on the one used by insert.
 */
public void update() throws SQLException, NamingException
  {
    if(id_Experiencia==null) 
      throw new NullPointerException("Imposible actualizar una experiencia sin conocer su ID");
    
  Connection c = null;
  PreparedStatement p = null;
  try
  {
    c = Conexiones.conectar();
    p = c.prepareStatement(UPDATE);
    
    p.setDate(1, fechaComienzo!=null ?ControlFecha.toSQLDate(fechaComienzo) : null);
    p.setDate(2, fechaFin!=null ?ControlFecha.toSQLDate(fechaFin) : null);
    p.setString(3, nombreEmpresa);
    p.setString(4, resumen);
    // The WHERE clause uses the id; id_solicita is never changed by an update.
    p.setInt(5, id_Experiencia);
    
    p.executeUpdate();
  }
  finally
  {
    Conexiones.desconectar(c, p);
  }
}

public void delete() throws SQLException, NamingException
  {
    if(id_Experiencia==null) 
      throw new NullPointerException("Imposible eliminar una experiencia sin conocer su ID");
    
  Connection c = null;
  PreparedStatement p = null;

  try
  {
    c = Conexiones.conectar();
    p = c.prepareStatement(DELETE);
    
    p.setInt(1, id_Experiencia);

    p.executeUpdate();
    
    // Once deleted, the object looks new again and can be inserted again with insert.
    setIdExperiencia(null);
    setCurriculum(null);
  }
  finally
  {
    Conexiones.desconectar(c, p);
  }
}

//-------------------------- Getters y Setters ---------------------------
  
  public Calendar getFechaComienzo()
  {
    return fechaComienzo;
  }
  
  public Calendar getFechaFin()
  {
    return fechaFin;
  }

  public Integer getIdExperiencia()
  {
    return id_Experiencia;
  }
  
  public String getNombreEmpresa()
  {
    return nombreEmpresa;
  }
  
  public String getResumen()
  {
    return resumen;
  }
  
  /**
   * Reads the curriculum from the database on every call; nothing is cached.
   */
  public CurriculumSolicitud getCurriculum() throws SQLException, NamingException
  {
    return new CurriculumSolicitud(id_Solicita);
  }
  
  public void setCurriculum(CurriculumSolicitud c)
  {
    id_Solicita = c != null ? c.getIdSolicita() : null;
  }
  
  public static Set<ExperienciaSolicitud> getInstance(CurriculumSolicitud cs) throws SQLException, NamingException
  {
    Connection c = null;
    PreparedStatement p = null;
    ResultSet rs = null;
    ArrayList<Integer> idS = new ArrayList<Integer>();
    
    try
    {
      c = Conexiones.conectar();
      p = c.prepareStatement(findByCurriculum);
      p.setInt(1, cs.getIdSolicita());
      rs = p.executeQuery();
      while(rs.next()) idS.add(rs.getInt(1));
    }
    finally 
    {
      Conexiones.desconectar(c, p, rs);
    }
    // Returns null, not an empty set, when the curriculum has no experiences, so callers must
    // check for null.
    if(idS.size()<=0) return null;
    
    // The TreeSet sorts with compareTo; two entries that compare as 0 are kept only once.
    Set<ExperienciaSolicitud> res = new TreeSet<ExperienciaSolicitud>();
    for(Integer i : idS) 
    {
      // Every element opens its own connection to load its row.
      res.add(new ExperienciaSolicitud(i));
    }
    return res;
  }
  
  public boolean equals(Object o)
  {
    if(o==null) return false;
    if(!(o instanceof ExperienciaSolicitud)) return false;
    ExperienciaSolicitud e = (ExperienciaSolicitud) o;
    // An unsaved experience is never equal to anything, including itself.
    if((getIdExperiencia() == null) || (e.getIdExperiencia() == null)) return false;
    return getIdExperiencia().equals(e.getIdExperiencia());
  }
  
  public int compareTo(ExperienciaSolicitud t)
  {
    if(equals(t)) return 0;
    int res=0;
    // Needs a non-null start date on both sides, or a NullPointerException is thrown.
    res = getFechaComienzo().compareTo(t.getFechaComienzo());
    if(res==0)
    {
      // An open-ended experience sorts after a closed one with the same start date; with both ends
      // null, the result is 1 in either direction.
      if(getFechaFin() == null) return 1;
      if(t.getFechaFin() == null) return -1;
      res = getFechaFin().compareTo(t.getFechaFin());
      if(res==0 && getIdExperiencia()!=null && t.getIdExperiencia()!=null)
        res = getIdExperiencia().compareTo(t.getIdExperiencia());
    }
    return res;
  }
  
  public void setFechaComienzo(Calendar fc)
  {
    fechaComienzo = fc;
  }
  
  public void setFechaFin(Calendar ff)
  {
    fechaFin = ff;
  }
  
  public void setIdExperiencia(Integer id)
  {
    id_Experiencia = id;
  }
  
  public void setNombreEmpresa(String ne)
  {
    nombreEmpresa = ne;
  }
  
  public void setResumen(String r)
  {
    resumen = r;
  }
}
