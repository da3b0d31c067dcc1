package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseREQUIEREDATO;

public class REQUIEREDATO extends BaseREQUIEREDATO {

	public REQUIEREDATO() {
		super();
	}
	/**
	 * @param idDato
	 */
	public REQUIEREDATO(long idDato) {
		super(idDato);
	}

	/**
	 * @param idDato
	 * @param tipobeca
	 * @param tipoayuda
	 * @param tiposubtipobeca
	 * @param tiposubtipoayuda
	 * @param descripcion
	 * @param obligatorio
	 */
	public REQUIEREDATO(long idDato, TIPOBECA tipobeca, TIPOAYUDA tipoayuda,
			TIPOSUBTIPOBECA tiposubtipobeca, TIPOSUBTIPOAYUDA tiposubtipoayuda,
			DESCRIPCIONDATO descripcion, int obligatorio) {
		super(idDato, tipobeca, tipoayuda, tiposubtipobeca, tiposubtipoayuda,
				descripcion, obligatorio);
	}
	
	/**
	 *  Comprueba si las propiedades de los dos tipos de datos requeridos son iguales
	 * 
	 * @param rd	Requiere de dato a comparar
	 * @return		Verdadero o falso
	 */
	public boolean mismasPropiedades (REQUIEREDATO rd) {
		boolean resultado = false;
		
		 
		// Compares only obligatorio, soloentidad and the description. The id and the owning type
		// links are ignored, so data on different types can match.
		if (this.getObligatorio() == rd.getObligatorio() 
				&& this.getSoloentidad() == rd.getSoloentidad() 
				&& this.getDescripcion().equals(rd.getDescripcion()) )
			
			resultado = true;
		
		return resultado;
		
	}
	
	
}
