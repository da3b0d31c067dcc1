/*
 * Deletes an aid: ejecuta casts its argument to AyudaVO and delegates to eliminaAyuda on a newly
 * built AyudaDAO. SQLException and NamingException propagate to the caller.
 */
package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.AyudaDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.AyudaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;

import java.sql.SQLException;

import javax.naming.NamingException;

/** Objeto de negocio de Ayuda eliminada.
*/

public class EliminaAyudaBO extends BaseBO
{

	@Override
	/**
	 * Ejecución de la operación
	 */
	public void ejecuta( BaseVO objVO )
		throws SQLException, NamingException
	{
		AyudaDAO dao = new AyudaDAO();
		dao.eliminaAyuda( (AyudaVO)objVO );
	}

}
