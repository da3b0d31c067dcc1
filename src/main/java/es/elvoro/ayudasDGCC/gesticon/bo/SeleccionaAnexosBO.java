/*
 * Answers whether annexes exist for a requirement by casting the argument to RequiereAnexoVO and
 * returning what a new AnexosDAO reports. Unlike the BaseBO operations, it returns a value.
 */
package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.AnexosDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;
import es.elvoro.ayudasDGCC.gesticon.vo.RequiereAnexoVO;

import java.sql.SQLException;

import javax.naming.NamingException;

public class SeleccionaAnexosBO
{

	public boolean existenAnexos(BaseVO requiereAnexoVO)
		throws SQLException, NamingException
	{
		AnexosDAO dao = new AnexosDAO();
		return dao.existenAnexos((RequiereAnexoVO)requiereAnexoVO);
	}




}
