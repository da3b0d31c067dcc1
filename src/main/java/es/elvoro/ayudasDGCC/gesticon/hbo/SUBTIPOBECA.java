package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseSUBTIPOBECA;

import java.util.Date;
import java.util.Set;

/**
 * Several constructors differ in what they supply. Only the first passes solicituddestinos. The
 * first and last also pass the solicitudes and destinobecas sets.
 */
public class SUBTIPOBECA extends BaseSUBTIPOBECA {

	/**
	 * @param idSubtipo
	 * @param fechafin
	 * @param fechainicio
	 * @param nplazas
	 * @param solicituddestinos
	 * @param tipoSubtipoBeca
	 * @param centroBeca
	 * @param beca
	 * @param solicitudes
	 * @param destinobecas
	 */
	public SUBTIPOBECA(long idSubtipo, Date fechafin, Date fechainicio,
			long nplazas, int solicituddestinos,
			TIPOSUBTIPOBECA tipoSubtipoBeca, CENTROBECA centroBeca,
			BECA beca, Set solicitudes, Set destinobecas) {
		// Full form: dates and nplazas come first, then solicituddestinos, the links and both
		// sets.
		super(idSubtipo, fechafin, fechainicio, nplazas, solicituddestinos,
				tipoSubtipoBeca, centroBeca, beca, solicitudes, destinobecas);
	}
	public SUBTIPOBECA() {
		super();
	}
	/**
	 * @param idSubtipo
	 */
	public SUBTIPOBECA(long idSubtipo) {
		super(idSubtipo);
	}
	/**
	 * @param idSubtipo
	 * @param tipoSubtipoBeca
	 * @param centroBeca
	 * @param beca
	 * @param fechafin
	 * @param fechainicio
	 * @param nplazas
	 */
	public SUBTIPOBECA(long idSubtipo, TIPOSUBTIPOBECA tipoSubtipoBeca,
			CENTROBECA centroBeca, BECA beca, Date fechafin,
			Date fechainicio, long nplazas) {
		// The argument order differs from the other constructors: the links come before the dates
		// here. Match the position, not the types, since both dates share one type.
		super(idSubtipo, tipoSubtipoBeca, centroBeca, beca, fechafin,
				fechainicio, nplazas);
	}
	/**
	 * @param idSubtipo
	 * @param fechafin
	 * @param fechainicio
	 * @param nplazas
	 * @param tipoSubtipoBeca
	 * @param centroBeca
	 * @param beca
	 * @param solicitudes
	 * @param destinobecas
	 */
	public SUBTIPOBECA(long idSubtipo, Date fechafin, Date fechainicio,
			long nplazas, TIPOSUBTIPOBECA tipoSubtipoBeca,
			CENTROBECA centroBeca, BECA beca, Set solicitudes, Set destinobecas) {
		// Same as the full form, but without solicituddestinos.
		super(idSubtipo, fechafin, fechainicio, nplazas, tipoSubtipoBeca,
				centroBeca, beca, solicitudes, destinobecas);
	}
 

}
