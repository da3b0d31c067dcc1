/*
 * Decides whether a user may edit by looking the name up in USUARIOSDELECTURA, where a match means
 * read-only access.
 */
package es.elvoro.ayudasDGCC;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class UsuariosDeLectura implements Serializable
  {

  private static final long serialVersionUID = 1L;
  /**
   * Starts true, but each lookup overwrites it.
   */
  private boolean permisoEditar = true;

  public UsuariosDeLectura()
  {
  }
  /**
   * Returns true only when the query runs and finds no row for the name. A match, or any
   * SQLException or NamingException, yields false, and the result is also kept in permisoEditar.
   */
  public boolean getInstance( String nombreUsuario ){
    return buscar(nombreUsuario);
  }
  
  private boolean buscar( String nombreUsuario )
  {
    Connection conexion = null;
  PreparedStatement p = null;
    ResultSet rs = null;
    String consulta = "SELECT usuario FROM USUARIOSDELECTURA ul where ul.usuario = ?";
    try{
    conexion = Conexiones.conectar();
    p = conexion.prepareStatement( consulta );
    
    p.setString( 1, nombreUsuario );
    rs = p.executeQuery();
    
    if (rs.next()){
       this.permisoEditar = false;
    }else
        this.permisoEditar = true;
    
    }catch( SQLException e ){
      e.printStackTrace();
      this.permisoEditar = false;
    }catch( NamingException e ){
      e.printStackTrace();
      this.permisoEditar = false;
    }finally{
      Conexiones.desconectar(conexion, p, rs);
    }
    
    return this.permisoEditar;
  }
}
