/*
 * Letter function model keyed by a long idfuncion, holding its names, description, an expediente
 * flag, its model and letter types, and five sets of related objects: document types, variables,
 * templates, reports and label lists. Equality and hashing both rest only on idfuncion, so
 * instances loaded separately with the same id act as one element in hash-based sets.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Modelo funcioncartas.
 */
public class Funcionescartas implements Serializable {

    /**
     * Cached hash slot; Integer.MIN_VALUE marks it as not set, and while it holds that value
     * hashCode falls back to the id.
     */
    private int hashCode = Integer.MIN_VALUE;


    private static final long serialVersionUID = 8681084388780093300L;
    private long idfuncion;
    private String nombre;
    private String nombrePL;
    private String descripcion;
    private boolean expediente;
    private Tipomodelo tipomodelo;
    private Tipocarta tipocarta;
    /**
     * Every set starts as an empty HashSet, so the getters return a usable set until a setter
     * stores null or another collection. The setters keep the passed reference itself.
     */
    private Set<TipodocFuncPlantpredef> tipodocFuncPlantpredefs =
        new HashSet<TipodocFuncPlantpredef>(0);
    private Set<Variablesfunciones> conjVariablesCartas =
        new HashSet<Variablesfunciones>(0);
    private Set<Plantillacarta> conjPlantillasCartas =
        new HashSet<Plantillacarta>(0);
    private Set<Informesfunciones> conjInformesCartas =
        new HashSet<Informesfunciones>(0);
    private Set<ListaEtiquetasFuncion> listaEtiquetasFunciones =
        new HashSet<ListaEtiquetasFuncion>(0);

    public Funcionescartas() {}


    /**
     * Sets only id, name and description; nombrePL, expediente, tipomodelo and tipocarta stay at
     * their defaults (null or false) and the sets stay empty.
     */
    public Funcionescartas(long idfuncion, String nombre, String descripcion) {
        this.idfuncion = idfuncion;
        this.nombre = nombre;
        this.descripcion = descripcion;
    }


    public long getIdfuncion() {
        return idfuncion;
    }


    public void setIdfuncion(long idfuncion) {
        this.idfuncion = idfuncion;
    }


    public String getNombre() {
        return nombre;
    }


    public void setNombre(String nombre) {
        this.nombre = nombre;
    }


    public String getDescripcion() {
        return descripcion;
    }


    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }


    public Set<TipodocFuncPlantpredef> getTipodocFuncPlantpredefs() {
        return tipodocFuncPlantpredefs;
    }


    public void setTipodocFuncPlantpredefs(Set<TipodocFuncPlantpredef> tipodocFuncPlantpredefs) {
        this.tipodocFuncPlantpredefs = tipodocFuncPlantpredefs;
    }


    public Set<Plantillacarta> getConjPlantillasCartas() {
        return conjPlantillasCartas;
    }


    public void setConjPlantillasCartas(Set<Plantillacarta> conjPlantillasCartas) {
        this.conjPlantillasCartas = conjPlantillasCartas;
    }


    public Set<Variablesfunciones> getConjVariablesCartas() {
        return conjVariablesCartas;
    }


    public void setConjVariablesCartas(Set<Variablesfunciones> conjVariablesCartas) {
        this.conjVariablesCartas = conjVariablesCartas;
    }


    public Set<Informesfunciones> getConjInformesCartas() {
        return conjInformesCartas;
    }


    public void setConjInformesCartas(Set<Informesfunciones> conjInformesCartas) {
        this.conjInformesCartas = conjInformesCartas;
    }


    public String getNombrePL() {
        return nombrePL;
    }


    public void setNombrePL(String nombrePL) {
        this.nombrePL = nombrePL;
    }


    public boolean isExpediente() {
        return expediente;
    }


    public void setExpediente(boolean expediente) {
        this.expediente = expediente;
    }


    public Tipomodelo getTipomodelo() {
        return tipomodelo;
    }


    public void setTipomodelo(Tipomodelo tipomodelo) {
        this.tipomodelo = tipomodelo;
    }


    public Tipocarta getTipocarta() {
        return tipocarta;
    }


    public void setTipocarta(Tipocarta tipocarta) {
        this.tipocarta = tipocarta;
    }

    public Set<ListaEtiquetasFuncion> getListaEtiquetasFunciones() {
        return listaEtiquetasFunciones;
    }


    public void setListaEtiquetasFunciones(Set<ListaEtiquetasFuncion> listaEtiquetasFunciones) {
        this.listaEtiquetasFunciones = listaEtiquetasFunciones;
    }


    /**
     * Compares only idfuncion and ignores names and sets, so two new objects that both still have
     * id 0 count as equal. Null or an object that is not a Funcionescartas gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof Funcionescartas))
            return false;
        else {
            Funcionescartas mObj = (Funcionescartas) obj;
            if (mObj.getIdfuncion() == this.getIdfuncion())
                return true;
            else
                return false;
        }
    }


    /**
     * Returns the id cast to int while the cache holds MIN_VALUE. The cast keeps the low 32 bits,
     * so id 42 gives 42 and id 4294967297 gives 1. This matches equals, because equal ids always
     * produce equal hashes.
     */
    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            return (int) this.getIdfuncion();
        }
        return this.hashCode;
    }


}
