/*
 * Updates an existing aid: ejecuta casts the value object to AyudaVO and calls editaAyuda on a new
 * AyudaDAO, so an object of another type fails with ClassCastException.
 */
package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.AyudaDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.AyudaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;

import java.sql.SQLException;

import javax.naming.NamingException;

/** Objeto de negocio de Ayuda modificado.
*/

public class EditaAyudaBO extends BaseBO
{
	@Override
	public void ejecuta( BaseVO ayudaVO )
		throws SQLException, NamingException
	{
		AyudaDAO dao = new AyudaDAO();
		dao.editaAyuda( (AyudaVO)ayudaVO );
	}

}
