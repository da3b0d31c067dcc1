/*
 * Entity class whose constructors defer to BaseAnimolucro. The second unboxes the Integer id with
 * intValue before passing it with the description, so a null id throws NullPointerException.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseAnimolucro;

public class Animolucro
        extends
        BaseAnimolucro
{

    /**
     * 	Serial UID
     */
    private static final long serialVersionUID = 9089455010072431304L;

    public Animolucro()
    {
        super();
    }

    /**
     * @param idanimolucro
     * @param descanimolucro
     */
    public Animolucro( Integer idanimolucro, String descanimolucro )
    {
        super( idanimolucro.intValue(), descanimolucro );
    }

}
