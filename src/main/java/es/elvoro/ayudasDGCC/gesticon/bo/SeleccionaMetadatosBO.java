/*
 * Reports whether metadata exist for a data requirement: the argument is cast to RequiereDatoVO,
 * and the boolean from a new MetadatosDAO is returned as is, outside the BaseBO hierarchy.
 */
package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.MetadatosDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;
import es.elvoro.ayudasDGCC.gesticon.vo.RequiereDatoVO;

import java.sql.SQLException;

import javax.naming.NamingException;

public class SeleccionaMetadatosBO
{

	public boolean existenMetadatos(BaseVO requiereDatoVO)
		throws SQLException, NamingException
	{
		MetadatosDAO dao = new MetadatosDAO();
		return dao.existenMetadatos((RequiereDatoVO)requiereDatoVO);
	}




}
