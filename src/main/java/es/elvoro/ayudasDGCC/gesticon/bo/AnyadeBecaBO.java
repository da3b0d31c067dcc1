package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.BecaDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;
import es.elvoro.ayudasDGCC.gesticon.vo.BecaVO;

import java.sql.SQLException;

import javax.naming.NamingException;

/** Objeto de negocio de Beca nueva.
*/

public class AnyadeBecaBO extends BaseBO
{

	@Override
	/**
	 * Ejecución de la operación
	 */
	public void ejecuta( BaseVO objVO )
		throws SQLException, NamingException
	{
		// Creates a new DAO on each call. The argument must be a BecaVO, otherwise the cast throws
		// ClassCastException.
		BecaDAO dao = new BecaDAO();
		dao.anyadeBeca( (BecaVO)objVO );
	}

}
