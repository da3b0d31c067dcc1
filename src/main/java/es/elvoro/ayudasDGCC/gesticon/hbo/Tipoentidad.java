/*
 * Entity whose constructors defer to BaseTipoentidad. Instances form half of the AnexosentidadesId
 * key, whose equals compares them through getIdtipoentidad while its hashCode uses this object's
 * own hashCode.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTipoentidad;

public class Tipoentidad
        extends
        BaseTipoentidad
{

    /**
     * 	Serial UID
     */
    private static final long serialVersionUID = 4297506882783158464L;

    public Tipoentidad()
    {
        super();
    }

    /**
     * @param idtipoentidad
     * @param animolucro
     * @param desctipoentidad
     */
    public Tipoentidad( long idtipoentidad, Animolucro animolucro, String desctipoentidad )
    {
        super( idtipoentidad, animolucro, desctipoentidad );
    }

}
