package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Selects by the aid-subtype column, id_tipoSubTipoAyuda.
 */
public class ListaDatosExtraSubBeca extends ListaDatosExtra{

	public ListaDatosExtraSubBeca(int id) throws SQLException, NamingException {
		super (id,"id_tipoSubTipoAyuda");
	}
}
