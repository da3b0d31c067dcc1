package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import javax.naming.NamingException;

/**
 * Implementa el Expediente de un Solicitante.
 *
 *
 */
public class Expediente
{
  // ------------------- Metodos --------------------------------------
  /**
   * Obtiene el identificador del Expediente de un Solicitante a una
   * convocatoria. Si no existe crea una nuevo expediente.
   *
   * @exception SQLException si hay algun problema con la base de datos.
   */
  public static int getIdexpediente(Connection conexion,
      int idsolicitante,
      int idmodelosolicitud)
      throws SQLException
  {

    // The caller owns the connection; it is not closed here.
    CallableStatement cstmt = null;

    /* Invocación del procedimiento de búsqueda del expediente */

    cstmt = conexion.prepareCall("{?= call OBTENEREXPEDIENTE (?,?)}");
    try
    {
      // Slot 1 is the function's return value, and slots 2 and 3 are its arguments.
      cstmt.registerOutParameter(1, Types.NUMERIC);
      cstmt.setInt(2, idsolicitante);
      cstmt.setInt(3, idmodelosolicitud);
      cstmt.execute();

      // The stored function returns the expediente's id, and by this method's contract it creates
      // one if none exists.
      int idExpediente = cstmt.getInt(1);

      return idExpediente;
    }
    finally
    {
      cstmt.close();
    }
  }

  /**
   * Obtiene el número de expediente de un solicitante por cada
   * modelo de solicitud al que haya concurrido.
   * <p>
   * <b>NOTA:</b> en caso de que no exista el expediente se creará.
   * </p>
   *
   * @throws NamingException si ocurre algún error al acceder al JNDI
   * @throws SQLException si hay un error al interactuar con la base de datos
   */
  public static int getIdexpediente(int idsolicitante, int idmodelosolicitud)
      throws NamingException, SQLException
  {
    Connection conexion = null;
    try
    {
      conexion = Conexiones.conectar();
      // The finally block releases the connection whether the call succeeds or fails.
      return getIdexpediente(conexion, idsolicitante, idmodelosolicitud);
    }
    finally
    {
      Conexiones.desconectar(conexion);
    }
  }

  /**
   * Obtiene el número de expediente si es que existe.
   *
   * @param idsolicitante Número de identificación del solicitante.
   * @param idmodelosolicitud Número de identificación de la modalidad de
   * convocatoria a la que ha acudido.
   * @return El número de expediente si lo hay, si no es <b>null</b>.
   *
   * @exception SQLException si hay algun problema con la base de datos.
   * @throws NamingException
   */
  public static Integer getIdexpedienteSiExiste(int idsolicitante, int idmodelosolicitud)
      throws NamingException, SQLException
  {
    Connection conexion = null;
    // The ids are int values, so only digits and a minus sign can end up in the SQL text.
    String sql = "SELECT IDEXPEDIENTE FROM EXPEDIENTES " + "WHERE ID_SOLICITANTE=" +
                 idsolicitante + " AND ID_MODELOSOLICITUD=" + idmodelosolicitud;
    try
    {
      conexion = Conexiones.conectar();
      Statement stmt = conexion.createStatement();
      ResultSet rs = null;
      try
      {
        rs = stmt.executeQuery(sql);
        // Null means no expediente exists; nothing is created here, unlike getIdexpediente.
        if (!rs.next()) return null;
        // Autoboxed to Integer; with several matching rows, the first one returned is used.
        return rs.getInt(1);
      }
      finally
      {
        if (rs != null) try { rs.close(); } catch (SQLException e) { }
        stmt.close();
      }
    }
    finally { Conexiones.desconectar(conexion); }
  }
}
