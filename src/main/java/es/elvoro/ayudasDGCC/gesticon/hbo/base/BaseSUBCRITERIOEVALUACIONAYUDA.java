/*
 * Holds a subcriterion attached to a CRITERIOEVALUACIONAYUDA, with key, description and nullable
 * maximum score behind getter and setter pairs. It defines no equals or hashCode, so two instances
 * with the same idSubCriterio are still distinct in sets and maps. Besides the empty and all-field
 * constructors, a key-only constructor sets just idSubCriterio through its setter.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CRITERIOEVALUACIONAYUDA;

import java.io.Serializable;

public abstract class BaseSUBCRITERIOEVALUACIONAYUDA  implements Serializable {

    private int hashCode = Integer.MIN_VALUE;

    private long idSubCriterio;
    private String descripcion;
    /**
     * Nullable Float; a subcriterion with no maximum yields null rather than 0.
     */
    private Float puntuacionMaxima;
    private CRITERIOEVALUACIONAYUDA criterioEvaluacionAyuda;

    public BaseSUBCRITERIOEVALUACIONAYUDA() {
    }

    /**
     * Constructor for primary key
     */
    public BaseSUBCRITERIOEVALUACIONAYUDA(long idSubCriterio) {
        setIdSubCriterio(idSubCriterio);
    }
    
    /**
     * Stores the four values directly; a null description, score or parent is kept as given.
     */
    public BaseSUBCRITERIOEVALUACIONAYUDA(long idSubCriterio, String descripcion, Float puntuacionMaxima, CRITERIOEVALUACIONAYUDA criterioEvaluacionAyuda) {
        this.idSubCriterio = idSubCriterio;
        this.descripcion = descripcion;
        this.puntuacionMaxima = puntuacionMaxima;
        this.criterioEvaluacionAyuda = criterioEvaluacionAyuda;
    }

    public CRITERIOEVALUACIONAYUDA getCriterioEvaluacionAyuda() {
        return this.criterioEvaluacionAyuda;
    }

    public void setCriterioEvaluacionAyuda(CRITERIOEVALUACIONAYUDA criterioEvaluacionAyuda) {
        this.criterioEvaluacionAyuda = criterioEvaluacionAyuda;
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
     * Only stores the key; nothing else inside this class depends on it.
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
