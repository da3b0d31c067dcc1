/*
 * Loads a read-only RequiereAnexo list from rows whose id_tipoSubTipoAyuda column equals the given
 * id.
 */
package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

public class ListaRequiereAnexoSubAyuda extends ListaRequiereAnexo{

	public ListaRequiereAnexoSubAyuda(int id)throws SQLException, NamingException{
		super(id,"id_tipoSubTipoAyuda");
	}

}
