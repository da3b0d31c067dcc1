package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.security.MessageDigest;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

/**
 * Clase que implementa un solicitante de ayuda,
 * ya sea este una <em>persona física</em> o una
 * <em>entidad jurídica.</em>
 */
public abstract class Solicitante
{
  /** El documento de identificación del solicitante.
   */
  protected String documento;

  /**
   * Especifica si es persona o entidad
   */
  protected boolean esPersona;
  /**
   * Especifica si el solicitante realizó
   * el registro desde Internet o fue dado
   * de alta manualmente por el administrador
   * del sistema.
   */
  protected boolean esInternet = false;

  /**
   * Provincia en la que se encuentra el
   * domicilio social del solicitante.
   */
  protected Provincia provincia = null;
  /**
   * CP donde se encuentra la sede o domicilio
   * del solicitante.
   */
  protected String cp = "-1";
  /**
   * Huella digital para la autentificación del
   * solicitante.
   */
  protected MessageDigest huella = null;
  /**
   * Fecha de modificación del solicitante.
   */
  protected Calendar fechaModificacion = null;
  /** El email del solicitante.
   */
  protected String e_mail = null;
  /** El número de fax del solicitante.
   */
  protected String fax = null;
  /** El número de teléfono del solicitante.
   */
  protected String telefono = null;
  /** La localidad del solicitante.
   */
  protected String localidad = null;
  /** La sede de la entidad o domicilio de la persona.
   */
  protected String nombreVia = null;

  /** El identificador de la entidad.
   */
  protected int id_Solicitante = -1;
  /**
   * Especifica si el solicitante se ha
   * autentificado en el sistema
   */
  private boolean autentificado = false;
  /**
   * Especifica si el solicitante es trabajador
   * de alguna de las instituciones colaboradoras
   * del MCU
   */
  protected boolean funcionario;

  /**
   * Especifica si el solicitante es nuevo
   * en el sistema
   */
  protected boolean esNuevo = true;

  /**
   * Pais del solicitante
   */
  protected Pais pais = null;

  /**
   * Consiente la inclusion en la BD de
   * terceros del MCU
   */
  protected boolean consienteDifusion = false;

  /**
   * Busca el solicitante del tipo indicado
   * que tiene el documento dado.
   * @exception SQLException Si se produce algún error accediendo a la base de datos.
   * @exception NamingException Si no se conoce la BD a la que conectarse.
   * @return el id del solicitante si el documento ya existe, -1 si el doc no existe.
   */
  private int recuperaID (String doc, boolean espersona)
    throws SQLException,NamingException
  {
    ResultSet rs = null;
    Connection conexion = null;
    PreparedStatement p = null;
    String from,consulta;
    int res=-1;

    try
    {
      // Every lookup by document resets this flag to false, because the query below never reads it
      // back from the table.
      funcionario=false;
      // The document is trimmed and upper-cased before the query, so " x123 " and "X123" find the
      // same row; the field keeps this normalised form even when no row matches.
      documento=doc.trim();
      documento=documento.toUpperCase();

      from="Solicitante";

      consulta="SELECT id_Solicitante FROM "+from;
      // The UPPER on both sides makes the match case-insensitive. The bound document is compared
      // as a plain value, so % and _ match only themselves.
      consulta+=" WHERE UPPER(documento) = UPPER(?) and espersona = ?";

      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(consulta);
      p.setString(1,documento);
      // The type is bound as 1 or 0, so a person and an entity with the same document are kept
      // apart.
      p.setInt(2,espersona?1:0);

      rs = p.executeQuery();

      // Only the first matching row is used; if several rows match, the id that comes back depends
      // on the order the database returns them in.
      if (rs.next())
      {
        res=rs.getInt("id_Solicitante");
      }
      else
        res=-1;

      return res;
    }
    finally
    {
      Conexiones.desconectar(conexion,p, rs);
    }
  }

  /**
   * Recupera un solicitante de la BD a partir de
   * su documento y su tipo
   * @param doc documento de identificación del solicitante
   * @param espersona true si es persona, false si es entidad
   * @exception SQLException Si se produce algún error accediendo a la base de datos.
   * @exception NamingException Si no se conoce la BD a la que conectarse.
   */
  protected Solicitante(String doc,boolean espersona)
    throws SQLException, NamingException
  {
    // If the document is unknown, recuperaID gives -1 and recupera runs with that id. It finds no
    // row, so the object ends up new and unsaved, with the normalised document already set.
    recupera(recuperaID(doc,espersona));
  }

