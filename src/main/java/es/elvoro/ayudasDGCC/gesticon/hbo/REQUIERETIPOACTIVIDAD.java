/*
 * Entity keyed by a composite REQUIERETIPOACTIVIDADID rather than a numeric id; both constructors
 * only delegate to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseREQUIERETIPOACTIVIDAD;

public class REQUIERETIPOACTIVIDAD extends BaseREQUIERETIPOACTIVIDAD {

	public REQUIERETIPOACTIVIDAD() {
		super();
	}
		
	/**
	 * @param idRequiereTipoActividad
	 */
	public REQUIERETIPOACTIVIDAD(REQUIERETIPOACTIVIDADID idRequiereTipoActividad) {
		super(idRequiereTipoActividad);
	}
			
	
}
