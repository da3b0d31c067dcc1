/*
 * Holds one data requirement: links to a TIPOBECA, a TIPOAYUDA, their two subtypes and a
 * DESCRIPCIONDATO, plus an obligatorio int, an optional soloentidad value and a set of required
 * annexes. Equality and hashing use only the long id. Setting the id resets the hash cache, which
 * is otherwise never filled.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONDATO;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOBECA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOSUBTIPOAYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOSUBTIPOBECA;

import java.io.Serializable;
import java.util.Set;

public abstract class BaseREQUIEREDATO implements Serializable {

    public BaseREQUIEREDATO() {
        super();
    }

    /**
     * Sets the id through the setter; all links stay null and obligatorio stays 0.
     */
    public BaseREQUIEREDATO(long idDato) {
        this.setIdDato(idDato);
    }

    /**
     * Fills every field except soloentidad and anexosRequeridos, each through its setter.
     */
    public BaseREQUIEREDATO(long idDato, TIPOBECA tipobeca,
            TIPOAYUDA tipoayuda, TIPOSUBTIPOBECA tiposubtipobeca,
            TIPOSUBTIPOAYUDA tiposubtipoayuda, DESCRIPCIONDATO descripcion,
            int obligatorio) {
        this.setIdDato(idDato);
        this.setTipobeca(tipobeca);
        this.setTipoayuda(tipoayuda);
        this.setTiposubtipobeca(tiposubtipobeca);
        this.setTiposubtipoayuda(tiposubtipoayuda);
        this.setDescripcion(descripcion);
        this.setObligatorio(obligatorio);
    }

    // Fields

    private long idDato;

    /**
     * Boxed, so null means unset, while obligatorio reads 0 until set.
     */
    private Integer soloentidad;

    private int obligatorio;

    private TIPOBECA tipobeca;

    private TIPOAYUDA tipoayuda;

    private TIPOSUBTIPOBECA tiposubtipobeca;

    private TIPOSUBTIPOAYUDA tiposubtipoayuda;

    private DESCRIPCIONDATO descripcion;

    /**
     * Raw set with no add helper, unlike BaseREQUIEREANEXO. It stays null until
     * setAnexosRequeridos is called, and the getter hands back this same set.
     */
    private Set anexosRequeridos;

    // Property accessors

    /**
     * Return the unique identifier of this class
     */
    public long getIdDato() {
        return this.idDato;
    }

    /**
     * Set the unique identifier of this class
     * 
     * @param idDato
     *            the new ID
     */
    public void setIdDato(long idDato) {
        this.idDato = idDato;
        // Resets the cache so that a later hashCode uses the new id.
        this.hashCode = Integer.MIN_VALUE;
    }

    public Integer getSoloentidad() {
        return this.soloentidad;
    }

    public void setSoloentidad(Integer soloentidad) {
        this.soloentidad = soloentidad;
    }
    
    public int getObligatorio() {
        return this.obligatorio;
    }

    public void setObligatorio(int obligatorio) {
        this.obligatorio = obligatorio;
    }

    public TIPOBECA getTipobeca() {
        return this.tipobeca;
    }

    public void setTipobeca(TIPOBECA tipobeca) {
        this.tipobeca = tipobeca;
    }

    public TIPOAYUDA getTipoayuda() {
        return this.tipoayuda;
    }

    public void setTipoayuda(TIPOAYUDA tipoayuda) {
        this.tipoayuda = tipoayuda;
    }

    public TIPOSUBTIPOBECA getTiposubtipobeca() {
        return this.tiposubtipobeca;
    }

    public void setTiposubtipobeca(TIPOSUBTIPOBECA tiposubtipobeca) {
        this.tiposubtipobeca = tiposubtipobeca;
    }

    public TIPOSUBTIPOAYUDA getTiposubtipoayuda() {
        return this.tiposubtipoayuda;
    }

    public void setTiposubtipoayuda(TIPOSUBTIPOAYUDA tiposubtipoayuda) {
        this.tiposubtipoayuda = tiposubtipoayuda;
    }

    public DESCRIPCIONDATO getDescripcion() {
        return this.descripcion;
    }

    public void setDescripcion(DESCRIPCIONDATO descripcion) {
        this.descripcion = descripcion;
    }

    public Set getAnexosRequeridos() {
        return this.anexosRequeridos;
    }

    public void setAnexosRequeridos(Set anexosRequeridos) {
        this.anexosRequeridos = anexosRequeridos;
    }

    /**
     * Integer.MIN_VALUE marks an empty cache; nothing in this class stores any other value in it.
     */
    private int hashCode = Integer.MIN_VALUE;

    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseREQUIEREDATO))
            return false;
        else {
            BaseREQUIEREDATO mObj = (BaseREQUIEREDATO) obj;
            // Compares ids only; a subclass instance with the same id also matches, because the
            // check uses instanceof rather than class equality.
            return (this.getIdDato() == mObj.getIdDato());
        }
    }

    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            // Casts the id to int, so ids above Integer.MAX_VALUE wrap: 2147483648 hashes to
            // -2147483648.
            return (int) this.getIdDato();
        }
        return this.hashCode;
    }

}
