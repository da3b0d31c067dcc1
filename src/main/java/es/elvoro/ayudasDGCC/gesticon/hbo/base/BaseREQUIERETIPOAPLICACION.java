/*
 * Holds one requirement row with a long id, tied to a TIPOBECA and a TIPOAYUDA, with a
 * TIPOAPLICACION, a dirigidoA code, a budgeted amount and a set of linked entities. Unlike the
 * sibling base classes, it overrides neither equals nor hashCode, so instances compare by identity
 * even when their ids match.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAPLICACION;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOBECA;

import java.io.Serializable;
import java.util.Set;

public abstract class BaseREQUIERETIPOAPLICACION implements Serializable {

    private int hashCode = Integer.MIN_VALUE;

    public BaseREQUIERETIPOAPLICACION() {
        super();
    }

    /**
     * Assigns the id directly; the other links stay null.
     */
    public BaseREQUIERETIPOAPLICACION(long idRequiereTipoAplicacion) {
        this.idRequiereTipoAplicacion = idRequiereTipoAplicacion;
    }

    /**
     * Assigns fields directly rather than through setters; tipoAplicacion and the entity set stay
     * null.
     */
    public BaseREQUIERETIPOAPLICACION(long idRequiereTipoAplicacion, TIPOBECA tipoBeca, TIPOAYUDA tipoAyuda) {
        this.idRequiereTipoAplicacion = idRequiereTipoAplicacion;
        this.tipoBeca = tipoBeca;
        this.tipoAyuda = tipoAyuda;
    }
    
    // Fields    

    private long idRequiereTipoAplicacion;
    private TIPOBECA tipoBeca;
    private TIPOAYUDA tipoAyuda;
    private TIPOAPLICACION tipoAplicacion;
    /**
     * Starts at -1 instead of 0, so a reader sees -1 until setDirigidoA runs.
     */
    private int dirigidoA = -1;
	/**
	 * Also -1 until set, so a stored 0 can be told apart from no value.
	 */
	private long cantidadPresupuestada = -1;
	/**
	 * Raw set, null until assigned; the getter returns this same set.
	 */
	private Set tipoAplicacionEntidades;
    
    // Property accessors
    
    /**
     * Return the unique identifier of this class
     */
    public long getIdRequiereTipoAplicacion() {
        return this.idRequiereTipoAplicacion;
    }

    /**
     * Set the unique identifier of this class
     * @param idRequiereTipoAplicacion the new ID
     */
    public void setIdRequiereTipoAplicacion(long idRequiereTipoAplicacion) {
        this.idRequiereTipoAplicacion = idRequiereTipoAplicacion;
    }

    public TIPOAPLICACION getTipoAplicacion() {
		return tipoAplicacion;
	}

	public void setTipoAplicacion(TIPOAPLICACION tipoAplicacion) {
		this.tipoAplicacion = tipoAplicacion;
	}

	public TIPOAYUDA getTipoAyuda() {
		return tipoAyuda;
	}

	public void setTipoAyuda(TIPOAYUDA tipoAyuda) {
		this.tipoAyuda = tipoAyuda;
	}

	public TIPOBECA getTipoBeca() {
		return tipoBeca;
	}

	public void setTipoBeca(TIPOBECA tipoBeca) {
		this.tipoBeca = tipoBeca;
	}

	public int getDirigidoA() {
		return dirigidoA;
	}

	public void setDirigidoA(int dirigidoA) {
		this.dirigidoA = dirigidoA;
	}

	public long getCantidadPresupuestada() {
		return cantidadPresupuestada;
	}

	public void setCantidadPresupuestada(long cantidadPresupuestada) {
		this.cantidadPresupuestada = cantidadPresupuestada;
	}

	public Set getTipoAplicacionEntidades() {
		return this.tipoAplicacionEntidades;
	}

	public void setTipoAplicacionEntidades(Set tipoAplicacionEntidades) {
		this.tipoAplicacionEntidades = tipoAplicacionEntidades;
	}
	
}
