/*
 * Loads a read-only DatoExtra list from RequiereDato rows whose id_tipoAyuda column equals the
 * given id.
 */
package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

public class ListaDatosExtraAyudas extends ListaDatosExtra{

	public ListaDatosExtraAyudas(int id_tipo) throws SQLException, NamingException {
		super(id_tipo,"id_tipoAyuda");
	}

}