  /**
   * Recupera una entidad de la BD a partir de
   * su identificador de solicitante
   * @param id id de la entidad en la BD
   * @exception SQLException Si se produce algún error accediendo a la base de datos.
   * @exception NamingException Si no se conoce la BD a la que conectarse.
   */
  protected Solicitante(int id)  throws SQLException,NamingException
  {
      recupera(id);
  }


  /**
   * The type column decides which subclass is built. Each subclass constructor then reads the same
   * row again through recupera. Returns null when the id does not exist.
   */
  public static Solicitante getInstance(int id) throws  SQLException,NamingException
  {
    Connection conexion=null;
    PreparedStatement p = null;
    ResultSet rs = null;

    String findTipo = "SELECT esPersona"
                        +" FROM  Solicitante " +
                        " WHERE id_Solicitante = ?";

    try
    {
      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(findTipo);
      p.setInt(1,id);

      rs = p.executeQuery();

      if (rs.next())
      {
          boolean esPersona = rs.getBoolean(1);
          if (esPersona) return new Persona(id);
          else return new Entidad(id);
      }
      else return null;
    }
    finally
    {
      Conexiones.desconectar(conexion, p, rs);
    }
  }


  /**
   * Recupera una entidad de la BD a partir de
   * su identificador de solicitante
   * @param id id de la entidad en la BD
   * @exception SQLException Si se produce algún error accediendo a la base de datos.
   * @exception NamingException Si no se conoce la BD a la que conectarse.
   */
  public void recupera(int id)  throws SQLException,NamingException
  {
      Connection conexion=null;
      PreparedStatement p = null;
      ResultSet rs = null;

      String consulta,from;

      int idTVia=-1;
      String idPais=null;
      int idProvincia=-1;

      try
      {
        // The id is stored before the query and kept even when no row is found, for example -1 on
        // a lookup that missed.
        this.id_Solicitante=id;

        from="Solicitante";

        consulta="SELECT nombreVia, localidad, idpais, "+
                                "telefono, fax, e_mail, "+
            "fechaUltimaOperacion, huella, CP, provincia, esInternet, esPersona, documento, inclusionBD"+
                                    " FROM "+from+
                                    " WHERE id_Solicitante = ?";

	// The connection is always released in the finally block, even when reading a column fails.
	conexion = Conexiones.conectar();
        p = conexion.prepareStatement(consulta);
        p.setInt(1,id_Solicitante);
        rs = p.executeQuery();

        if (rs.next())
        {
                this.esNuevo=false;

                nombreVia=rs.getString("nombreVia");
                localidad=rs.getString("localidad");
                idPais=rs.getString("idpais");
                telefono=rs.getString("telefono");
                fax=rs.getString("fax");
                e_mail=rs.getString("e_mail");
                fechaModificacion=es.elvoro.util.ControlFecha.toCalendar(rs.getDate("fechaUltimaOperacion"));
                this.cp=rs.getString("CP");
                // A NULL postcode is stored as the "-1" sentinel, which inserta and actualiza turn
                // back into SQL NULL.
                if (rs.wasNull()) this.cp="-1";
                // getInt returns 0 for a NULL province, and the check below treats 0 as "no
                // province".
                idProvincia=rs.getInt("provincia");
                this.esInternet=rs.getBoolean("esInternet");
                this.esPersona=rs.getBoolean("esPersona");
                this.documento=rs.getString("documento");
      this.consienteDifusion=rs.getBoolean("inclusionBD");
        }
        else
        {
                this.esNuevo=true;
                this.esInternet=false;
        }

        // The object is marked as authenticated whether or not a row was found.
        this.autentificado=true;
      }
      finally
      {
        Conexiones.desconectar(conexion, p, rs);
      }

      // Country and province are looked up only after the connection above has been released, and
      // only for rows that exist.
      if (!this.esNuevo)
      {
              pais=Pais.getInstance(idPais);
              // Only positive province codes are resolved; 0 or a negative code leaves the
              // province null.
              provincia=( (idProvincia>0)? Provincia.getInstance(idProvincia):null );
      }
  }


  /**
   * Crea una instancia vacía de solicitante.
   * El solicitante será necesariamente persona física
   * o jurídica.
   */
  public Solicitante (){}


