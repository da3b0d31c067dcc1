package es.elvoro.ayudasDGCC.gesticon.bo;

import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;

import java.io.Serializable;

/** Objeto de negocio base.<br>
*/

public abstract class BaseBO implements Serializable
{

	/**
	 * Ejecución de la operación
	 */
	public abstract void ejecuta(BaseVO vo) throws Exception;


}
