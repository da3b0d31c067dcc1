/*
 * Builds a read-only DatoExtra list for one id, loading each matching RequiereDato row as its own
 * DatoExtra; add and actualizaBdD throw.
 */
package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Selects by the grant-subtype column, id_tipoSubTipoBeca.
 */
public class ListaDatosExtraSubBeca extends ListaDatosExtra{

	public ListaDatosExtraSubBeca(int id) throws SQLException, NamingException {
		super (id,"id_tipoSubTipoBeca");
	}
}
