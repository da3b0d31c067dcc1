/*
 * Entity built on BasePuntuaSubBeca. Its second constructor passes a CENTRODIRECTIVO and a
 * TIPOSUBTIPOBECA straight to the base class without validation.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BasePuntuaSubBeca;

public class PuntuaSubBeca
        extends
        BasePuntuaSubBeca
{

    /**
     * 	Constructor
     */
    public PuntuaSubBeca()
    {
        super();
    }

    /**
     * 	@param centro
     * 	@param tipoSubBeca
     */
    public PuntuaSubBeca( final CENTRODIRECTIVO centro,
            final TIPOSUBTIPOBECA tipoSubBeca )
    {
        super( centro, tipoSubBeca );
    }

}
