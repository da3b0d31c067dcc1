/*
 * Holds an evaluation subcriterion: its key, description, maximum score and owning
 * CRITERIOEVALUACION, each with a plain getter and setter. equals and hashCode are not overridden
 * here, so instances compare by object identity unless a subclass adds them.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CRITERIOEVALUACION;

import java.io.Serializable;

public abstract class BaseSUBCRITERIOEVALUACION  implements Serializable {

    private int hashCode = Integer.MIN_VALUE;

    private long idSubCriterio;
    private String descripcion;
    /**
     * Boxed Float, so the maximum may be null when unset, and unboxing it in arithmetic would then
     * throw NullPointerException.
     */
    private Float puntuacionMaxima;
    private CRITERIOEVALUACION criterioEvaluacion;

    public BaseSUBCRITERIOEVALUACION() {
    }
    
    /**
     * Assigns all four fields directly with no checks; unlike the sibling classes there is no
     * key-only constructor.
     */
    public BaseSUBCRITERIOEVALUACION(long idSubCriterio, String descripcion, Float puntuacionMaxima, CRITERIOEVALUACION criterioEvaluacion) {
        this.idSubCriterio = idSubCriterio;
        this.descripcion = descripcion;
        this.puntuacionMaxima = puntuacionMaxima;
        this.criterioEvaluacion = criterioEvaluacion;
    }

    public CRITERIOEVALUACION getCriterioEvaluacion() {
        return this.criterioEvaluacion;
    }

    public void setCriterioEvaluacion(CRITERIOEVALUACION criterioEvaluacion) {
        this.criterioEvaluacion = criterioEvaluacion;
    }

    public String getDescripcion() {
        return this.descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public long getIdSubCriterio() {
        return this.idSubCriterio;
    }

    /**
     * Changing the key does not affect equality, which in this class remains object identity.
     */
    public void setIdSubCriterio(long idSubCriterio) {
        this.idSubCriterio = idSubCriterio;
    }

    public Float getPuntuacionMaxima() {
        return this.puntuacionMaxima;
    }

    public void setPuntuacionMaxima(Float puntuacionMaxima) {
        this.puntuacionMaxima = puntuacionMaxima;
    }

}
