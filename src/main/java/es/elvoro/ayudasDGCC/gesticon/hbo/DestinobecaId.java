/*
 * Composite key pairing a SUBTIPOBECA with a DESTINO, passed to Destinobeca. equals requires both
 * parts to be non-null on each side and equal by their own equals, checking destino first.
 * hashCode joins the destino and subtipobeca hashes into a string and caches that string's hash
 * after the first complete computation.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import java.io.Serializable;

public class DestinobecaId
        implements
        Serializable
{

    /**
     *  Hashcode
     */
    private int hashCode = Integer.MIN_VALUE;

    private SUBTIPOBECA subtipobeca;

    private DESTINO destino;

    /**
     * 	Constructor empty
     */
    public DestinobecaId()
    {
        // Leaves both parts null; the setters must fill them before the id can compare equal or
        // produce a cached hash.
        super();
    }

    /**
     * 	Constructor
     * 
     * 	@param subTipoBeca
     * 	@param destino
     */
    public DestinobecaId(
            final SUBTIPOBECA subTipoBeca,
            final DESTINO destino )
    {
        this.subtipobeca = subTipoBeca;
        this.destino = destino;
    }

    /**
     * 	@return the destino
     */
    public DESTINO getDestino()
    {
        return destino;
    }

    /**
     * 	@param DESTINO the DESTINO to set
     */
    public void setDestino( DESTINO DESTINO )
    {
        this.destino = DESTINO;
    }

    /**
     * 	@return the SUBTIPOBECA
     */
    public SUBTIPOBECA getSubtipobeca()
    {
        return subtipobeca;
    }

    /**
     * 	@param subTipoBeca the SUBTIPOBECA to set
     */
    public void setSubtipobeca( SUBTIPOBECA subTipoBeca )
    {
        this.subtipobeca = subTipoBeca;
    }

    /*
     (non-Javadoc)


     @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( Object obj )
    {
        if ( null == obj )
        {
            return false;
        }

        if ( !(obj instanceof DestinobecaId) )
        {
            return false;
        }
        else
        {
            DestinobecaId mObj = (DestinobecaId)obj;

            // A null destino on either side makes the ids unequal, even when an id is compared
            // with itself, so ids under construction never match.
            if ( null == this.getDestino() ||
                    null == mObj.getDestino() )
            {
                return false;
            }
            else
            {
                if ( !this.getDestino().equals( mObj.getDestino() ) )
                {
                    return false;
                }
                else
                {
                    // Checked only after destino matched; the same null rule then applies to the
                    // subtype.
                    if ( null == this.getSubtipobeca() ||
                            null == mObj.getSubtipobeca() )
                    {
                        return false;
                    }
                    else
                    {
                        if ( !this.getSubtipobeca().equals( mObj.getSubtipobeca() ) )
                        {
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                }
            }
        }
    }

    /*
     (non-Javadoc)


     @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {

        // MIN_VALUE is the empty-cache marker. Once the cache is set, the stored hash is returned
        // even if setters later replace either part.
        if ( Integer.MIN_VALUE == this.hashCode )
        {
            StringBuffer sb = new StringBuffer();

            // Without a complete key, fall back to identity hash
            if ( null == this.getDestino() )
            {
                return super.hashCode();
            }

            // Parts are joined as destino hash, colon, subtype hash, colon: hashes 12 and 5 give
            // "12:5:", and that string's hashCode is stored.
            sb.append( this.getDestino().hashCode() ).append( ":" );

            if ( null == this.getSubtipobeca() )
            {
                // Returns an identity hash without storing it, so the first call made after both
                // parts are set computes the combined one.
                return super.hashCode();
            }

            sb.append( this.getSubtipobeca().hashCode() ).append( ":" );
            this.hashCode = sb.toString().hashCode();
        }

        return this.hashCode;
    }

}
