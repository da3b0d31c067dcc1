/*
 * Matches the given id against column id_tipoBeca of RequiereDato, giving a read-only DatoExtra
 * list.
 */
package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

public class ListaDatosExtraBecas extends ListaDatosExtra{

	public ListaDatosExtraBecas(int id_tipoSubTipoBeca) throws SQLException, NamingException {
		super(id_tipoSubTipoBeca,"id_tipoBeca");
	}

}
