package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.AyudaDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.AyudaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;

import java.sql.SQLException;

import javax.naming.NamingException;

/** Objeto de negocio de Ayuda nueva.
*/

public class AnyadeAyudaBO extends BaseBO
{

	@Override
	/**
	 * Ejecución de la operación añadir
	 */
	public void ejecuta( BaseVO objVO )
		throws SQLException, NamingException
	{
		// Creates a new DAO on each call, so no state carries over between executions. The cast
		// requires an AyudaVO; any other BaseVO throws ClassCastException.
		AyudaDAO dao = new AyudaDAO();
		dao.anyadeAyuda( (AyudaVO)objVO );
	}

}
