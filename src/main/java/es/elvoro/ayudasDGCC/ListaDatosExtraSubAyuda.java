/*
 * Loads a read-only DatoExtra list from RequiereDato rows whose id_tipoSubTipoAyuda equals the
 * given id.
 */
package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

public class ListaDatosExtraSubAyuda extends ListaDatosExtra{

	public ListaDatosExtraSubAyuda(int id) throws SQLException, NamingException {
		super (id,"id_tipoSubTipoAyuda");
	}
}
