package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.DestinobecaId;

import java.io.Serializable;

/**
 * Abstract base keyed by a composite DestinobecaId. The hash is cached on first computation, which
 * makes it the only class here with a real cache.
 */
public abstract class BaseDestinobeca implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Composite primary key
     */
    private DestinobecaId idDestBeca;

    /**
     * Mapped properties
     */
    private Integer plazas;
    /**
     * Defaults to 0, not null, so a new instance carries a value before anything is set.
     */
    private Integer ordenOficina = 0;

    /**
     * Default constructor
     */
    public BaseDestinobeca() {
    }

    /**
     * Compound constructor
     */
    public BaseDestinobeca(DestinobecaId idDestBeca, Integer plazas) {
        super();
        this.idDestBeca = idDestBeca;
        this.plazas = plazas;
    }

    /**
     * Return the value associated with the column: plazas
     */
    public Integer getPlazas() {
        return this.plazas;
    }

    /**
     * Set the value related to the column: plazas
     * @param plazas the plazas value
     */
    public void setPlazas(Integer plazas) {
        this.plazas = plazas;
    }

    /**
     * @return Returns the hashCode.
     */
    public int getHashCode() {
        return hashCode;
    }

    /**
     * @param hashCode The hashCode to set.
     */
    public void setHashCode(int hashCode) {
        // Writing the cache directly overrides hashCode. Putting back MIN_VALUE makes the next
        // call compute it again.
        this.hashCode = hashCode;
    }


    /**
     * @return Returns the idDestBeca.
     */
    public DestinobecaId getIdDestBeca() {
        return idDestBeca;
    }

    /**
     * @param idDestBeca The idDestBeca to set.
     */
    public void setIdDestBeca(DestinobecaId idDestBeca) {
        // The cache is reset here, so the next hashCode call uses the new id.
        this.idDestBeca = idDestBeca;
        this.hashCode = Integer.MIN_VALUE;
    }

    public Integer getOrdenOficina() {
        return ordenOficina;
    }

    public void setOrdenOficina(Integer ordenOficina) {
        this.ordenOficina = ordenOficina;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (this == obj)
            return true;
        if (!(obj instanceof BaseDestinobeca))
            return false;
        else {
            BaseDestinobeca destinoBeca =
                (BaseDestinobeca)obj;
            // When either id is null the result is false for distinct instances.
            if (null != this.getIdDestBeca() && null != destinoBeca.getIdDestBeca()) {
                return (this.getIdDestBeca().equals(destinoBeca.getIdDestBeca()));
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            // With no id there is no stable value to use; the identity hash is returned and
            // nothing is cached.
            if (null == this.getIdDestBeca())
                return super.hashCode();
            else {
                // The base class name is mixed into the hash, so subclasses with equal ids hash
                // the same, matching equals.
                String hashStr =
                    BaseDestinobeca.class.getName() + ":" + this.getIdDestBeca().hashCode();
                this.hashCode = hashStr.hashCode();
            }
        }
        return this.hashCode;
    }


}
