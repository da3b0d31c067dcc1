package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Selects by the aid-subtype column, id_tipoSubTipoAyuda.
 */
public class ListaRequiereAnexoSubBeca extends ListaRequiereAnexo{

	public ListaRequiereAnexoSubBeca(int id)throws SQLException, NamingException{
		super(id,"id_tipoSubTipoAyuda");
	}

}
