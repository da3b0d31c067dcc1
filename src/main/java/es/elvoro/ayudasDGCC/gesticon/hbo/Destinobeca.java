/*
 * Entity built on BaseDestinobeca. Its second constructor takes a DestinobecaId composite key and
 * an Integer plazas value and forwards both unchanged to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseDestinobeca;

public class Destinobeca
        extends
        BaseDestinobeca
{

    /**
     *
     * 	Constructor by default
     */
    public Destinobeca()
    {
        super();
    }

    /**
     * 	@param idDestBeca
     * 	@param plazas
     */
    public Destinobeca( final DestinobecaId idDestBeca, final Integer plazas )
    {
        super( idDestBeca, plazas );
    }

}
