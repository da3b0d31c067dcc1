/*
 * Business operation for adding a grant: ejecuta casts the value object to BecaVO and passes it to
 * anyadeBeca on a freshly created BecaDAO, propagating SQL or naming failures.
 */
package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.BecaDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;
import es.elvoro.ayudasDGCC.gesticon.vo.BecaVO;

import java.sql.SQLException;

import javax.naming.NamingException;

/** Objeto de negocio de Beca nueva con subtipos.
*/

public class AnyadeBecaConSubtiposBO extends BaseBO
{

	@Override
	public void ejecuta( BaseVO objVO )
		throws SQLException, NamingException
	{
		BecaDAO dao = new BecaDAO();
		dao.anyadeBeca( (BecaVO)objVO );
	}

}
