/*
 * Adds a template-annex description by casting the value object to DescripcionAnexoPlantillasVO
 * and passing it to a new DescripcionAnexoPlantillasDAO. ejecuta declares plain Exception, so any
 * DAO failure reaches the caller uncaught.
 */
package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.DescripcionAnexoPlantillasDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;
import es.elvoro.ayudasDGCC.gesticon.vo.DescripcionAnexoPlantillasVO;

/** Objeto de negocio de DescripcionAnexoPlantillas nueva.
*/

public class AnyadeDescripcionAnexoPlantillasBO extends BaseBO
{
	@Override
	/**
	 * Ejecución de la operación
	 */
	public void ejecuta( BaseVO objVO )
		throws Exception
	{
		DescripcionAnexoPlantillasDAO dao = new DescripcionAnexoPlantillasDAO();
		dao.anyadeDescripcionAnexoPlantillas( (DescripcionAnexoPlantillasVO)objVO );
	}

}