  /**
   * Da el documento de identificación del solicitante.
   * @return El documento de identidad del solicitante
   */
  public String getDocumento(){return documento;}
  /**
   * Da el nombre de la vía del solicitante.
   * @return El nombre de la vía del solicitante.
   */
  public String getNombreVia(){return nombreVia;}
  /**
   * Da la localidad donde se encuentra el
   * solicitante
   * @return localidad del solicitante
   */
  public String getLocalidad(){return localidad;}
  /**
   * Da el id del solicitante dentro del sistema
   * @return id del solicitante
   */
  public int getId(){return id_Solicitante;}
  /**
   * Da el pais del solicitante
   */
  public Pais getPais(){return pais;}
  /**
   * Da el teléfono del solicitante
   */
  public String getTelefono(){return telefono;}
  /**
   * Da el fax del solicitante
   */
  public String getFax(){return fax;}
  /**
   * Da el email del solicitante
   */
  public String getEMail(){return e_mail;}

  /**
   * Dice la última vez que se modificó el solicitante
   */
  public Calendar fechaModificacion(){return fechaModificacion;}


  /**
  * Da la huella digital del solicitante
  */
  protected MessageDigest getHuella()
  {
    return huella;
  }
  /**
  * Da el CP del solicitante
  */
  public String getCP(){return cp;}
  /**
  * Da la provincia donde se encuentra el
  * domicilio social, ubicación de la sede o
  * residencia del solicitante.
  *
  */
  public Provincia getProvincia(){return provincia;}
  /**
  * Obtiene el nombre de la provincia donde se encuentra el
  * domicilio social, ubicación de la sede o
  * residencia del solicitante.
  *
  */
  public String getNombreProvincia()
  {
    if (provincia != null)
      return provincia.getNombre();
    else
        return null;
  }
  /**
   * Nos dice si el solicitante se creó o no
   * desde Internet.
   */
  public boolean esInternet(){return esInternet;}
  /**
  * Nos dice si el solicitante es una persona física
  */
  public boolean esPersona(){return esPersona;}
  /**
  * Nos dice si el solicitante es una entidad
  */
  public boolean esEntidad(){return !esPersona;}

  /**
   * Nos dice si el solicitante se ha autentificado
   * en al sistema
   */
  public boolean estaAutentificado(){return autentificado;}

  /**
   * Establece que el solicitante se ha autentificado
   * correctamente
   */
  public void setAutentificado(){autentificado=true;}
  /**
   * Nos dice si el solicitante es nuevo en el sistema o no
   */
  public boolean esNuevo(){return esNuevo;}

