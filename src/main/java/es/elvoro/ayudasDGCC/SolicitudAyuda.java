package es.elvoro.ayudasDGCC;

import es.elvoro.sabi.exception.SABIException;
import es.elvoro.util.ControlFecha;
import es.elvoro.util.EnumerationArray;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

/**
 * Clase que implementa las caracteristicas especificas de las Solicitudes de Ayudas
 * 
 */
public class SolicitudAyuda
    extends Solicitud
{

  private int id_subTipo =  - 1;
  private int id_ModeloSolicitud =  - 1;
  private String tituloProyecto =  null;
  private Calendar fechaInicio =  null;
  private Calendar fechaFin =  null;
  private String descripcionProyecto =  null;
  private double cuantia =  - 1;
  private String resultadosPrevistos =  null;
  private String observaciones =  null;
  private String idActividad =  null;
  private Integer idExpediente=null;

  /** Valores que marcan la ausencia de titulo de proyecto y de cuantia */
  protected final static String SINTITULOPROYECTO =  "&STP&#";
  /**
   * Marker meaning "no amount". getCuantia turns it into -1, and it is stored as is in the amount
   * column.
   */
  protected final static double SINCUANTIA = new Double ("-0.123456789");

  /** Los datos sobre los Lugares de Actividad a los que opta una determinada Ayuda */
  private ArrayList<LugarActividad> lugaresActividad =  null;
  private boolean lugaresActividadCargados =  false;




  private Double coste=null;


  public void  setOtroNombreEntidad(String otronombreentidad) {
    this.otroNombreEntidad=otronombreentidad;
  }

  

   private String otroNombreEntidad = null;  

  private void recuperaDatosAyuda()
      throws SQLException, NamingException
  {
    // Caracteristicas de la base de datos especial para las solicitudes de ayuda
    Connection conexion =  null;
    PreparedStatement p =  null;
    ResultSet rs =  null;
    String tSolicitaAyuda =  "SolicitaAyuda"; 

    // Operacion SQL para rellenarse
    String sql =  "SELECT "
        + "id_subTipo, id_ModeloSolicitud, tituloProyecto, fechaInicio, fechaFin, "
        + "descripcionProyecto, cuantia, resultadosPrevistos, observaciones, idActividad "
        + "FROM " + tSolicitaAyuda + " WHERE id_Solicita=?";



    try
    {
      conexion =  Conexiones.conectar();
      p =  conexion.prepareStatement(sql);
      p.setInt(1, id_Solicita);
      rs =  p.executeQuery();
      // There must be exactly a SolicitaAyuda row. With no row, the Solicitud is not an ayuda and
      // an error is thrown.
      if (rs.next())
      {
        int idst =  rs.getInt("id_subTipo");
        // A NULL subtype is kept as -1, the value used everywhere to mean "no subtype".
        if (rs.wasNull())
          id_subTipo =  - 1;
        else
          id_subTipo =  idst;

        // A NULL model id comes back as 0.
        id_ModeloSolicitud =  rs.getInt("id_ModeloSolicitud");
        tituloProyecto =  rs.getString("tituloProyecto");
        Date fi =  rs.getDate("fechaInicio");
        if (rs.wasNull())
          fechaInicio =  null;
        else
          fechaInicio =  ControlFecha.toCalendar(fi);
        Date ff =  rs.getDate("fechaFin");
        if (rs.wasNull())
          fechaFin =  null;
        else
          fechaFin =  ControlFecha.toCalendar(ff);
        descripcionProyecto =  rs.getString("descripcionProyecto");
        // The stored value may be SINCUANTIA, and getCuantia hides it.
        cuantia =  rs.getDouble("cuantia");
        resultadosPrevistos =  rs.getString("resultadosPrevistos");
        observaciones =  rs.getString("observaciones");
        idActividad =  rs.getString("idActividad");
      }
      else
      {
        throw new SQLException(
            "La Solicitud requerida no es una ayuda: " + id_Solicita);
      }
    }
    finally
    {
      Conexiones.desconectar(conexion, p, rs);
    }
  }

  /**
   * Un Constructor para recuperar las propiedades particulares de una Ayuda, junto con las
   * generales de una Solicitud, definiendo la identificacion de la Solicitud y el centroDirectivo
   * 
   * @param idSolicita el ID de la Solicitud
   * @param centroDirectivo el Centro Directivo al que va dirigida la Ayuda
   * @throws SQLException En caso de error no controlado
   * @throws NamingException en caso de no existir una Solicitud del tipo especificado con esos datos
   */
  public SolicitudAyuda(int idSolicita, String centroDirectivo)
      throws SQLException, NamingException
  {
    super(idSolicita, centroDirectivo);
    // The common loading happens in the superclass first. Only rows whose tipo is "ayuda" get the
    // ayuda-specific data.
    if (!tipo.equalsIgnoreCase("ayuda"))
      throw new NamingException("Tipo de Solicitud invalido");
    recuperaDatosAyuda();
  }

  /**
   * Un Constructor para recuperar las propiedades particulares de una Ayuda, ademas de las
   * generales de una Solicitud, identificandola con su centro directivo, y su numero de Solicitud
   * en el anyo en curso
   * 
   * @param idA el Numero de la Solicitud a partir del cual sera identificada
   * @param year El anyo del numero de la Solicitud
   * @param centro el Centro Directivo de la Solicitud
   * @throws SQLException En caso de error no controlado
   * @throws NamingException en caso de no existir una Solicitud del tipo especificado con esos datos
   */
  public SolicitudAyuda(int idA, int year, String centro)
      throws SQLException, NamingException
  {
    super(idA, year, centro);
    if (!tipo.equalsIgnoreCase("ayuda"))
      throw new NamingException("Tipo de Solicitud invalido");
    recuperaDatosAyuda();
  }

  /**
   * Un Constructor para crear una nueva Solicitud de Ayuda para un determinado
   * {@link Solicitante}.
   * 
   * @param idSolicitante El identificador del Solicitante
   * @param internet para saber si se solicita desde la intranet o no
   * @throws SQLException En caso de error no controlado
   * @throws NamingException en caso de problemas con los datos de la Solicitud
   */
  public SolicitudAyuda(int idSolicitante, boolean internet)
      throws SQLException, NamingException
  {
    super(idSolicitante, "ayuda", internet);
  }

  /**
   * Actualiza las propiedades de la Solicitud
   * 
   * @throws SQLException si no existe la base de datos o si hay un SQLException
   * @throws NamingException si los datos referentes a los Centros Directivos necesarios especificos
   *           no est&aacute;n accesibles para el servlet
   */
  @Override
  public void actualizaBdD()
      throws SQLException, NamingException
  {
    Connection conexion =  null;
    PreparedStatement p =  null;
    String tSolicitaAyuda =  "SolicitaAyuda";

    // The subtype, the model and the expediente are not updated here. They are only set when the
    // row is inserted.
    String update =  "UPDATE " + tSolicitaAyuda + " SET "
        + "tituloProyecto=?, "
        + "fechaInicio=?, "
        + "fechaFin=?, "
        + "descripcionProyecto=?, "
        + "cuantia=?, "
        + "resultadosPrevistos=?, "
        + "observaciones=?, "
        + "idActividad=? "
        + "WHERE id_Solicita = ?";

    try
    {
      conexion =  Conexiones.conectar();
      // Autocommit is turned off so the common update and this one commit or fail together. The
      // earlier state is put back afterwards.
      boolean autoCommitAnterior =  Conexiones.setAutoCommit(conexion, false);

      // Ponemos la parte comun
      super.actualizaBdD(conexion);

      // Ponemos lo especifico
      p =  conexion.prepareStatement(update);
      p.setString(1, tituloProyecto);
      if (fechaInicio == null)
        p.setNull(2, Types.DATE);
      else
        p.setDate(2, ControlFecha.toSQLDate(fechaInicio));
      if (fechaFin == null)
        p.setNull(3, Types.DATE);
      else
        p.setDate(3, ControlFecha.toSQLDate(fechaFin));
      if (descripcionProyecto != null)
        p.setString(4, descripcionProyecto);
      else
        p.setNull(4, Types.VARCHAR);
      // Same amount rule as inserta: a positive value, or the SINCUANTIA marker. Anything else
      // rolls back the common update done just before.
      if (cuantia > 0)
        p.setDouble(5, cuantia);
      else
      {
        if (cuantia == SINCUANTIA)
          p.setDouble(5, SINCUANTIA);
        else
          throw new SQLException(
              "La cuantia es obligatoria para todas las solicitudes de ayudas");
      }
      if (resultadosPrevistos != null)
        p.setString(6, resultadosPrevistos);
      else
        p.setNull(6, Types.VARCHAR);
      if (observaciones != null)
        p.setString(7, observaciones);
      else
        p.setNull(7, Types.VARCHAR);
      if (idActividad != null)
        p.setString(8, idActividad);
      else
        p.setNull(8, Types.VARCHAR);
      p.setInt(9, id_Solicita);

      p.executeUpdate();

      // Dejamos la conexion como nos la encontramos
      Conexiones.setAutoCommit(conexion, autoCommitAnterior);
    }
    catch (SQLException sqle)
    {
      // Any SQL failure, including a missing amount, undoes both updates before the error is
      // thrown again.
      Conexiones.rollback(conexion);
      throw sqle;
    }
    finally
    {
      Conexiones.desconectar(conexion, p);
    }
  }

  /**
   * Inserta los datos de la Solicitud en la base de datos. Usa una conexion dada
   * 
   * @param conexion Una conexion a la base de datos donde insertar esta Solicitud. Debera de tener
   *          la autoCommit desactivada
   * @throws SQLException Si ha ocurrido algun error y se produce en tiempo real
   * @throws NamingException En caso de problemas con la base de datos
   */
  @Override
  public void inserta(Connection conexion)
      throws SQLException, NamingException
  {
    PreparedStatement p =  null;
    String tSolicitaAyuda =  "SolicitaAyuda";
    String insert =  "INSERT INTO " + tSolicitaAyuda
        + " ("
        + "id_Solicita, "
        + "id_subTipo, "
        + "id_ModeloSolicitud, "
        + "tituloProyecto, "
        + "fechaInicio, "
        + "fechaFin, "
        + "descripcionProyecto, "
        + "cuantia, "
        + "resultadosPrevistos, "
        + "observaciones, "
        + "idActividad, "
        + "idExpediente,"
        + "otronombreentidad,"
        + "COSTEPROYECTO"
        + ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?,?)";
    
  
CallableStatement cstmt =  null;

    try
    {
       // Gets the file id before the main Solicita row is inserted, so the same idExpediente goes
       // with this row. It is keyed by the applicant and by id_ModeloSolicitud, so setIDAyuda or
       // setSeleccion must run first.
       cstmt =  conexion.prepareCall(
          "{?= call OBTENEREXPEDIENTE (?,?)}");
      cstmt.registerOutParameter(1, java.sql.Types.NUMERIC);
      cstmt.setInt(2, getSolicitante().getId());
      cstmt.setInt(3, id_ModeloSolicitud);
      cstmt.execute();
      
      // getInt returns 0 for an SQL NULL, so a null result comes back as 0, never -1.
      int idExpediente = cstmt.getInt(1);
      this.idExpediente = idExpediente;
      
      
      // Insertamos el registro principal de Solicita
      super.insertaSolicita(conexion);
      // Insertamos los datos extra de esta Solicitud
      p =  conexion.prepareStatement(insert);
      p.setInt(1, id_Solicita);
      Solicitante s =  getSolicitante();

      // Cuatro posibilidades:
      // 1.- una ayuda sin subtipos y sin especificar subtipo
      // 2.- una ayuda sin subtipos y especificando subtipo
      // 3.- una ayuda con subtipos y sin especificar subtipos
      // 4.- una ayuda con subtipos y con subtipo seleccionado

      Ayuda a =  new Ayuda(id_ModeloSolicitud);

      
      // Tenemos acceso a la ayuda que se solicita
      String aux =  "";
     
     
      // The applicant must be allowed the Ayuda, and also the chosen subtype when one is set.
      // Otherwise no row is written, and the main Solicita row inserted above stays in the
      // caller's transaction.
      if (a.puede(s))
      {
        p.setInt(3, id_ModeloSolicitud);

        if (id_subTipo != - 1)
        {
          SubTipoAyuda sta =  new SubTipoAyuda(id_subTipo);
          if (sta.puede(s))
            p.setInt(2, id_subTipo);
          else
          {
            throw new SQLException(
                "Este solicitante no puede solicitar este tipo de ayuda");
          }
        }
        else
          p.setNull(2, Types.NUMERIC);

        p.setString(4, tituloProyecto);
        if (fechaInicio == null)
          p.setNull(5, Types.DATE);
        else
          p.setDate(5, ControlFecha.toSQLDate(fechaInicio));
        if (fechaFin == null)
          p.setNull(6, Types.DATE);
        else
          p.setDate(6, ControlFecha.toSQLDate(fechaFin));

        if (descripcionProyecto != null)
        {
          aux =  descripcionProyecto;
          // Long text is cut to 3950 characters and a marker of 24 characters is added, so the
          // value is at most 3974. For example, a text of 5000 characters is stored as its first
          // 3950 plus "...(consultar resguardo)".
          if (aux.length() > 4000)
            aux =
                descripcionProyecto.substring(0, 3950)
                    + "...(consultar resguardo)";
          p.setString(7, aux);
        }
        else
          p.setNull(7, Types.VARCHAR);

        // A positive amount is stored as given. The SINCUANTIA marker is stored as itself, so an
        // empty amount can be read back as that value. Any other value of zero or below stops the
        // insert.
        if (cuantia > 0)
          p.setDouble(8, cuantia);
        else
        {
          if (cuantia == SINCUANTIA)
            p.setDouble(8, SINCUANTIA);
          else
            throw new SQLException(
                "La cuantia es obligatoria para todas las solicitudes de ayudas");
        }

        if (resultadosPrevistos != null)
        {
          aux =  resultadosPrevistos;
          if (aux.length() > 4000)
            aux =  aux.substring(0, 3950) + "...(consultar resguardo)";
          p.setString(9, aux);
        }
        else
          p.setNull(9, Types.VARCHAR);

        if (observaciones != null)
        {
          aux =  observaciones;
          if (aux.length() > 4000)
            aux =  aux.substring(0, 3950) + "...(consultar resguardo)";
          p.setString(10, aux);
        }
        else
          p.setNull(10, Types.VARCHAR);

        if (idActividad != null)
          p.setString(11, idActividad);
        else
          p.setNull(11, Types.VARCHAR);
        // Only -1 is stored as NULL. A 0 from a NULL function result is written as 0.
        if (idExpediente!=-1) {
        	p.setInt(12,idExpediente);
        }else{
        	p.setNull(12,Types.NUMERIC);
        }
        // Written as it stands, with no trimming or null check. A null value goes through
        // setString.
        p.setString(13, otroNombreEntidad);
 // Inserted here, but actualizaBdD does not update it. The same goes for otroNombreEntidad and
 // idExpediente.
 if (coste!=null) {
        	p.setDouble(14,coste);
        }else{
        	p.setNull(14,Types.FLOAT);
        }
        p.executeUpdate();
    
      }
      else
      {

        throw new SQLException(
            "Este solicitante no puede solicitar este tipo de ayuda");
      }

   
      
    }finally{
    // Only the statements are closed here. The connection belongs to the caller.
    Conexiones.desconectar(p);
    Conexiones.desconectar(cstmt);
      
    }
  }

  /**
   * Fija la Valoracion de esta Solicitud a partir de su identificador, o la deja a null si el
   * identificador no es positivo.
   * 
   * @param id el identificador de la Valoracion
   * @throws SQLException en caso de problemas con la base de datos
   * @throws NamingException en caso de problemas de acceso a la base de datos
   */
  @Override
  public void setValoracion(int id)
      throws SQLException, NamingException
  {
    if (id > 0)
      valoracion =  Valoracion.getInstance(id);
    else
      valoracion =  null;
  }

  /**
   * Al contrario que con las becas, es necesario este metodo para que inicialice TODOS los valores
   * de la Solicitud en funcion de lo especificado por el objeto Seleccion
   * 
   * @param sel La establecida por el Solicitante, o seleccion "oficial", la volcable en el objeto
   * @param conexion Una conexion a la base de datos, para no tener que ir abriendo sobre la marcha
   * @throws SQLException en caso de que la selecci&oacute;n sea incorrecta
   * @throws NamingException En caso de incosistencia con los Centros Directivos
   */
  public void setSeleccion(Seleccion sel, Connection conexion)
      throws SQLException, NamingException
  {
    // Sets blank markers first, because this path creates the row before any title or amount
    // exists.
    super.setSeleccion(sel);
    cuantia =  SINCUANTIA;

    tituloProyecto =  SINTITULOPROYECTO;

    id_ModeloSolicitud =  sel.getTipoSeleccionado();
    id_subTipo =  sel.getSubTipoSeleccionado();

    // Asegurarnos de que la seleccion previa no sea completamente vacia
    if (id_ModeloSolicitud <= 0)
      throw new SQLException(
          "No puede fijar una seleccion previa si esta no esta completa");
    // If the model has subtypes, a positive subtype is required. Without subtypes, the subtype's
    // value is not checked here.
    if (sel.getNumSubTipos() > 0)
    {
      if (id_subTipo <= 0)
        throw new SQLException(
            "No puede solicitar esta ayuda sin especificar un subtipo");
    }
    // Inserts right away on the given connection. After this the request exists with only its
    // minimum data.
    inserta(conexion);
    // Ahora ya estan creados los datos minimos para identificar la solicitud
  }

  ////////// Operaciones derivadas o que no aportan nada especial

  /**
   * Operacion que el motor de Workflow requiere para poder poner la Puntuacion a una Beca, y por
   * ello es definida en la superclase. En el caso de las Ayudas no tiene sentido y siempre lanza
   * una UnsupportedOperationException.
   */
  @Override
  public void setPuntuacion(double puntos)
  {
    throw new java.lang.UnsupportedOperationException(
        "En las ayudas no hay Puntuaciones");
  }

  /**
   * Fija el Titulo del Proyecto para esta Solicitud
   * 
   * @param tp el Titulo; si es "" o nulo, se pone a SINTITULOPROYECTO
   */
  public void setTituloProyecto(String tp)
  {
    // Blank or null titles become the SINTITULOPROYECTO marker. getTituloProyecto returns null for
    // it.
    if (tp != null)
    {
      tp =  tp.trim();
      if (!"".equals(tp))
        tituloProyecto =  tp.trim();
      else
        tituloProyecto =  SINTITULOPROYECTO;
    }
    else
      tituloProyecto =  SINTITULOPROYECTO;
  }



  /**
   * Devuelve el ID que identifica al Tipo de Ayuda Requerido
   * 
   * @return El IDAyuda
   */
  public int getIDAyuda()
  {
    return id_ModeloSolicitud;
  }

  /**
   * Fija el ID del Id de Ayuda solicitada, para esta SolicitudAyuda
   * 
   * @param idAyuda el Id que identifica a una Ayuda.
   */
  public void setIDAyuda(int idAyuda)
  {
    id_ModeloSolicitud =  idAyuda;
  }

  /**
   * Devuelve el Id que identifica al Tipo de Subtipo de Ayuda Requerido o -1
   * 
   * @return El IDSubTipoAyuda
   */
  public int getIDSubTipoAyuda()
  {
    return id_subTipo;
  }

  /**
   * Fija el ID del Subtipo de Ayuda solicitado por esta SolicitudAyuda. De momento solo cabe pedir
   * un Subtipo de Ayuda por cada Ayuda requerida
   * 
   * @param id  ID del Subtipo de Ayuda, si es null, -1 o no es positivo, se pone el Id a -1
   */
  public void setIDSubTipoAyuda(Integer id)
  {
    // Any value that is not positive becomes -1, the "no subtype" value.
    if (id == null || id.intValue() <= 0)
      id_subTipo =  - 1;
    else
      id_subTipo =  id;
  }

  /**
   * Devuelve el Titulo del Proyecto si es una ayuda asociada a un proyecto especial, o NULL en otro
   * caso
   * 
   * @return El Titulo del Proyecto, o null como comente en el resumen
   */
  public String getTituloProyecto()
  {
    try
    {
      // A title that is null, or equal to the marker, both give null.
      if (tituloProyecto.equals(SINTITULOPROYECTO))
        return null;
      else
        return tituloProyecto.trim();
    }
    catch (NullPointerException npe)
    {
      return null;
    }
  }

  public String getIdActividad()
  {
    try
    {
      return idActividad.trim();
    }
    catch (NullPointerException npe)
    {
      return null;
    }
  }

  /**
   * Fija la fecha de inicio de la Ayuda solicitada
   * 
   * @param fini la fecha, o nulo para que quede sin declarar (es opcional)
   */
  public void setFechaInicio(Calendar fini)
  {
    // Keeps its own copy, so later changes to the caller's Calendar do not affect this object. A
    // null clears the date.
    try
    {
      fechaInicio =  (Calendar) fini.clone();
    }
    catch (NullPointerException npe)
    {
      fechaInicio =  null;
    }
  }

  /**
   * Fija la fecha de final de la Ayuda solicitada.
   * 
   * @param ff la fecha o nulo para que quede sin declarar (es opcional)
   */
  public void setFechaFin(Calendar ff)
  {
    try
    {
      fechaFin =  (Calendar) ff.clone();
    }
    catch (NullPointerException npe)
    {
      fechaFin =  null;
    }
  }

  /**
   * Devuelve la fecha de inicio del Proyecto para el caso de Ayudas asociadas a Proyecto, en otro
   * caso, devuelve NULL
   * 
   * @return la fecha o null
   */
  public Calendar getFechaInicio()
  {
    // Returns a copy so callers cannot change the stored date.
    if (fechaInicio == null)
      return null;
    return (Calendar) fechaInicio.clone();
  }

  /**
   * Devuelve la fecha de fin del Proyecto para el caso de Ayudas asociadas a Proyecto, en otro
   * caso, devuelve NULL
   * 
   * @return la fecha o null
   */
  public Calendar getFechaFin()
  {
    if (fechaFin == null)
      return null;
    return (Calendar) fechaFin.clone();
  }

  /**
   * Devuelve la descripcion del Proyecto si es una ayuda asociada a un proyecto especial, o NULL en
   * otro caso
   * 
   * @return la descripcion o null, como prometi en el resumen
   */
  public String getDescripcionProyecto()
  {
    try
    {
      return descripcionProyecto.trim();
    }
    catch (NullPointerException npe)
    {
      return null;
    }
  }

  /**
   * Devuelve el importe que se solicita. Si el importe no esta definido, devuelve -1
   * 
   * @return el importe o -1
   */
  public double getCuantia()
  {
    // Compared exactly against the marker, which only setCuantia or the database put there.
    if (cuantia != SINCUANTIA)
      return cuantia;
    else
      return -1;
  }

  /**
   * Devuelve el resumen de los resultados previstos de la Ayuda, si es una ayuda asociada a un
   * proyecto especial, o NULL en otro caso.
   * 
   * @return el resumen o null
   */
  public String getResultadosPrevistos()
  {
    try
    {
      return resultadosPrevistos.trim();
    }
    catch (NullPointerException npe)
    {
      return null;
    }
  }

  /**
   * Devuelve las observaciones de la Solicitud, o null si no hay
   */
  public String getObservaciones()
  {
    try
    {
      return observaciones.trim();
    }
    catch (NullPointerException npe)
    {
      return null;
    }
  }

  public TipoActividad getActividad()
      throws SQLException, NamingException
  {
    return TipoActividad.getInstance(idActividad);
  }

  /**
   * M&eacute;todo que devuelve el identificador del Modelo de Solicitud objeto de esta Solicitud.
   * Se necesita este para saber si ya hay una revisi&oacute;n para este modelo.
   * 
   * @return el identificador del Modelo de Solicitud objeto de esta Solicitud.
   */
  @Override
  public int getIdModelo()
  {
    return getIDAyuda();
  }

  ////////// OPERACIONES DE MANIPULACION DE DATOS /////////////

  /**
   * Fija el importe pedido
   * 
   * @param c la cuantia, o negativo para que se pierda, que es opcional.
   */
  public void setCuantia(double c)
  {
    // Zero or below means "no amount" and is stored as the marker, never as the number given.
    if (c > 0)
      cuantia =  c;
    else
      cuantia =  SINCUANTIA;
  }

  /**
   * Fija la descripcion del Proyecto para el caso especial de Resolucion/Conv/Lic, y sino, se
   * deberia de pasar NULL
   * 
   * @param dp la descripcion o nulo para que se deje en blanco si no es de tal tipo
   */
  public void setDescripcionProyecto(String dp)
  {
    try
    {
      descripcionProyecto =  dp.trim();
    }
    catch (NullPointerException npe)
    {
      descripcionProyecto =  null;
    }
  }

  /**
   * Fija el resumen de Resultados Previstos de la Solicitud
   * 
   * @param rp el resumen o nulo para que se deje en blanco
   */
  public void setResultadosPrevistos(String rp)
  {
    try
    {
      resultadosPrevistos =  rp.trim();
    }
    catch (NullPointerException npe)
    {
      resultadosPrevistos =  null;
    }
  }

  /**
   * Fija las observaciones de la Solicitud
   * 
   * @param o la observacion, o nula para que se deje en blanco.
   */
  public void setObservaciones(String o)
  {
    try
    {
      observaciones =  o.trim();
    }
    catch (NullPointerException npe)
    {
      observaciones =  null;
    }
  }

  public void setTipoActividad(TipoActividad ta)
      throws SQLException, NamingException
  {
    try
    {
      idActividad =  ta.getId();
    }
    catch (NullPointerException npe)
    {
      idActividad =  null;
    }
  }

  public void setTipoActividad(String idA)
  {
    idActividad =  idA;
  }

  /////// GESTION PPAL
  /**
   * Campo privado de consulta. Evitar problemas de acceso
   */
  private int idTipoAyuda =  - 1;

  /**
   * Devuelve el identificador del Tipo de Ayuda de esta ayuda, obtenido del Modelo de Solicitud
   * la primera vez que se pide.
   */
  public int getIdTipoAyuda()
      throws SQLException, NamingException
  {
    // Loaded once from the model and then cached. A non-positive result is fetched again on each
    // call.
    if (idTipoAyuda <= 0)
    {
      idTipoAyuda =  ((Ayuda) getModeloSolicitud()).getIdTipoAyuda();
    }
    return idTipoAyuda;
  }


   public int getIdTipoSubTipoAyuda()
      throws SQLException, NamingException
  {
     Connection conexion =  null;
    PreparedStatement p =  null;
    ResultSet rs =  null;
    String tSubTipoAyuda =  "SubTipoAyuda";

    // Operacion SQL para rellenarse
    String sql =  "SELECT "
        + "id_TipoSubTipoAyuda "
        + "FROM " + tSubTipoAyuda + " WHERE id_subTipo = ?";

    try
    {
      conexion =  Conexiones.conectar();
      p =  conexion.prepareStatement(sql);
      // With no subtype (-1), this usually finds no row and returns -1.
      p.setInt(1, id_subTipo);
      rs =  p.executeQuery();
      if (rs.next())
      {
        return rs.getInt(1);

      }
      else
       return -1;
    }
    finally
    {
      Conexiones.desconectar(conexion, p, rs);
    }
        
                        
  }


  /**
   * Método que nos devuelve el array de LugarActividad asociado a esta Solicitud.
   * 
   * @return los Lugares de Actividad a los que se pretende adscribir la Solicitud o null si no
   *         hay debido a que la ayuda no necesita instalaciones.
   */
  public LugarActividad[] getLugaresActividad()
      throws SQLException, NamingException
  {
    // Loads lazily. A null list means "no places" and is returned as null, not as an empty array.
    if (!lugaresActividadCargados)
      cargarLugaresActividad();
    if (lugaresActividad == null)
      return null;
    else
    {
      // Returns a copy of the array, so changes to it do not touch the cached list.
      LugarActividad[] res =  new LugarActividad[lugaresActividad.size()];
      lugaresActividad.toArray(res);
      return res;
    }
  }

  /**
   * M&eacute;todo que nos devuelve un objeto de tipo {@link Enumeration} (&uuml;til para visualizar
   * el resultado en .jsp) portador de los Lugares De Actividad a los que se adscribe la Solicitud.
   * 
   * @return un objeto de tipo {@link Enumeration} portador de los Lugares de Actividad.
   * @throws SQLException si ha ocurrido cualquier tipo de fallo a la hora de recuperar los datos
   *           sobre los lugares de actividad desde la base de datos.
   */
  public Enumeration<LugarActividad> getListaLugaresActividad()
      throws SQLException, NamingException
  {
    return new EnumerationArray(getLugaresActividad());
  }

  ////////// Ejecutores

  /**
   * En las ayudas no hay Puntuaci&oacute;n: siempre lanza una UnsupportedOperationException.
   */
  @Override
  public double getPuntuacion()
  {
    throw new java.lang.UnsupportedOperationException(
        "En las ayudas no hay Puntuaciones");
  }

  /**
   * Obtiene las caracter&iacute;sticas de la valoraci&oacute;n (Valoracion) de esta Solicitud.
   * 
   * @see Solicitud#getValoracion()
   * @see Valoracion
   */
  @Override
  public Valoracion getValoracion()
      throws SQLException, NamingException
  {
    return valoracion;
  }

  /**
   * Se determina si procede la creación o no de un objeto {@link es.elvoro.ayudasDGCC.SolicitudPropuesta}
   * a partir de este.
   * 
   * @return un objeto tipo {@link es.elvoro.ayudasDGCC.SolicitudPropuesta}
   * @throws SQLException si ha habido cualquier tipo de problema de cara a la conexi&oacute;n a la
   *           base de datos y la recuperaci&oacute;n de los datos de cara al funcionamiento de
   *           este m&eacute;todo
   * @throws NamingException si no se ha podido instanciar el objeto utilizado para la conexi&oacute;n
   */
  @Override
  public SolicitudPropuesta getSolicitudPropuesta()
      throws SQLException, NamingException

  {
    try
    {
      // A null estado also makes this return null, through the catch below.
      if (!estado.getGrupo())
        return null;
      SolicitudPropuesta res =  null;
      res =  new SolicitudPropuesta(this);

      return res;
    }
    catch (NullPointerException npe)
    {
      return null;
    }
  }

  /**
   * Accion obligatoria del workflow. En el caso de las ayudas, cuando una Solicitud de Ayuda
   * acciona, o bien se a&ntilde;ade o se elimina a su correspondiente SolicitudPropuesta, sobre la
   * que sufrira las consecuencias del acto administrativo de aceptar o anular la Solicitud. La
   * Solicitud en este caso debe de haber sido revisada correctamente y para ayudas esto es
   * responsabilidad del administrador que hace grupos de solicitudes, y que a su vez reparte las
   * solicitudes entre los evaluadores.
   * 
   * @param alta TRUE (incluyen) o FALSE (eliminan) la /s solicitud/es (para compatibilizar con el
   *          metodo de las becas)
   * @throws SQLException en caso de errores con la base de datos
   * @throws NamingException en caso de que datos sobre Centros Directivos no sean correctos, lo que
   *           deberia de impedir el uso normal del programa
   */
  @Override
  public void accionar(boolean alta)
      throws SQLException, NamingException
  {
    // Cuando una Solicitud de Ayudas acciona, independientemente de lo que
    // salga, se responsabiliza de crearse o eliminarse su SolicitudPropuesta
    // asociada

    SolicitudPropuesta sp =  new SolicitudPropuesta(this);
    if (alta == false)
    {
      sp.elimina();
    }
  }

  /**
   * Un Constructor de incializacion desde el ID de la Solicitud
   * 
   */
  protected SolicitudAyuda(int id)
      throws SQLException, NamingException
  {
    super(id);
    if (!tipo.equalsIgnoreCase("ayuda"))
      throw new NamingException("Tipo de Solicitud invalido");
    recuperaDatosAyuda();
  }

  /**
   * Comprueba si existe una <code>SolicitudAyuda</code> del tipo Nominativa con el c&oacute;digo de
   * registro especificado. Si existe la devuelve, en otro caso lanza una excepci&oacute;n.
   * 
   * @param codRegistroNominativas El c&oacute;digo de registro de una ayuda de tipo nominativa (si
   *          es otra ayuda cualquiera, rechazar&aacute;).
   * @return la <code>SolicitudAyuda</code> para la que el c&oacute;digo sea v&aacute;lido
   * @throws SQLException si hay un fallo de conexi&oacute;n con la base de datos
   * @throws SABIException si no se encuentra ninguna <code>SolicitudAyuda</code> nominativa con el
   *           c&oacute;digo especificado
   * @throws NamingException En caso de que haya inconsistencias de configuraci&oacute;n de la base
   *           de datos (cosas del DBA)
   */
  public static SolicitudAyuda existeSolicitudAyudaNominativa(
      String codRegistroNominativas)
      throws SQLException, SABIException, NamingException
  {
    Connection conexion =  null;

    PreparedStatement st =  null;

    ResultSet rs =  null;
    String sql =  "SELECT id_solicita " + "FROM solicitaayuda "
        + "WHERE COD_REG_NOMINATIVAS=?";
    try
    {
      conexion =  Conexiones.conectar();

      st =  conexion.prepareStatement(sql);
      st.setString(1, codRegistroNominativas);
      rs =  st.executeQuery();
      if (rs.next())
      {
        // Only the first matching row is used.
        return new SolicitudAyuda(rs.getInt(1));
      }
      else
      {
        throw new SABIException(
            "El código de acceso introducido es incorrecto o ya ha solicitado la ayuda. En la opción <a href=\"CONTEXT/webSegura/sabi/consultas/sabiMostrarListado.jsp\">Consulta y modificación de solicitudes</a> puede ver un listado con las solicitudes realizadas.");
      }
    }
    finally
    {
      Conexiones.desconectar(conexion, st, rs);
    }
  }

  /**
   * M&eacute;todo que "valida" un CIF o un DNI (solo para las nominativas) como coincidente con el
   * Solicitante de la Solicitud de Ayuda nominativa. Si no se ajusta se lanza una excepci&oacute;n,
   * en otro caso no pasa nada y retorna todo conforme.
   * 
   * @param documento el DNI o CIF asociado a la Solicitud de ayuda nominativa con el que se
   *          pretende hacerle la solicitud.
   * @throws SABIException si el solicitante no corresponde al documento con el que se pretende
   *           obtener la ayuda nominativa
   */
  public void validateSolicitanteForNominativas(String documento)
      throws SABIException, SQLException, NamingException
  {
    // A null documento makes this comparison false and throws. A null document on the applicant
    // throws NullPointerException.
    if (!getSolicitante().getDocumento().equalsIgnoreCase(documento))
     throw new SABIException(
          "El solicitante no corresponde a la subvención nominativa seleccionada.");
  
  }

  @Override
  public void setSubDenominacion()
      throws SQLException, NamingException
  {
    try
    {
      subDenominacion =  getSubTipoAyuda().getDenominacion();
    }
    catch (NullPointerException npe)
    {
      subDenominacion =  null;
    }
  }

  @Override
  public Integer getSubTipoId()
      throws SQLException, NamingException
  {
    // Called twice, but the second call gets the cached subtype.
    if (getSubTipoAyuda() != null)
      return getSubTipoAyuda().getId();
    else
      return null;
  }

  private Ayuda ayuda =  null;

  
  
  

  /**
   * Devuelve el objeto ModeloSolicitud requerido, para lo cual ejecuta lentitas operaciones de
   * carga que s&oacute;lo se realiza la primera vez.
   * 
   * @return el ModeloSolicitud requerido a partir de este objeto
   */
  @Override
  public ModeloSolicitud getModeloSolicitud()
      throws SQLException, NamingException
  {
    // Built once and cached. A later setIDAyuda does not refresh it.
    if (ayuda == null)
      ayuda =  new Ayuda(id_ModeloSolicitud);
    return ayuda;

  }

  private TipoAyuda tipoAyuda =  null;

  /**
   * Devuelve el objeto TipoModelo requerido, para lo cual ejecuta lentitas operaciones de carga
   * que s&oacute;lo se realiza la primera vez.
   * 
   * @return el TipoModelo requerido para crear esta solicitud
   */
  @Override
  public TipoModelo getTipoModelo()
      throws SQLException, NamingException
  {
    // Cached the first time. It depends on centroDirectivo and on the cached tipo de ayuda.
    if (tipoAyuda == null)
      tipoAyuda =  new TipoAyuda(centroDirectivo, getIdTipoAyuda());
    return tipoAyuda;
  }

  SubTipoAyuda subTipoAyuda =  null;

  public SubTipoAyuda getSubTipoAyuda()
      throws SQLException, NamingException
  {
    // Only positive ids have a subtype. Otherwise this returns null, and setSubDenominacion turns
    // that into a null name.
    if (id_subTipo > 0)
    {
      if (subTipoAyuda == null)
        subTipoAyuda =  new SubTipoAyuda(id_subTipo);
      return subTipoAyuda;
    }
    else
      return null;
  }

  /**
   * M&eacute;todo que a&ntilde;ade un Lugar de Actividad a esta Solicitud.
   * 
   * @param c la conexion necesaria para crear el Lugar de Actividad
   * @param pais el pais del Lugar de Actividad (objeto {@link Pais})
   * @param localidad el nombre de la localidad donde se halla el Lugar de Actividad
   * @param provincia la provincia del Lugar de Actividad (objeto {@link Provincia})
   * @param centro el centro donde se realiza la actividad.
   * @throws SQLException si ha ocurrido cualquier tipo de error en la conexi&oacute;n a la base de
   *           datos
   * @throws NamingException si no se ha podido utilizar el objeto necesario para la conexi&oacute;n
   *           a la base de datos
   */
  public void addLugarActividad(Connection c, Pais pais, String localidad,
      Provincia provincia, String centro)
      throws SQLException, NamingException
  {
    LugarActividad la =  new LugarActividad(this);
    la.setPais(pais);
    la.setLocalidad(localidad);
    la.setProvincia(provincia);
    la.setCentro(centro);
    la.inserta(c);
    // Loads the list before adding, so the new place is not lost to a later lazy load, and is not
    // counted twice because its insert came first.
    if (!lugaresActividadCargados)
      if (!lugaresActividadCargados)
        cargarLugaresActividad();
    // Loading can leave the list null when there are no places, so it is created here.
    if (lugaresActividad == null)
      lugaresActividad =  new ArrayList<LugarActividad>();
    lugaresActividad.add(la);

  }

  /**
   * M&eacute;todo que elimina un Lugar de Actividad de esta Solicitud.
   * 
   * @param la El objeto {@link LugarActividad} que se pretende eliminar.
   * @throws SQLException si ha ocurrido cualquier tipo de error en la conexi&oacute;n a la base de
   *           datos.
   * @throws NamingException si no se ha podido utilizar el objeto necesario para la conexi&oacute;n
   *           a la base de datos.
   */
  public void removeLugarActividad(LugarActividad la)
      throws SQLException, NamingException
  {
    // If loading gave null, indexOf throws NullPointerException and not the SQLException below.
    if (!lugaresActividadCargados)
      cargarLugaresActividad();
    // Uses LugarActividad.equals. The database row is deleted before the entry is removed from
    // memory.
    int index =  lugaresActividad.indexOf(la);

    if (index >= 0)
    {
      la.borrar();
      lugaresActividad.remove(index);
      lugaresActividad.trimToSize();
    }
    else
    {
      throw new SQLException(
          "Imposible eliminar un lugar de actividad que no está asociado a esta Solicitud de ayuda: "
              + id_Solicita);
    }

  }

  /**
   * M&eacute;todo que elimina un Lugar de Actividad de esta Solicitud.
   * 
   * @param idLA el identificador del {@link LugarActividad} que se pretende eliminar.
   * @throws SQLException si ha ocurrido cualquier tipo de error en la conexi&oacute;n a la base de
   *           datos necesaria para eliminar el objeto.
   * @throws NamingException si no se ha podido utilizar el objeto necesario para la conexi&oacute;n
   *           a la base de datos.
   */
  public void removeLugarActividad(int idLA)
      throws SQLException, NamingException
  {
    removeLugarActividad(buscarLugarActividad(idLA));
  }

  /**
   * M&eacute;todo para comprobar cu&aacute;ndo dos objetos de tipo SolicitudAyuda son iguales
   * (ambos son instancias de SolicitudAyuda y tienen el mismo identificador de Solicitud).
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    else
    {
      if (!(obj instanceof SolicitudAyuda))
        return false;
      // Equality depends only on id_Solicita. hashCode is not overridden in this class.
      return id_Solicita == ((SolicitudAyuda) obj).id_Solicita;
    }
  }

  /**
   * M&eacute;todo que busca en la base de datos los Lugares de Actividad a los que opta esta
   * SolicitudAyuda.
   */
  private void cargarLugaresActividad()
      throws SQLException, NamingException
  {
    lugaresActividad =  LugarActividad.getInstance(this);
    lugaresActividadCargados =  true;
  }

  /**
   * M&eacute;todo que busca un determinado Lugar de Actividad por su ID.
   * 
   * @param id el identificador del Lugar de Actividad que se pretende localizar.
   * @return el objeto de tipo LugarActividad que solicitamos de esta SolicitudAyuda
   * @exception NoSuchElementException si no existe un determinado LugarActividad con el
   *            identificador
   */
  private LugarActividad buscarLugarActividad(int id)
      throws SQLException, NamingException
  {
    Enumeration e =  getListaLugaresActividad();
    while (e.hasMoreElements())
    {
      LugarActividad la =  (LugarActividad) e.nextElement();
      if (la.getId() == id)
      {
        return la;
      }
    }
    // An unknown id ends here, so removeLugarActividad(int) fails with this unchecked exception.
    throw new NoSuchElementException(
        "Lugar de actividad no encontrado: " + id);
  }




  /**
   * Permite obtener el ID de Expediente asociado a todas las solicitudes de un tipo
   * de modeloSolicitud para el mismo solicitante
   * @return ID de expediente asociado a todas las solicitudes de un tipo
   * de modeloSolicitud para el mismo solicitante
   */
    public Integer getIdExpediente(){
    return idExpediente;
  }
  
    /**
   * Obtiene las solicitudes asociadas a un idExpediente
   * 
   *  @param idexpediente el identificador del expediente
   *  @return los identificadores de las solicitudes del expediente, o null si no hay ninguna
   */
  public static ArrayList<Integer> getListIdsolicitasFromExpediente(int idexpediente)
      throws SQLException, SABIException, NamingException
  {
    
    Connection conexion =  null;
    java.sql.Statement st =  null;
    ResultSet rs =  null;
    

    // The id is an int, so it is joined into the SQL text directly. No row gives null, not an
    // empty list.
    String sql =  "select id_solicita "
        + "from solicitaayuda "
        + "where idexpediente = "+idexpediente;
        

    ArrayList<Integer> ids=new ArrayList<Integer>();
    
        
    try
    {
      conexion =  Conexiones.conectar();
      st =  conexion.createStatement();
      rs =  st.executeQuery(sql);
      while (rs.next())
        ids.add(rs.getInt(1));
      // Callers must expect null when the list is empty.
      if (ids.size()==0) return null;
      else return ids;
    }
    finally
    {
      Conexiones.desconectar(conexion, st, rs);
    }

  }


  public Double getCoste() {
    return coste;
  }

  public void setCoste(Double coste) {
    this.coste = coste;
  }

 
}
