/*
 * Composite identifier pairing a REQUIEREANEXO with a Tipoentidad, passed to the Anexosentidades
 * constructor. equals matches ids whose parts' ids compare equal with ==. hashCode combines the
 * parts' own hash codes and caches the result after its first complete computation.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import java.io.Serializable;

public class AnexosentidadesId
        implements
        Serializable
{

    /**
     * 	Serial UID
     */
    private static final long serialVersionUID = -4789103701803035782L;

    /**
     *  Hashcode
     */
    private int hashCode = Integer.MIN_VALUE;

    private REQUIEREANEXO requiereanexo;

    private Tipoentidad tipoentidad;

    /**
     * 	@return the requiereanexo
     */
    public REQUIEREANEXO getRequiereanexo()
    {
        return requiereanexo;
    }

    /**
     * 	@param requiereanexo the requiereanexo to set
     */
    public void setRequiereanexo( REQUIEREANEXO requiereanexo )
    {
        this.requiereanexo = requiereanexo;
    }

    /**
     * 	@return the tipoentidad
     */
    public Tipoentidad getTipoentidad()
    {
        return tipoentidad;
    }

    /**
     * 	@param tipoentidad the tipoentidad to set
     */
    public void setTipoentidad( Tipoentidad tipoentidad )
    {
        this.tipoentidad = tipoentidad;
    }

    /*
    (non-Javadoc)

    @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( Object obj )
    {
        boolean igual = false;
        AnexosentidadesId otherAnEntId = null;

        if ( obj != null &&
                obj instanceof AnexosentidadesId )
        {
            otherAnEntId = (AnexosentidadesId)obj;
        }

        // Reads the ids of both parts on both sides, so every part must be set. Any other type
        // leaves otherAnEntId null and the result false.
        if ( otherAnEntId != null &&
                this.getRequiereanexo().getIdRequiereanexo() ==
                        otherAnEntId.getRequiereanexo().getIdRequiereanexo() &&
                this.getTipoentidad().getIdtipoentidad() ==
                        otherAnEntId.getTipoentidad().getIdtipoentidad() )
        {
            igual = true;
        }

        return igual;
    }

    /*
    (non-Javadoc)

    @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {

        // Integer.MIN_VALUE marks an empty cache; once it is filled, setter calls no longer change
        // the returned hash.
        if ( Integer.MIN_VALUE == this.hashCode )
        {
            StringBuffer sb = new StringBuffer();

            // Without a complete key, fall back to identity hash
            if ( null == this.getRequiereanexo() )
            {
                return super.hashCode();
            }

            // Each part's hash is followed by a colon: hashes 7 and 3 give "7:3:", and the String
            // hash of that is stored.
            sb.append( this.getRequiereanexo().hashCode() ).append( ":" );

            if ( null == this.getTipoentidad() )
            {
                // Nothing is stored on this path, so a later call made after the type is set
                // computes and caches the combined hash.
                return super.hashCode();
            }

            sb.append( this.getTipoentidad().hashCode() ).append( ":" );
            this.hashCode = sb.toString().hashCode();
        }

        return this.hashCode;
    }

}
