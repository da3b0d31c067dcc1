package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.AYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.SUBTIPOAYUDA;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Abstract base for an evaluation criterion. It overrides neither equals nor hashCode, so two
 * instances with the same idCriterio are still distinct in sets and maps.
 */
public abstract class BaseCRITERIOEVALUACIONAYUDA implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long idCriterio;

    /**
     * Mapped properties
     */
    private String descripcion;
    /**
     * Boxed Float, so null means no maximum score has been set, and unboxing it in arithmetic
     * would then throw.
     */
    private Float puntuacionMaxima;

    /**
     * Many to one
     */
    private SUBTIPOAYUDA subtipoAyuda;

    /**
     * Many to one
     */
    private AYUDA modeloSolicitudAyuda;

    /**
     * Collection
     */
    private Set subCriterioEvaluacionAyuda;

    /**
     * Default constructor
     */
    public BaseCRITERIOEVALUACIONAYUDA() {
    }

    /**
     * Simple constructor
     */
    public BaseCRITERIOEVALUACIONAYUDA(long idCriterio) {
        // Goes through the setter, while the compound constructor assigns fields directly; either
        // way the setter here has no other side effect.
        this.setIdCriterio(idCriterio);
    }

    /**
     * Compound constructor
     */
    public BaseCRITERIOEVALUACIONAYUDA(
        long idCriterio,
        String descripcion,
        Float puntuacionMaxima,
        SUBTIPOAYUDA subtipoAyuda,
        AYUDA modeloSolicitudAyuda) {
        super();
        this.idCriterio = idCriterio;
        this.descripcion = descripcion;
        this.puntuacionMaxima = puntuacionMaxima;
        this.subtipoAyuda = subtipoAyuda;
        this.modeloSolicitudAyuda = modeloSolicitudAyuda;
    }

    /**
     * Return the value associated with the column: descripcion
     */
    public String getDescripcion() {
        return this.descripcion;
    }

    /**
     * Set the value related to the column: descripcion
     * @param descripcion the descripcion value
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Return the value associated with the column: idCriterio
     */
    public long getIdCriterio() {
        return this.idCriterio;
    }

    /**
     * Set the value related to the column: idCriterio
     * @param idCriterio the idCriterio value
     */
    public void setIdCriterio(long idCriterio) {
        this.idCriterio = idCriterio;
    }

    public Float getPuntuacionMaxima() {
        return this.puntuacionMaxima;
    }

    public void setPuntuacionMaxima(Float puntuacionMaxima) {
        this.puntuacionMaxima = puntuacionMaxima;
    }

    public SUBTIPOAYUDA getSubtipoAyuda() {
        return this.subtipoAyuda;
    }

    public void setSubtipoAyuda(
        SUBTIPOAYUDA subtipoAyuda) {
        this.subtipoAyuda = subtipoAyuda;
    }

    public AYUDA getModeloSolicitudAyuda() {
        return this.modeloSolicitudAyuda;
    }

    public void setModeloSolicitudAyuda(
        AYUDA modeloSolicitudAyuda) {
        this.modeloSolicitudAyuda = modeloSolicitudAyuda;
    }

    /**
     * Return the value associated with the column: subCriterioEvaluacionAyuda
     */
    public Set getSubCriterioEvaluacionAyuda() {
        return this.subCriterioEvaluacionAyuda;
    }

    /**
     * Set the value related to the column: subCriterioEvaluacionAyuda
     * @param subCriterioEvaluacionAyuda the subCriterioEvaluacionAyuda value
     */
    public void setSubCriterioEvaluacionAyuda(
        Set subCriterioEvaluacionAyuda) {
        this.subCriterioEvaluacionAyuda = subCriterioEvaluacionAyuda;
    }

    /**
     * Creates a HashSet on first use, so the first add works even when the collection was never
     * loaded or set. Adding an element already present leaves the set unchanged.
     */
    public void addToSubCriterioEvaluacionAyuda(
        Object obj) {
        // A set that was assigned through the setter is kept and added to, not replaced.
        if (null == this.subCriterioEvaluacionAyuda) {
            this.subCriterioEvaluacionAyuda = new HashSet();
        }

        this.subCriterioEvaluacionAyuda.add(obj);
    }
}
