/*
 * Maps one row of TituloCurriculumSolicitud, a title entry of a curriculum, to an object with
 * load, insert, update and delete. Each of these opens its own connection through Conexiones and
 * releases it in a finally block. A null id_Titulo marks an object not yet stored: insert requires
 * it null and sets it from the generated key, update and delete require it set, and delete clears
 * it again. The oficial flag decides whether calificacion or horas is meaningful; the getters
 * enforce this and update writes only the matching one. getInstance loads every title of a
 * curriculum into a set ordered by compareTo.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

public class TituloSolicitud
  implements Comparable<TituloSolicitud>
{
  /**
   * Primary key: null until the row is inserted or loaded, and reset to null by delete. While it
   * is null, equals treats the object as equal to nothing.
   */
  private Integer id_Titulo = null;
  private String denominacion = null;
  private String centro = null;
  private Integer añoInicio = null;
  private Integer añoFin = null;
  private Double calificacion = null;
  private Double horas = null;
  private Boolean oficial = null;
  private boolean validado = false;
  private boolean compulsado = false;

  /**
   * Key of the owning curriculum, set through setCurriculum. Only insert writes it, since UPDATE
   * has no column for it.
   */
  private Integer id_Solicita = null;

  /**
   * The column order here fixes the indexes 1 to 10 that load reads.
   */
  private static String SELECT = "SELECT denominacion, centro, añoInicio, añoFin, calificacionMedia, horasLectivas, esOficial, estaValidado, estaCompulsado, id_Solicita FROM " +
    " TituloCurriculumSolicitud " +
    " WHERE id_Titulo = ?";
  /**
   * Conexiones.prepareCall receives the key column name. insert binds the ten values below and
   * reads the new key from an eleventh, output parameter of the resulting call.
   */
  private static String INSERT = Conexiones.prepareCall("INSERT INTO TituloCurriculumSolicitud (denominacion, centro," +
    " añoInicio, añoFin, calificacionMedia," +
    " horasLectivas, esOficial, estaValidado, estaCompulsado, id_solicita)" +
    " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "id_Titulo");
  private static String UPDATE = "UPDATE " +
    " TituloCurriculumSolicitud" +
    " SET denominacion = ?, centro = ?, añoInicio = ?, añoFin = ?," +
    " calificacionMedia = ?, horasLectivas = ?, esOficial = ?, estaValidado = ?, estaCompulsado = ?" +
    " WHERE id_Titulo = ?";
  private static String DELETE = "DELETE FROM TituloCurriculumSolicitud WHERE id_Titulo = ?";

  private static String findByCurriculum = "SELECT id_Titulo FROM " +
    " TituloCurriculumSolicitud" +
    " WHERE id_Solicita=?";

  /**
   * Loads at once, so a nonexistent id makes construction fail with the SQLException thrown by
   * load.
   */
  public TituloSolicitud(int id)
    throws SQLException, NamingException
  {
    this.id_Titulo = Integer.valueOf(id);
    load();
  }
  private TituloSolicitud()
  {
  }

  /**
   * Returns an empty object with a null id, to be filled through setters and then stored with
   * insert.
   */
  public static TituloSolicitud getNewInstance() {
    return new TituloSolicitud();
  }

  public void load()
    throws SQLException, NamingException
  {
    Connection conexion = null;
    PreparedStatement p = null; ResultSet rs = null;
    try
    {
      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(SELECT);
      p.setInt(1, this.id_Titulo.intValue());
      rs = p.executeQuery();
      if (rs.next()) {
        this.denominacion = rs.getString(1);
        this.centro = rs.getString(2);
        // getInt yields 0 for a NULL year. Only calificacion and horas are checked with wasNull,
        // so they alone can come back as null.
        this.añoInicio = Integer.valueOf(rs.getInt(3));
        this.añoFin = Integer.valueOf(rs.getInt(4));
        this.calificacion = Double.valueOf(rs.getDouble(5));
        if (rs.wasNull())
          this.calificacion = null;
        this.horas = Double.valueOf(rs.getDouble(6));
        if (rs.wasNull())
          this.horas = null;
        this.oficial = Boolean.valueOf(rs.getBoolean(7));
        this.validado = rs.getBoolean(8);
        this.compulsado = rs.getBoolean(9);
        this.id_Solicita = Integer.valueOf(rs.getInt(10));
      } else {
        throw new SQLException("NO existe el titulo especificado");
      }
    } finally {
      Conexiones.desconectar(conexion, p, rs);
    }
  }

  public void insert()
    throws SQLException, NamingException
  {
    // Keeps a stored or loaded title from being inserted twice; use update instead, or call delete
    // first.
    if (this.id_Titulo != null) {
      throw new RuntimeException("Imposible insertar un título que ya existe");
    }
    Connection conexion = null;
    CallableStatement p = null;
    try {
      conexion = Conexiones.conectar();
      p = conexion.prepareCall(INSERT);
      p.setString(1, this.denominacion);
      p.setString(2, this.centro);
      // añoInicio, añoFin, oficial and the curriculum key are unboxed here, so each must be set
      // before insert, or a NullPointerException is thrown before executeUpdate runs.
      p.setInt(3, this.añoInicio.intValue());
      p.setInt(4, this.añoFin.intValue());
      // A missing grade or hour count is stored as SQL NULL rather than 0, and load turns it back
      // into null through wasNull.
      if (this.calificacion != null)
        p.setDouble(5, this.calificacion.doubleValue());
      else
        p.setNull(5, 6);
      if (this.horas != null)
        p.setDouble(6, this.horas.doubleValue());
      else {
        p.setNull(6, 6);
      }
      p.setBoolean(7, this.oficial.booleanValue());
      p.setBoolean(8, this.validado);
      p.setBoolean(9, this.compulsado);
      p.setInt(10, this.id_Solicita.intValue());
      p.registerOutParameter(11, 2, 20);
      p.executeUpdate();
      // From here on the object counts as stored: update and delete accept it, and a second insert
      // is refused.
      setIdTitulo(Integer.valueOf(p.getInt(11)));
    }
    finally {
      Conexiones.desconectar(conexion, p);
    }
  }

  public void update()
    throws SQLException, NamingException
  {
    if (this.id_Titulo == null) {
      throw new NullPointerException("Imposible actualizar un título sin conocer su identificador");
    }
    Connection conexion = null;
    PreparedStatement p = null;
    try {
      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(UPDATE);
      p.setString(1, this.denominacion);
      p.setString(2, this.centro);
      p.setInt(3, this.añoInicio.intValue());
      p.setInt(4, this.añoFin.intValue());
      // Oficiales llevan calificación; no oficiales, horas lectivas
      if (this.oficial.booleanValue() && this.calificacion != null)
        p.setDouble(5, this.calificacion.doubleValue());
      else
        p.setNull(5, 6);
      if (!this.oficial.booleanValue() && this.horas != null)
        p.setDouble(6, this.horas.doubleValue());
      else
        p.setNull(6, 6);
      p.setBoolean(7, this.oficial.booleanValue());
      p.setBoolean(8, this.validado);
      p.setBoolean(9, this.compulsado);
      p.setInt(10, this.id_Titulo.intValue());
      p.executeUpdate();
    } finally {
      Conexiones.desconectar(conexion, p);
    }
  }

  public void delete()
    throws SQLException, NamingException
  {
    if (this.id_Titulo == null) {
      throw new NullPointerException("Imposible eliminar un título sin conocer su identificador");
    }
    Connection conexion = null;
    PreparedStatement p = null;
    try {
      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(DELETE);
      p.setInt(1, this.id_Titulo.intValue());
      p.executeUpdate();
      // Only the id and curriculum are cleared and the field values stay, so the same object can
      // be inserted again as a new row.
      setIdTitulo(null);
      setCurriculum(null);
    } finally {
      Conexiones.desconectar(conexion, p);
    }
  }

  public Boolean isOficial() {
    return this.oficial;
  }

  public boolean isCompulsado() {
    return this.compulsado;
  }

  public boolean isValidado() {
    return this.validado;
  }

  public Integer getAñoFin() {
    return this.añoFin;
  }

  public Integer getAñoInicio() {
    return this.añoInicio;
  }

  public Double getCalificacion()
    throws Exception
  {
    // A non-official title throws here even when load read a grade from its row.
    if (this.oficial.booleanValue()) {
      return this.calificacion;
    }
    throw new Exception("Los titulos NO OFICIALES no llevan asociada una calificación media");
  }

  public String getCentro() {
    return this.centro;
  }

  public String getDenominacion() {
    return this.denominacion;
  }

  public Double getHoras()
    throws Exception
  {
    if (!this.oficial.booleanValue()) {
      return this.horas;
    }
    throw new Exception("Los titulos OFICIALES no llevan asociado las horas lectivas");
  }

  public Integer getIdTitulo()
  {
    return this.id_Titulo;
  }

  public void setAñoFin(Integer af) {
    this.añoFin = af;
  }

  public void setAñoInicio(Integer ai) {
    this.añoInicio = ai;
  }

  public void setCalificacion(Double c) {
    this.calificacion = c;
  }

  public void setCentro(String c) {
    this.centro = c;
  }

  public void setDenominacion(String d) {
    this.denominacion = d;
  }

  public void setHoras(Double h) {
    this.horas = h;
  }

  public void setIdTitulo(Integer idTitulo) {
    this.id_Titulo = idTitulo;
  }

  public void setCompulsado(boolean c) {
    this.compulsado = c;
  }

  public void setValidado(boolean v) {
    this.validado = v;
  }

  public void setOficial(boolean o) {
    this.oficial = Boolean.valueOf(o);
  }

  /**
   * Collects the ids first and closes the connection, then loads each title with its own query, so
   * n titles cost n+1 queries. Returns null, not an empty set, when the curriculum has no titles.
   */
  public static Set<TituloSolicitud> getInstance(CurriculumSolicitud cs) throws SQLException, NamingException {
    Connection c = null; PreparedStatement p = null; ResultSet rs = null;
    ArrayList<Integer> idS = new ArrayList<Integer>();
    try {
      c = Conexiones.conectar();
      p = c.prepareStatement(findByCurriculum);
      p.setInt(1, cs.getIdSolicita().intValue());
      rs = p.executeQuery();
      while (rs.next()) {
        idS.add(Integer.valueOf(rs.getInt(1)));
      }
    } finally {
      Conexiones.desconectar(c, p, rs);
    }
    if (idS.size() <= 0) {
      return null;
    }
    // The TreeSet orders by compareTo. Loaded titles all have ids, so two titles with the same
    // years still differ by id and neither is dropped.
    Set<TituloSolicitud> res = new TreeSet<TituloSolicitud>();
    for (Integer i : idS) {
      res.add(new TituloSolicitud(i.intValue()));
    }
    return res;
  }

  public CurriculumSolicitud getCurriculum() throws SQLException, NamingException {
    // Builds a new CurriculumSolicitud from the stored key on each call rather than keeping one.
    return new CurriculumSolicitud(this.id_Solicita.intValue());
  }

  public void setCurriculum(CurriculumSolicitud c) {
    this.id_Solicita = (c != null ? c.getIdSolicita() : null);
  }

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof TituloSolicitud)) {
      return false;
    }
    TituloSolicitud t = (TituloSolicitud)o;
    // Identity rests only on the key, so an unsaved title equals nothing, not even itself.
    if ((getIdTitulo() == null) || (t.getIdTitulo() == null)) {
      return false;
    }
    return getIdTitulo().equals(t.getIdTitulo());
  }

  public int compareTo(TituloSolicitud t)
  {
    if (equals(t)) {
      return 0;
    }
    int res = 0;
    // Orders by start year, then end year, then id. Example: titles 2010-2014 (id 5) and 2010-2012
    // (id 3) tie on 2010, and 2014 against 2012 puts the second first; with equal years and both
    // ids set, the lower id comes first.
    res = getAñoInicio().compareTo(t.getAñoInicio());
    if (res == 0)
      res = getAñoFin().compareTo(t.getAñoFin());
    if (res == 0 && getIdTitulo() != null && t.getIdTitulo() != null)
      res = getIdTitulo().compareTo(t.getIdTitulo());
    return res;
  }
}
