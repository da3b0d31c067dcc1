package es.elvoro.util.registro.dao;

import java.io.Serializable;
import java.sql.SQLException;

//Interfaz para clases comunes a la base de datos.
public interface DAO extends Serializable {

//Métodos de interfaz
  //Borra el objeto de la BD.
  public void delete(boolean commit) throws SQLException;
  //Carga los datos del objeto desde la BD.
  public void load(boolean commit) throws SQLException;
  //Guarda el objeto en la BD.
  public void save(boolean commit) throws SQLException;
  //Actualiza el objeto.
  public void update(boolean commit) throws SQLException;
}