  /**
   * Inserta el solicitante en la BD y recoge
   * el identificador generado
   * @exception SQLException Si se produce algún error accediendo a la base de datos.
   */
  protected void inserta(Connection conexion)
    throws SQLException, NamingException
  {
    // The type flag comes from the concrete class, so whatever was set before the insert is
    // overwritten.
    esPersona=(this instanceof Persona);

    CallableStatement p = null;
    String tabla;

    tabla="Solicitante";

    String conInsercion,conObtener;

    //SENTENCIAS DE INSERCION
    conInsercion="insert into "+tabla+" (";
    conInsercion+="nombreVia, ";
    conInsercion+="localidad, idpais, telefono, fax, e_mail, ";
    conInsercion+="fechaUltimaOperacion, huella, cp, ";
    conInsercion+="provincia, esInternet, esPersona, ";
    conInsercion+="documento, inclusionBD) values(";
    // The modification date is always the database's SYSDATE and never a value from this object.
    // There are 13 input markers; the 14th parameter is the generated id returned by the statement
    // that Conexiones.prepareCall builds.
    conInsercion+="?, ?, ?, ?, ?, ?, SYSDATE, ?, ?, ?, ?, ?, ?, ?)";

    //SENTENCIA PARA OBTENER EL ID GENERADO
    conObtener="SELECT id_Solicitante FROM "+tabla+" WHERE documento LIKE ? AND localidad LIKE ?";

    try
    {
        p = conexion.prepareCall(Conexiones.prepareCall(conInsercion,"id_Solicitante"));

        // A null, blank or literal "null" street name is sent as a single space instead of NULL.
        // The locality below is handled the same way.
        if (nombreVia!=null&&
                        !nombreVia.trim().equalsIgnoreCase("null")&&
                        !nombreVia.trim().equals(""))
                        p.setString(1,nombreVia);
        else
                        p.setString(1," ");

        if (localidad!=null&&
                        !localidad.trim().equalsIgnoreCase("null")&&
                        !localidad.trim().equals(""))
                        p.setString(2,localidad);
        else
                        p.setString(2," ");

        // A country must be set before inserting; the statement needs its code.
        p.setString(3,pais.getCodPais());

        if (telefono==null)
                        p.setNull(4,java.sql.Types.VARCHAR);
        else
                        p.setString(4,telefono);

        if (fax==null)
                        p.setNull(5,java.sql.Types.VARCHAR);
        else
                        p.setString(5,fax);

        // Unlike street and locality, a blank or literal "null" e-mail is stored as NULL.
        if (e_mail!=null&&
                        !e_mail.trim().equalsIgnoreCase("null")&&
                        !e_mail.trim().equals(""))
                        p.setString(6,e_mail);
        else
                        p.setNull(6,java.sql.Types.VARCHAR);

        // A missing fingerprint surfaces as a NullPointerException, which is caught here and
        // stored as NULL.
        try
        {
                        p.setString(7,huella.toString());
        }
        catch (NullPointerException e)
        {
                        p.setNull(7,java.sql.Types.VARCHAR);
        }

        // cp must not be null here. The "-1" sentinel stands for "no postcode".
        if (cp.equals("-1"))
                        p.setNull(8,java.sql.Types.VARCHAR);
        else
                        p.setString(8,cp);

        // Any exception, including a null province, stores NULL. A province code of -1 also stores
        // NULL.
        try
        {
                        if (provincia.getCP()==-1)
                                        p.setNull(9,java.sql.Types.NUMERIC);
                        else
                                        p.setInt(9,provincia.getCP());
        }
        catch (Exception e)
        {
                        p.setNull(9,java.sql.Types.NUMERIC);
        }

        p.setBoolean(10,esInternet);
        p.setBoolean(11,esPersona);
        p.setString(12,documento);
		p.setBoolean(13,consienteDifusion);
        // The generated id is read back as a NUMERIC with scale 9.
        p.registerOutParameter(14,java.sql.Types.NUMERIC,9);

        p.executeUpdate();

        // The object only counts as saved once the statement has run without throwing, and from
        // then on actualiza will issue an UPDATE.
        esNuevo=false;
        id_Solicitante=p.getInt(14);
    }
    finally
    {
                try {
                    // Throwable is swallowed so that a failed close cannot hide the original SQL
                    // error. If prepareCall itself failed, p is null and the resulting
                    // NullPointerException is swallowed as well.
                    p.close();
                } catch (Throwable t) { }
    }
  }


  /**
   * Realiza lo necesario para que todos los cambios
   * hechos en una instancia de <code>Solicitante</code>
   * queden automáticamente reflejados en la BD.
   */
  protected void actualiza(Connection conexion)
    throws SQLException, NamingException
  {
    //Si no existe, se inserta
    if(esNuevo)inserta(conexion);
    else
    {
        PreparedStatement p = null;
        String conUpdate;
        try
        {
                conUpdate="UPDATE  Solicitante  SET nombreVia=?";
                conUpdate+=",  localidad=?, idpais=?,";
                conUpdate+=" telefono=?, fax=?, e_mail=?, ";
                conUpdate+="fechaUltimaOperacion=SYSDATE, huella=COALESCE(?, huella), CP=?, provincia=?, ";
                conUpdate+="esInternet=?, documento=?, inclusionBD=? ";
                // The id is concatenated straight into the SQL; it is the int read from or
                // returned by the database.
                conUpdate+="WHERE id_Solicitante ="+id_Solicitante;

        p = conexion.prepareStatement(conUpdate);

                // Unlike inserta, these text values are bound as they are, so nulls and blanks are
                // saved without replacement.
                p.setString(1,nombreVia);
                p.setString(2,localidad);
                // A country must be set before updating.
                p.setString(3,pais.getCodPais());
                p.setString(4,telefono);
                p.setString(5,fax);
                p.setString(6,e_mail);

                try
                {
                                p.setString(7,huella.toString());
                }
                catch (NullPointerException e)
                {
                                p.setNull(7,java.sql.Types.VARCHAR);
                }

                // cp must not be null here. The "-1" sentinel becomes NULL, matching inserta.
                if (!cp.equals("-1"))
                                p.setString(8,cp);
                else
                                p.setNull(8,java.sql.Types.VARCHAR);

                // Unlike inserta, a province code of -1 is written as -1 here and not as NULL.
                if (getProvincia()!=null) p.setInt(9,provincia.getCP());
                else p.setNull(9,java.sql.Types.NUMERIC);

                p.setBoolean(10,esInternet);
                // The type column is never updated, so a row keeps the type it was inserted with.
                p.setString(11,documento);
				p.setBoolean(12,consienteDifusion);
                p.executeUpdate();
        }
        finally
        {
                try {
                    p.close();
                } catch (Throwable t) { }
        }

    }
  }


