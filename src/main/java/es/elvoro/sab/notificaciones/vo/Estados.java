/*
 * Serializable Estados entry identified by idestado, with a name, a description, two boolean flags
 * and two sets of Carta named for the final and the initial state. The sets are filled from
 * outside, and nothing in this class adds to them or keeps them in step with each Carta's
 * estadoInicial and estadoFinal.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Estados object.
 */
public class Estados implements Serializable {

    private static final long serialVersionUID = 2684714138125261138L;

    private long idestado;
    private String estado;
    private String descripcion;
    private boolean grupo;
    private boolean comision;

    /**
     * Because Carta does not override equals or hashCode, these HashSets hold Carta objects by
     * identity; two Carta instances with the same idcarta are separate members.
     */
    private Set<Carta> cartasForIdestadofinal =
            new HashSet<Carta>(0);
    private Set<Carta> cartasForIdestadoinicial =
            new HashSet<Carta>(0);


    public Estados() {
		// Default
	}


    /**
     * descripcion stays null and both sets stay empty after this constructor.
     */
    public Estados(final long idestado, final String estado,
            final boolean grupo, final boolean comision) {
        this.idestado = idestado;
        this.estado = estado;
        this.grupo = grupo;
        this.comision = comision;
    }


    public long getIdestado() {
        return this.idestado;
    }

    public void setIdestado(final long idestado) {
        this.idestado = idestado;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(final String estado) {
        this.estado = estado;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(final String descripcion) {
        this.descripcion = descripcion;
    }

    public boolean isGrupo() {
        return grupo;
    }


    public void setGrupo(final boolean grupo) {
        this.grupo = grupo;
    }


    public boolean isComision() {
        return comision;
    }


    public void setComision(final boolean comision) {
        this.comision = comision;
    }

    /**
     * Returns the live set, so changes made through it alter this Estados; the setters below
     * likewise store the caller's set without copying it.
     */
    public Set<Carta> getCartasForIdestadofinal() {
        return this.cartasForIdestadofinal;
    }

    public void setCartasForIdestadofinal(
            final Set<Carta> cartasForIdestadofinal) {
        this.cartasForIdestadofinal = cartasForIdestadofinal;
    }
    public Set<Carta> getCartasForIdestadoinicial() {
        return this.cartasForIdestadoinicial;
    }

    public void setCartasForIdestadoinicial(
            final Set<Carta> cartasForIdestadoinicial) {
        this.cartasForIdestadoinicial = cartasForIdestadoinicial;
    }

}
