/*
 * Matches the given id against column id_tipoBeca of RequiereAnexo, giving a read-only
 * RequiereAnexo list.
 */
package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

public class ListaRequiereAnexoBecas extends ListaRequiereAnexo{


	public ListaRequiereAnexoBecas(int id_tipoSubTipoBeca)throws SQLException, NamingException{
		super(id_tipoSubTipoBeca,"id_tipoBeca");
	}

}
