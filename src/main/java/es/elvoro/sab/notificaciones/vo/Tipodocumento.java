package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Serializable value holder for a document type with its letter templates, letters and
 * TipodocFuncPlantpredef links.
 */
public class Tipodocumento implements Serializable {

    /**
     * Serial Version UID para que el objeto sea Serializable
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identificador del tipo de documento
     */
    private int idTipoDocumento;

    /**
     * Nombre del tipo de documento
     */
    private String documento;

    /**
     * Descripcion del documento
     */
    private String descDocumento;

    /**
     * Conjunto de plantillas de cartas asociadas (sin tipar)
     */
    @SuppressWarnings("rawtypes")
    private Set plantillacartas = new HashSet<>(0);

    /**
     * Conjunto de cartas asociadas (sin tipar)
     */
    @SuppressWarnings("rawtypes")
    private Set cartas = new HashSet<>(0);

    /**
     * Conjunto TipodocFuncPlantpredef
     */
    private Set<TipodocFuncPlantpredef> tipodocFuncPlantpredefs = new HashSet<TipodocFuncPlantpredef>(0);

    /**
     * Constructor vacio
     */
    public Tipodocumento() {
    }

    /**
     * Constructor simple
     * 
     * @param idTipoDocumento
     * @param documento
     */
    public Tipodocumento(int idTipoDocumento, String documento) {
        // All three sets keep their empty HashSet defaults here.
        this.idTipoDocumento = idTipoDocumento;
        this.documento = documento;
    }

    /**
     * Constructor principal
     * 
     * @param idTipoDocumento
     * @param documento
     * @param descDocumento
     * @param plantillacartases
     * @param cartas
     */
    public Tipodocumento(int idTipoDocumento, String documento, String descDocumento, @SuppressWarnings("rawtypes") Set plantillacartases,
	    @SuppressWarnings("rawtypes") Set cartas) {
        // The raw sets are stored as given, so their element type is never checked.
        // tipodocFuncPlantpredefs is not a parameter and stays an empty set.
        this.idTipoDocumento = idTipoDocumento;
        this.documento = documento;
        this.descDocumento = descDocumento;
        this.plantillacartas = plantillacartases;
        this.cartas = cartas;
    }

    /**
     * Metodos getters & setters
     */

    public int getIdTipoDocumento() {
        return this.idTipoDocumento;
    }

    public void setIdTipoDocumento(int idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    public String getDocumento() {
        return this.documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getDescDocumento() {
        return this.descDocumento;
    }

    public void setDescDocumento(String descDocumento) {
        this.descDocumento = descDocumento;
    }

    /**
     * This is a raw Set, so callers must cast its elements themselves. A wrong element type only
     * fails at that cast.
     */
    @SuppressWarnings("rawtypes")
    public Set getPlantillacartas() {
        return this.plantillacartas;
    }

    @SuppressWarnings("rawtypes")
    public void setPlantillacartas(Set plantillacartas) {
        this.plantillacartas = plantillacartas;
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set<TipodocFuncPlantpredef> getTipodocFuncPlantpredefs() {
        return this.tipodocFuncPlantpredefs;
    }

    public void setTipodocFuncPlantpredefs(Set<TipodocFuncPlantpredef> tipodocFuncPlantpredefs) {
        this.tipodocFuncPlantpredefs = tipodocFuncPlantpredefs;
    }

    /**
     * Like plantillacartas, this raw set is returned as stored, and element casts are left to the
     * caller.
     */
    @SuppressWarnings("rawtypes")
    public Set getCartas() {
        return this.cartas;
    }

    @SuppressWarnings("rawtypes")
    public void setCartas(Set cartas) {
        this.cartas = cartas;
    }

}