  /**
   * Establece el CP del solicitante.<br>
   * Si el solicitante es una Entidad, debe ser
   * el CP donde se encuentra la sede.<br>
   * Si el solicitante es una Persona, debe ser
   * el CP donde se encuentra su domicilio social.
   * @param codP El CP de la entidad.
   */
  public void setCP(String codP)
  {
    // The value is stored as given; "-1" means "no postcode" when saving.
    cp=codP;
  }
  /**
   * Asigna en número de documento de identificación
   * de la institución
   * @param doc El nuevo documento de identidad de la entidad
   */
  public void setDocumento(String doc){documento=doc.toUpperCase().trim();}
  /**
   * Asigna una dirección de email a la entidad
   * @param email nuevo email
   */
  public void setEMail(String email){e_mail=(email!=null?email.toLowerCase().trim():null);}
  /**
   * Establece si puede o no autentificarse desde
   * Internet
   * @param es1 true si es de Internet, false en otro caso
   */
  public void setEsInternet(boolean es1){esInternet=es1;}

  /**
   * Establece el número de fax del solicitante
   * @param fax nuevo fax del solicitante
   */
  public void setFax(String fax)
  {
     this.fax=fax;
  }
  /**
   * Establece la huella de autentificación del solicitante
   */
  public void setHuella() { }
  /**
   * Asigna una nueva ubicación geográfica a la entidad pública.<br>
   * Si el solicitante es una Entidad, debe ser
   * la localidad donde se encuentra la sede.<br>
   * Si el solicitante es una Persona, debe ser
   * la localidad donde se encuentra su domicilio social.
   *
   * @param loc localidad donde se encuentra el solicitante
   */
  public void setLocalidad(String loc){localidad=loc.toUpperCase().trim();}
  /**
   * Establece la vía (calle) del solicitante
   * @param via via del solicitante
   */
  public void setNombreVia(String via){nombreVia=via;}
  /**
   * Establece el pais del solicitante
   * @param cod código del pais
   */
  public void setPais(String cod) throws SQLException, NamingException
  {
          // The country is resolved at once, so this call can fail with database errors.
          pais=Pais.getInstance(cod);
  }

  /**
  * Establece la provincia donde se encuentra el
  * domicilio social, ubicación de la sede o
  * residencia del solicitante.
  *
  */
  public void setProvincia(Provincia p){provincia=p;}

  /**
   * Establece el teléfono del solicitante
   * @param tel telefono del solicitante
   */
  public void setTelefono(String tel)
  {
      telefono=tel;
  }

  /**
   * Define el identificador completo de una entidad,
   * esto es, su nombre más sus apellidos.
   *
   * @return Identificador completo del solicitante.
   */
  public abstract String getNombreCompleto();

  /**
   * Cadena que controla el error en la inserccion de un solicitamte ya existente
   */
  private static final String StrControlDocRepetido="TC_SOLICITANTE180";

  /**
   * Nos dice si se ha producido un error al insertar un documento
   * de identidad ya existente en la Base de Datos
   * @param sqle excepción producida en la base de datos
   * @return TRUE Documento de identidad ya existente<br>
   *  FALSE Otro tipo de error
   */
  public static boolean ErrorPorDocRepetido(SQLException sqle) {
    //Violación de la constraint de la tabla solicitante
    return sqle.getMessage().indexOf(StrControlDocRepetido) !=-1;
  }

    public boolean isConsienteDifusion() {
        return consienteDifusion;
    }

    public void setConsienteDifusion(boolean consienteDifusion) {
        this.consienteDifusion = consienteDifusion;
    }
}
