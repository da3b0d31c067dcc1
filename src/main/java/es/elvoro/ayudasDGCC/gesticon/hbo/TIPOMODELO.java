/*
 * Entity for a model type. Its constructors pass an empty, id-only or id-and-type-text start to
 * BaseTIPOMODELO.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

public class TIPOMODELO extends
				es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTIPOMODELO {

	public TIPOMODELO () {
	}

	public TIPOMODELO (
	        long idTipomodelo
	    ) {
	    	super (
	            idTipomodelo
	        );
	    }
	    public TIPOMODELO (
		        long idTipomodelo,
		        java.lang.String tipo
		    ) {
		    	super (
		    		idTipomodelo,
		    		tipo
		        );
		    }
}
