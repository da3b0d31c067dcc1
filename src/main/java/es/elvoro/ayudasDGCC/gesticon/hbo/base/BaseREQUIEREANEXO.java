/*
 * Holds one annex requirement: links to a TIPOBECA, a TIPOAYUDA, their two subtypes and a
 * DESCRIPCIONANEXO, plus numeric limits and ordering values, a flag, references to a FASESMODELO,
 * PERMISOS and REQUIEREDATO, and a set of valid extensions. Identity rests on the long id only:
 * equals compares ids and hashCode returns the id cast to int. The extensions set can be filled
 * either by passing in a whole set or by adding entries one at a time, which creates the set on
 * first use.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONANEXO;
import es.elvoro.ayudasDGCC.gesticon.hbo.FASESMODELO;
import es.elvoro.ayudasDGCC.gesticon.hbo.PERMISOS;
import es.elvoro.ayudasDGCC.gesticon.hbo.REQUIEREDATO;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOBECA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOSUBTIPOAYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOSUBTIPOBECA;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseREQUIEREANEXO implements Serializable {

    /**
     * Leaves the id and the int fields at 0, expediente false and every object field null.
     */
    public BaseREQUIEREANEXO() {
        super();
    }

    public BaseREQUIEREANEXO(long idRequiereanexo) {
        this.setIdRequiereanexo(idRequiereanexo);
    }

    /**
     * Uses the setters, so setting the id also resets the hash cache; the limits, orders, flag and
     * other links keep their defaults.
     */
    public BaseREQUIEREANEXO(long idRequiereanexo, TIPOBECA tipobeca,
            TIPOAYUDA tipoayuda, TIPOSUBTIPOBECA tiposubtipobeca,
            TIPOSUBTIPOAYUDA tiposubtipoayuda, DESCRIPCIONANEXO descripcion,
            int requeridointernet) {
        this.setIdRequiereanexo(idRequiereanexo);
        this.setTipobeca(tipobeca);
        this.setTipoayuda(tipoayuda);
        this.setTiposubtipobeca(tiposubtipobeca);
        this.setTiposubtipoayuda(tiposubtipoayuda);
        this.setDescripcion(descripcion);
        this.setRequeridointernet(requeridointernet);
    }

    // Fields

    private long idRequiereanexo;

    /**
     * Boxed, so null stands for no value having been set; the same holds for tammax and both order
     * fields.
     */
    private Long maxfich;

    /**
     * Primitive, so it reads 0 until set, unlike the boxed fields.
     */
    private int requeridointernet;

    private int dirigidoA;

    private Long tammax;

    private Integer ordenOficina;

    private Integer ordenInternet;

    private boolean expediente;

    private TIPOBECA tipobeca;

    private TIPOAYUDA tipoayuda;

    private TIPOSUBTIPOBECA tiposubtipobeca;

    private TIPOSUBTIPOAYUDA tiposubtipoayuda;

    private DESCRIPCIONANEXO descripcion;

    private FASESMODELO fasesModelo;

    private PERMISOS permisos;

    private REQUIEREDATO requiereDato;

    /**
     * coleccion de estensiones validas para este anexo
     */
    private Set extensionesValidas;

    // Property accessors

    /**
     * Return the unique identifier of this class
     */
    public long getIdRequiereanexo() {
        return this.idRequiereanexo;
    }

    /**
     * Set the unique identifier of this class
     * 
     * @param idRequiereanexo
     *            the new ID
     */
    public void setIdRequiereanexo(long idRequiereanexo) {
        this.idRequiereanexo = idRequiereanexo;
        this.hashCode = Integer.MIN_VALUE;
    }

    public Long getMaxfich() {
        return this.maxfich;
    }

    public void setMaxfich(Long maxfich) {
        this.maxfich = maxfich;
    }

    public int getRequeridointernet() {
        return this.requeridointernet;
    }

    public void setRequeridointernet(int requeridointernet) {
        this.requeridointernet = requeridointernet;
    }

    public Long getTammax() {
        return this.tammax;
    }

    public void setTammax(Long tammax) {
        this.tammax = tammax;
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

    public DESCRIPCIONANEXO getDescripcion() {
        return this.descripcion;
    }

    public void setDescripcion(DESCRIPCIONANEXO descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Returns the field itself, so changes made through the returned set show in this object. It
     * is null until a set is assigned or an entry is added.
     */
    public Set getExtensionesValidas() {
        return this.extensionesValidas;
    }

    public void setExtensionesValidas(Set extensionesValidas) {
        this.extensionesValidas = extensionesValidas;
    }

    /**
     * Creates a HashSet on the first call, so callers need no set beforehand; when a set was
     * assigned earlier, the entry goes into that one.
     */
    public void addToExtensionesValidas(Object obj) {
        if (null == this.extensionesValidas) {
            this.extensionesValidas = new HashSet();
        }
        this.extensionesValidas.add(obj);
    }

    /**
     * Only ever reset to Integer.MIN_VALUE in this class, so hashCode always returns the id's low
     * 32 bits.
     */
    private int hashCode = Integer.MIN_VALUE;

    public boolean equals(Object obj) {
        if (null == obj) return false;
        if (!(obj instanceof BaseREQUIEREANEXO)) return false;
        else {
            BaseREQUIEREANEXO mObj = (BaseREQUIEREANEXO) obj;
            // Two requirements with the same id are equal even when their links and limits differ.
            return (this.getIdRequiereanexo() == mObj.getIdRequiereanexo());
        }
    }

    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            // Drops the high 32 bits, so ids 2 and 4294967298 both hash to 2.
            return (int) this.getIdRequiereanexo();
        }
        return this.hashCode;
    }

    public Integer getOrdenInternet() {
        return ordenInternet;
    }

    public void setOrdenInternet(Integer ordenInternet) {
        this.ordenInternet = ordenInternet;
    }

    public Integer getOrdenOficina() {
        return ordenOficina;
    }

    public void setOrdenOficina(Integer ordenOficina) {
        this.ordenOficina = ordenOficina;
    }

    /**
     * Defaults to false until set.
     */
    public boolean isExpediente() {
        return expediente;
    }

    public void setExpediente(boolean expediente) {
        this.expediente = expediente;
    }

	/**
	 * @return the dirigidoA
	 */
	public int getDirigidoA() {
		return dirigidoA;
	}

	/**
	 * @param dirigidoA the dirigidoA to set
	 */
	public void setDirigidoA(int dirigidoA) {
		this.dirigidoA = dirigidoA;
	}

    public FASESMODELO getFasesModelo() {
        return fasesModelo;
    }

    public void setFasesModelo(FASESMODELO fasesModelo) {
        this.fasesModelo = fasesModelo;
    }

    public PERMISOS getPermisos() {
        return permisos;
    }

    public void setPermisos(PERMISOS permisos) {
        this.permisos = permisos;
    }

    public REQUIEREDATO getRequiereDato() {
        return requiereDato;
    }

    public void setRequiereDato(REQUIEREDATO requiereDato) {
        this.requiereDato = requiereDato;
    }
}
