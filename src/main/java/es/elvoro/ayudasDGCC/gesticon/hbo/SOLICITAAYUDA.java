package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseSOLICITAAYUDA;

import java.util.Date;

/**
 * A request for an AYUDA. The full constructor links it to its SUBTIPOAYUDA, its AYUDA and its
 * TIPOACTIVIDAD.
 */
public class SOLICITAAYUDA extends BaseSOLICITAAYUDA {

	public SOLICITAAYUDA() {
		super();
	}
	/**
	 * @param idSolicita
	 */
	public SOLICITAAYUDA(long idSolicita) {
		super(idSolicita);
	}

	/**
	 * @param idSolicita
	 * @param fechafin
	 * @param descripcionproyecto
	 * @param fechainicio
	 * @param tituloproyecto
	 * @param resultadosprevistos
	 * @param cuantia
	 * @param observaciones
	 * @param subtipoAyuda
	 * @param ayuda
	 * @param tipoActividad
	 */
	public SOLICITAAYUDA(long idSolicita, Date fechafin,
			String descripcionproyecto, Date fechainicio,
			String tituloproyecto, String resultadosprevistos, double cuantia,
			String observaciones, SUBTIPOAYUDA subtipoAyuda, AYUDA ayuda,
			TIPOACTIVIDAD tipoActividad) {
		// cuantia is passed as a double, and both project dates are passed as given.
		super(idSolicita, fechafin, descripcionproyecto, fechainicio,
				tituloproyecto, resultadosprevistos, cuantia, observaciones,
				subtipoAyuda, ayuda, tipoActividad);
	}

}
