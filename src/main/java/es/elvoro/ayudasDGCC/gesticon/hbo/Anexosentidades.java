/*
 * Persistent entity built on BaseAnexosentidades. Its second constructor passes the composite
 * AnexosentidadesId key, which pairs an annex requirement with an entity type, to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseAnexosentidades;

public class Anexosentidades
        extends
        BaseAnexosentidades
{

    /**
     * 	Serial UID
     */
    private static final long serialVersionUID = 4900384006287516604L;

    public Anexosentidades()
    {
        super();
    }

    /**
     * @param idAnexoEntidades
     */
    public Anexosentidades( AnexosentidadesId idAnexoEntidades )
    {
        super( idAnexoEntidades );
    }

}
