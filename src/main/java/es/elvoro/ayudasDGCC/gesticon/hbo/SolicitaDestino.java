/*
 * Entity built on BaseSolicitaDestino. Its second constructor forwards a SolicitaDestinoId
 * composite key and an Integer orden to the base class unchanged.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseSolicitaDestino;

public class SolicitaDestino
        extends
        BaseSolicitaDestino
{

    public SolicitaDestino()
    {
        super();
    }

    /**
     * @param idSolicita
     * @param orden
     */
    public SolicitaDestino( final SolicitaDestinoId idSolicita,
            final Integer orden )
    {
        super( idSolicita, orden );
    }

}
