/*
 * Entity built on BaseTipoobservacionanexo. The full constructor forwards a primitive long id, a
 * CENTRODIRECTIVO, and then the short and the long observation texts, so the argument order must
 * match the base constructor's.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTipoobservacionanexo;

public class Tipoobservacionanexo
        extends
        BaseTipoobservacionanexo
{

    /**
     * 	Serial UID
     */
    private static final long serialVersionUID = 6671497898320470523L;

    public Tipoobservacionanexo()
    {
        super();
    }

    /**
     * @param idobsanexo
     * @param centrodirectivo
     * @param obsanexocorta
     * @param obsanexolarga
     */
    public Tipoobservacionanexo( long idobsanexo, CENTRODIRECTIVO centrodirectivo, String obsanexocorta, String obsanexolarga )
    {
        super( idobsanexo, centrodirectivo, obsanexocorta, obsanexolarga );
    }

}
