/*
 * Entity for a distribution type. Its constructors pass their arguments straight to the base:
 * nothing, the id alone, or the id with a nullable subscription count.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

public class TIPODISTRIBUCION extends
				es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTIPODISTRIBUCION {

	public TIPODISTRIBUCION () {
		super();
	}
	  public TIPODISTRIBUCION (
		        long id_tipo_distribucion
		    ) {

	    	super (
		            id_tipo_distribucion
		        );
	    }



	public TIPODISTRIBUCION(long id_tipo_distribucion,
			Long numeroSuscripciones) {
		super (
				id_tipo_distribucion,
				numeroSuscripciones
	        );
	}

}
