/*
 * Adds database insertion to the item data inherited from PartidasSolicitadasXML. The constructors
 * fill name, requested amount and optionally a concept id. insert sends these to the
 * INSERTARPARTIDAS stored procedure for one request, on the caller's connection. main loads the
 * JDBC driver and opens a connection from the config resource bundle, then builds an empty
 * instance.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.sab.XML.PartidasSolicitadasXML;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.naming.NamingException;

public class PartidasSolicitadas extends PartidasSolicitadasXML {

  private static final String insertprocedure = "INSERTARPARTIDAS";

  public PartidasSolicitadas() {
    super();
  }

  public PartidasSolicitadas(String nombrepartida, double cantidadsolicitada) {
    super();
    this.setNombrepartida(nombrepartida);
    this.setCantidadsolicitada(cantidadsolicitada);
  }

  public PartidasSolicitadas(String nombrepartida, double cantidadsolicitada,
      int idconceptosolicitado) {
    super();
    this.setNombrepartida(nombrepartida);
    this.setIdconceptosolicitado(idconceptosolicitado);
    this.setCantidadsolicitada(cantidadsolicitada);
  }

  public void insert(Connection conexion, int idsolicita) throws SQLException, NamingException {

    CallableStatement p = null;
    // JDBC escape syntax for a function call: slot 1 receives the procedure's integer status, and
    // slots 2 to 6 are its five inputs.
    String insert = "{? = call " + insertprocedure + "(?,?,?,?,?)}";

    try {

      p = conexion.prepareCall(insert);
      p.registerOutParameter(1, java.sql.Types.INTEGER);
      p.setInt(2, idsolicita);

      // The third input is always sent as NULL.
      p.setNull(3, java.sql.Types.FLOAT);
      p.setDouble(4, getCantidadsolicitada());
      p.setString(5, getNombrepartida());

      // A concept id of 0 or below is sent as NULL, meaning the item has no concept.
      if (getIdconceptosolicitado() < 1)
        p.setNull(6, java.sql.Types.INTEGER);
      else
        p.setInt(6, getIdconceptosolicitado());

      p.execute();

      // A status of 1 is logged and raised to the caller as an SQLException.
      if (p.getInt(1) == 1){
        System.out.println(" Error insertando partidas para solicitud " + idsolicita);
        throw new SQLException("Error insertando partidas para solicitud " + idsolicita);
      }

    } finally {
      if (conexion != null)
        Conexiones.desconectar(p);
    }
  }


  public static void main(String[] args) {

    try {
      ResourceBundle config = ResourceBundle.getBundle("config");
      Class.forName(config.getString("driverBD"));
      DriverManager.getConnection(config.getString("urlBD"), config.getString("usuarioBD"), config.getString("claveBD"));

      new PartidasSolicitadas();

    }catch (Exception ex) {ex.printStackTrace();}

  }

}
