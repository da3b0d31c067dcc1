/*
 * Composite key for SolicitaDestino holding a SUBTIPOBECA, a DESTINO and optionally a
 * SOLICITABECA. Only destino and subtipobeca take part in equals and hashCode, so ids that differ
 * just in solicitaBeca compare equal and hash alike. equals requires both compared parts to be
 * non-null and equal on each side. hashCode builds a string from the two parts' hashes and caches
 * its hash.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import java.io.Serializable;

public class SolicitaDestinoId
        implements
        Serializable
{

    /**
     *  Hashcode
     */
    private int hashCode = Integer.MIN_VALUE;

    private SUBTIPOBECA subtipobeca;

    private DESTINO destino;

    private SOLICITABECA solicitaBeca;

    /**
     * 	Constructor empty
     */
    public SolicitaDestinoId()
    {
        // Leaves every part null until the setters run.
        super();
    }

    /**
     * 	Constructor
     * 
     * 	@param subTipoBeca
     * 	@param destino
     */
    public SolicitaDestinoId(
            final SUBTIPOBECA subTipoBeca,
            final DESTINO destino )
    {
        // This two-argument form leaves solicitaBeca null, which does not affect equality or
        // hashing.
        this.subtipobeca = subTipoBeca;
        this.destino = destino;
    }

    /**
     * 	@param subTipoBeca
     * 	@param destino
     * 	@param solicitaBeca
     */
    public SolicitaDestinoId(
            final SUBTIPOBECA subTipoBeca,
            final DESTINO destino,
            final SOLICITABECA solicitaBeca )
    {
        this.subtipobeca = subTipoBeca;
        this.destino = destino;
        this.solicitaBeca = solicitaBeca;
    }

    /**
     * 	@return the solicitaBeca
     */
    public SOLICITABECA getSolicitaBeca()
    {
        return solicitaBeca;
    }

    /**
     * 	@param solicitaBeca the solicitaBeca to set
     */
    public void setSolicitaBeca( SOLICITABECA solicitaBeca )
    {
        this.solicitaBeca = solicitaBeca;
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

        if ( !(obj instanceof SolicitaDestinoId) )
        {
            return false;
        }
        else
        {
            SolicitaDestinoId mObj = (SolicitaDestinoId)obj;

            // Either side missing destino yields false, even when an id is compared with itself,
            // so incomplete ids never match.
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
                    // Reached only when the destinos are equal; the subtype must then be present
                    // on both sides and equal.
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

        // Integer.MIN_VALUE marks an empty cache. After the first complete computation, the stored
        // value is returned even if a setter changes a part.
        if ( Integer.MIN_VALUE == this.hashCode )
        {
            StringBuffer sb = new StringBuffer();

            // Without a complete key, fall back to identity hash
            if ( null == this.getDestino() )
            {
                return super.hashCode();
            }

            // Destino's hash comes first, then the subtype's, each followed by a colon: hashes 4
            // and 9 give "4:9:", and the String hash of that is cached.
            sb.append( this.getDestino().hashCode() ).append( ":" );

            if ( null == this.getSubtipobeca() )
            {
                // Falls back to the identity hash without caching, so the combined hash is
                // computed on the first call made after both parts are set.
                return super.hashCode();
            }

            sb.append( this.getSubtipobeca().hashCode() ).append( ":" );
            this.hashCode = sb.toString().hashCode();
        }

        return this.hashCode;
    }

}
