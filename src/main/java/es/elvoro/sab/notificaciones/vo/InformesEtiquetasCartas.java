/*
 * Describes a label report for letters: id, name, directory, report file name, description, an
 * optional Tipomodelo, the Carta objects it applies to and the label lists of functions that use
 * it. Only getters and setters act on the fields, and there is no equality override, so instances
 * compare by identity.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class InformesEtiquetasCartas implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private int idInformeEtiqueta;
    private String nombre;
    private String dirInforme;
    private String nombreInforme;
    private String descripcion;
    private Tipomodelo tipomodelo;
    /**
     * Both sets start empty, which keeps the getters non-null until a setter or the full
     * constructor replaces them.
     */
    private Set<Carta> cartas = new HashSet<Carta>(0);
    private Set<ListaEtiquetasFuncion> listaEtiquetasFunciones =
        new HashSet<ListaEtiquetasFuncion>(0);

    public InformesEtiquetasCartas() {
        
    }
    
    /**
     * Leaves descripcion and tipomodelo null and both sets empty.
     */
    public InformesEtiquetasCartas(int idInformeEtiqueta,
                                   String nombre,
                                   String dirInforme,
                                   String nombreInforme) {
        this.idInformeEtiqueta = idInformeEtiqueta;
        this.nombre = nombre;
        this.dirInforme = dirInforme;
        this.nombreInforme = nombreInforme;
    }

    /**
     * Takes descripcion after nombreInforme, unlike InformesCorreosCartas, where it follows
     * nombre. All four strings share one type, so a mixed-up order compiles and silently swaps
     * values. tipomodelo stays null and listaEtiquetasFunciones stays empty, while cartas takes
     * whatever set is passed, null included.
     */
    public InformesEtiquetasCartas(int idInformeEtiqueta,
                                   String nombre,
                                   String dirInforme,
                                   String nombreInforme,
                                   String descripcion, 
                                   Set<Carta> cartas) {
        this.idInformeEtiqueta = idInformeEtiqueta;
        this.nombre = nombre;
        this.dirInforme = dirInforme;
        this.nombreInforme = nombreInforme;
        this.descripcion = descripcion;
        this.cartas = cartas;
    }

    public int getIdInformeEtiqueta() {
        return idInformeEtiqueta;
    }

    public void setIdInformeEtiqueta(int idInformeEtiqueta) {
        this.idInformeEtiqueta = idInformeEtiqueta;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDirInforme() {
        return dirInforme;
    }

    public void setDirInforme(String dirInforme) {
        this.dirInforme = dirInforme;
    }

    public String getNombreInforme() {
        return nombreInforme;
    }

    public void setNombreInforme(String nombreInforme) {
        this.nombreInforme = nombreInforme;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Set<Carta> getCartas() {
        return cartas;
    }

    public void setCartas(Set<Carta> cartas) {
        this.cartas = cartas;
    }

    public Tipomodelo getTipomodelo() {
        return tipomodelo;
    }


    public void setTipomodelo(Tipomodelo tipomodelo) {
        this.tipomodelo = tipomodelo;
    }

    public Set<ListaEtiquetasFuncion> getListaEtiquetasFunciones() {
        return listaEtiquetasFunciones;
    }

    /**
     * Stores the given set itself, so later changes made through the caller's reference show up
     * here.
     */
    public void setListaEtiquetasFunciones(Set<ListaEtiquetasFuncion> listaetiquetasfuncions) {
        this.listaEtiquetasFunciones = listaetiquetasfuncions;
    }
    
    


}
