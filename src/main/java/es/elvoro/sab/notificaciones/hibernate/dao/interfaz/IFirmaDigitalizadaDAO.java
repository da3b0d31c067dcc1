package es.elvoro.sab.notificaciones.hibernate.dao.interfaz;

import es.elvoro.sab.notificaciones.vo.FirmaDigitalizadaVO;

/**
 * Acceso a la firma digitalizada de las plantillas de cartas.
 */
public interface IFirmaDigitalizadaDAO {

	/**
	 * The scanned signature of the template idPlantilla, or null when it has none.
	 */
	public FirmaDigitalizadaVO findFirmaById(long idPlantilla) throws Exception;
}
