/*
 * Loads a read-only list of RequiereAnexo entries whose id_tipoAyuda column equals the given id.
 */
package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

public class ListaRequiereAnexoAyudas extends ListaRequiereAnexo{

	public ListaRequiereAnexoAyudas(int id_tipo)throws SQLException, NamingException{
		super(id_tipo,"id_tipoAyuda");
	}

}
