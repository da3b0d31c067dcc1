/*
 * Entity identified by a composite TIPOAPLICACIONENTIDADESID key. It adds only constructors over
 * its base: an empty one and one that takes the key.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTIPOAPLICACIONENTIDADES;

public class TIPOAPLICACIONENTIDADES extends 
BaseTIPOAPLICACIONENTIDADES {

	
	private static final long serialVersionUID = 4900384006287516604L; 

	public TIPOAPLICACIONENTIDADES() 
	{
		
	}
	
	public TIPOAPLICACIONENTIDADES(TIPOAPLICACIONENTIDADESID idTipoAplicacionEntidades) {
		
		super(idTipoAplicacionEntidades);
		
	}

}
