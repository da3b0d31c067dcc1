/*
 * Holds one other person tied to a request (name, surnames, role id, document, contact data,
 * relation to the applicant, qualification) plus an optional address, and writes them to
 * OTRASPERSONAS. save inserts while idOtraPersona is null and updates otherwise. After the person
 * row is written, insert and update hand the address this person's key and insert or update it on
 * the same connection. getNombreRol and getIdRol convert between role ids and the same two fixed
 * role names.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Otra persona implicada en una convocatoria de ayuda.
 */
public class OtraPersona {

  /**
   * Prepared through Conexiones.prepareCall with the key column name. insert binds ten inputs in
   * the listed column order, then reads the new key from an eleventh, output parameter.
   */
  private static String INSERT = Conexiones.prepareCall(
      "INSERT INTO OTRASPERSONAS"
          +" (nombre, apellido1, apellido2, idrol, documento, telefono, e_mail, relacionsolicitante,"
          +" id_solicita, titulacion)"
          +" values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "idOtraPersona");

  /**
   * Unlike the insert, id_solicita is among the SET columns, so an update can move the person to
   * another request. The row is found by idOtraPersona alone.
   */
  private static String UPDATE =
      "UPDATE OTRASPERSONAS "
          +" SET nombre=?, apellido1=?, apellido2=?, idrol=?, documento=?, telefono=?,"
          +" e_mail=?, relacionSolicitante=?, id_solicita=?, titulacion=?"
          +" WHERE idOtraPersona=?";

  /**
   * Null means the person is not stored yet. save uses this to pick insert or update, and insert
   * fills it from the database.
   */
  private Integer idOtraPersona;
  private String nombre;
  private String primerApellido;
  private String segundoApellido;
  private Integer idrol;
  private String documento;
  private String telefono;
  private String e_mail;
  private String relacionSolicitante;
  private Integer id_solicita;
  private String titulacion;
  /**
   * Gets idOtraPersona assigned just before its own insert or update, so it targets this person's
   * row.
   */
  private DireccionOtraPersona direccion;

  /**
   * Constructor con parametros internos.
   */
  public OtraPersona(Integer idOtraPersona, String nombre, String primerApellido,
      String segundoApellido, Integer idrol, String documento, String telefono, String e_mail,
      String relacionSolicitante, Integer id_solicita, String titulacion,
      DireccionOtraPersona direccion) {
    super();
    // A non-null id passed here makes the first save an update rather than an insert.
    this.idOtraPersona = idOtraPersona;
    this.nombre = nombre;
    this.primerApellido = primerApellido;
    this.segundoApellido = segundoApellido;
    this.idrol = idrol;
    this.documento = documento;
    this.telefono = telefono;
    this.e_mail = e_mail;
    this.relacionSolicitante = relacionSolicitante;
    this.id_solicita = id_solicita;
    this.titulacion = titulacion;
    this.direccion = direccion;
  }


  public DireccionOtraPersona getDireccion() {
    return direccion;
  }

  public void setDireccion(DireccionOtraPersona direccion) {
    this.direccion = direccion;
  }

  public String getDocumento() {
    return documento;
  }

  public void setDocumento(String documento) {
    this.documento = documento;
  }

  public String getE_mail() {
    return e_mail;
  }

  public void setE_mail(String e_mail) {
    this.e_mail = e_mail;
  }

  public Integer getId_solicita() {
    return id_solicita;
  }

  public void setId_solicita(Integer id_solicita) {
    this.id_solicita = id_solicita;
  }

  public Integer getIdOtraPersona() {
    return idOtraPersona;
  }

  public void setIdOtraPersona(Integer idOtraPersona) {
    this.idOtraPersona = idOtraPersona;
  }

  public Integer getIdrol() {
    return idrol;
  }

  public void setIdrol(Integer idrol) {
    this.idrol = idrol;
  }

  public String getNombre() {
    return nombre;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public String getPrimerApellido() {
    return primerApellido;
  }

  public void setPrimerApellido(String primerApellido) {
    this.primerApellido = primerApellido;
  }

  public String getRelacionSolicitante() {
    return relacionSolicitante;
  }

  public void setRelacionSolicitante(String relacionSolicitante) {
    this.relacionSolicitante = relacionSolicitante;
  }

  public String getSegundoApellido() {
    return segundoApellido;
  }

  public void setSegundoApellido(String segundoApellido) {
    this.segundoApellido = segundoApellido;
  }

  public String getTelefono() {
    return telefono;
  }

  public void setTelefono(String telefono) {
    this.telefono = telefono;
  }

  public String getTitulacion() {
    return titulacion;
  }

  public void setTitulacion(String titulacion) {
    this.titulacion = titulacion;
  }

  /**
   * Unboxes idrol, so a null role fails here. Ids 1 and 2 map to the names getIdRol accepts; any
   * other id yields the fallback text, which getIdRol turns into -1.
   */
  public String getNombreRol() {
    switch (idrol) {
      case 1:
        return "DIRECTOR DE PROYECTO";
      case 2:
        return "INVESTIGADOR";
      default:
        return "ROL NO V\u00c4LIDO";
    }
  }

  /**
   * Obtener el identificador del rol.
   * @param nombreRol
   * @return el identificador
   */
  public static Integer getIdRol(String nombreRol) {
    // Exact, case-sensitive match on the strings getNombreRol returns. nombreRol must not be null,
    // and unknown names give -1.
    if (nombreRol.equals("DIRECTOR DE PROYECTO")) {
      return 1;
    } else if (nombreRol.equals("INVESTIGADOR")) {
      return 2;
    } else {
      return -1;
    }
  }

  /**
   * Every field counts here, including both ids and the address through its own hashCode. Since
   * insert assigns idOtraPersona, saving changes the hash, so the object should not sit in a
   * hash-based collection across a save.
   */
  @Override
  public int hashCode() {
    final int PRIME = 31;
    int result = 1;
    result = PRIME * result + ((direccion == null) ? 0 : direccion.hashCode());
    result = PRIME * result + ((documento == null) ? 0 : documento.hashCode());
    result = PRIME * result + ((e_mail == null) ? 0 : e_mail.hashCode());
    result = PRIME * result + ((idOtraPersona == null) ? 0 : idOtraPersona.hashCode());
    result = PRIME * result + ((id_solicita == null) ? 0 : id_solicita.hashCode());
    result = PRIME * result + ((idrol == null) ? 0 : idrol.hashCode());
    result = PRIME * result + ((nombre == null) ? 0 : nombre.hashCode());
    result = PRIME * result + ((primerApellido == null) ? 0 : primerApellido.hashCode());
    result = PRIME * result + ((relacionSolicitante == null) ? 0 : relacionSolicitante.hashCode());
    result = PRIME * result + ((segundoApellido == null) ? 0 : segundoApellido.hashCode());
    result = PRIME * result + ((telefono == null) ? 0 : telefono.hashCode());
    result = PRIME * result + ((titulacion == null) ? 0 : titulacion.hashCode());
    return result;
  }

  /**
   * Compares the same twelve fields as hashCode, where null matches only null and the address uses
   * its own equals. A saved and an unsaved copy of one person therefore differ.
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
    final OtraPersona other = (OtraPersona) obj;
    if (direccion == null) {
      if (other.direccion != null) {
        return false;
      }
    } else if (!direccion.equals(other.direccion)) {
      return false;
    }
    if (documento == null) {
      if (other.documento != null) {
        return false;
      }
    } else if (!documento.equals(other.documento)) {
      return false;
    }
    if (e_mail == null) {
      if (other.e_mail != null) {
        return false;
      }
    } else if (!e_mail.equals(other.e_mail)) {
      return false;
    }
    if (idOtraPersona == null) {
      if (other.idOtraPersona != null) {
        return false;
      }
    } else if (!idOtraPersona.equals(other.idOtraPersona)) {
      return false;
    }
    if (id_solicita == null) {
      if (other.id_solicita != null) {
        return false;
      }
    } else if (!id_solicita.equals(other.id_solicita)) {
      return false;
    }
    if (idrol == null) {
      if (other.idrol != null) {
        return false;
      }
    } else if (!idrol.equals(other.idrol)) {
      return false;
    }
    if (nombre == null) {
      if (other.nombre != null) {
        return false;
      }
    } else if (!nombre.equals(other.nombre)) {
      return false;
    }
    if (primerApellido == null) {
      if (other.primerApellido != null) {
        return false;
      }
    } else if (!primerApellido.equals(other.primerApellido)) {
      return false;
    }
    if (relacionSolicitante == null) {
      if (other.relacionSolicitante != null) {
        return false;
      }
    } else if (!relacionSolicitante.equals(other.relacionSolicitante)) {
      return false;
    }
    if (segundoApellido == null) {
      if (other.segundoApellido != null) {
        return false;
      }
    } else if (!segundoApellido.equals(other.segundoApellido)) {
      return false;
    }
    if (telefono == null) {
      if (other.telefono != null) {
        return false;
      }
    } else if (!telefono.equals(other.telefono)) {
      return false;
    }
    if (titulacion == null) {
      if (other.titulacion != null) {
        return false;
      }
    } else if (!titulacion.equals(other.titulacion)) {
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
    if (idOtraPersona == null) {
      insert(c);
    } else {
      update(c);
    }
  }

  private void insert(Connection c) throws SQLException, NamingException {
    CallableStatement p = null;
    try {
      p = c.prepareCall(INSERT);
      p.setString(1, getNombre());
      p.setString(2, getPrimerApellido());
      p.setString(3, getSegundoApellido());
      // getIdrol and getId_solicita are unboxed here and in update, so both must be non-null
      // before saving.
      p.setInt(4, getIdrol());
      p.setString(5, getDocumento());
      p.setString(6, getTelefono());
      p.setString(7, getE_mail());
      p.setString(8, getRelacionSolicitante());
      p.setInt(9, getId_solicita());
      p.setString(10, getTitulacion());
      // Output slot 11 is NUMERIC with scale 7 and carries the key the database assigned. getInt
      // reads it after executeUpdate.
      p.registerOutParameter(11, java.sql.Types.NUMERIC, 7);
      p.executeUpdate();
      this.setIdOtraPersona(p.getInt(11));
      // Runs only after the person row exists, so the address is inserted with the new key. If the
      // address insert throws, the person row is already written on c; undoing it depends on the
      // caller's transaction handling.
      if (getIdOtraPersona() != null && getDireccion() != null) {
        DireccionOtraPersona direccion = getDireccion();
        direccion.setIdOtraPersona(getIdOtraPersona());
        direccion.insert(c);
      }
    } finally {
      Conexiones.desconectar(p);
    }
  }

  private void update(Connection c) throws SQLException, NamingException {
    // ---- Tabla OTRASPERSONAS
    PreparedStatement p = null;
    try {
      p = c.prepareStatement(UPDATE);
      // -------------------- APARTADO tabla OTRASPERSONAS
      p.setString(1, getNombre());
      p.setString(2, getPrimerApellido());
      p.setString(3, getSegundoApellido());
      p.setInt(4, getIdrol());
      p.setString(5, getDocumento());
      p.setString(6, getTelefono());
      p.setString(7, getE_mail());
      p.setString(8, getRelacionSolicitante());
      p.setInt(9, getId_solicita());
      p.setString(10, getTitulacion());
      // WHERE key; unboxing holds because save calls update only when idOtraPersona is non-null.
      p.setInt(11, getIdOtraPersona());
      p.executeUpdate();
      // Re-sets the address's idOtraPersona before updating, so an address attached after loading
      // still targets this person's row.
      if (getDireccion() != null) {
        DireccionOtraPersona direccion = getDireccion();
        direccion.setIdOtraPersona(getIdOtraPersona());
        direccion.update(c);
      }
    } finally {
      Conexiones.desconectar(p);
    }
  }


}
