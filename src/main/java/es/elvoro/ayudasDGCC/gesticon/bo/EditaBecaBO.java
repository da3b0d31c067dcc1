package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.BecaDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;
import es.elvoro.ayudasDGCC.gesticon.vo.BecaVO;

import java.sql.SQLException;

import javax.naming.NamingException;

/** Objeto de negocio de Beca modificado.
*/

public class EditaBecaBO extends BaseBO
{
	@Override
	/**
	 * Ejecución de la operación
	 */
	public void ejecuta( BaseVO beca )
		throws SQLException, NamingException
	{
		// Fresh DAO per call. The argument must be a BecaVO, otherwise the cast throws
		// ClassCastException before any database access.
		BecaDAO dao = new BecaDAO();
		dao.editaBeca( (BecaVO)beca );
	}

}
