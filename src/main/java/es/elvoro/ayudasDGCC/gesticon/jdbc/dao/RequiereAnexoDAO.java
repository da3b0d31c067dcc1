/*
 * Declares a DAO type that extends BaseDAO and adds no members.
 */
package es.elvoro.ayudasDGCC.gesticon.jdbc.dao;

public class RequiereAnexoDAO extends BaseDAO {

}
