/*
 * Business operation that stores a new aid with its subtypes: ejecuta casts the value object to
 * AyudaVO and hands it to anyadeAyudaConSubtipos on a new AyudaDAO.
 */
package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.AyudaDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.AyudaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;

import java.sql.SQLException;

import javax.naming.NamingException;

/** Objeto de negocio de Ayuda nueva con subtipos.
*/

public class AnyadeAyudaConSubtiposBO extends BaseBO
{

	@Override
	public void ejecuta( BaseVO objVO )
		throws SQLException, NamingException
	{
		AyudaDAO dao = new AyudaDAO();
		dao.anyadeAyudaConSubtipos( (AyudaVO)objVO );
	}

}
