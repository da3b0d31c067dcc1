package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseREQUIEREANEXO;

public class REQUIEREANEXO extends BaseREQUIEREANEXO {

	public REQUIEREANEXO() {
		super();
	}
	/**
	 * @param idRequiereanexo
	 */
	public REQUIEREANEXO(long idRequiereanexo) {
		super(idRequiereanexo);
	}

	/**
	 * @param idRequiereanexo
	 * @param tipobeca
	 * @param tipoayuda
	 * @param tiposubtipobeca
	 * @param tiposubtipoayuda
	 * @param descripcion
	 * @param requeridointernet
	 */
	public REQUIEREANEXO(long idRequiereanexo, TIPOBECA tipobeca,
			TIPOAYUDA tipoayuda, TIPOSUBTIPOBECA tiposubtipobeca,
			TIPOSUBTIPOAYUDA tiposubtipoayuda, DESCRIPCIONANEXO descripcion,
			int requeridointernet) {
		super(idRequiereanexo, tipobeca, tipoayuda, tiposubtipobeca,
				tiposubtipoayuda, descripcion, requeridointernet);
	}

	/**
	 *  Comprueba si las propiedades de los dos tipos de anexos son iguales
	 * 
	 * @param ra	Requiere de anexo a comparar
	 * @return		Verdadero o falso
	 */
	public boolean mismasPropiedades (REQUIEREANEXO ra) {
		boolean resultado = false;
		
		 
		// Compares only the anexo configuration: size limit, file count, internet requirement,
		// target, expediente and description. The id and the owning type links are ignored, so
		// anexos on different types can match.
		if (this.getTammax() == ra.getTammax() 
				&& this.getMaxfich() == ra.getMaxfich() 
				&& this.getRequeridointernet() == ra.getRequeridointernet() 
				&& this.getDirigidoA() == ra.getDirigidoA() 
				&& this.isExpediente() == ra.isExpediente() 
				&& this.getDescripcion().equals(ra.getDescripcion()) )
			
			resultado = true;
		
		return resultado;
		
	}
	
}
