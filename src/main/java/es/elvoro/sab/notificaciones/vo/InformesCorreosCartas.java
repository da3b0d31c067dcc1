/*
 * Describes an email report for letters: its numeric id, name, description, report directory and
 * file name, and the set of Carta objects tied to it. It is a plain holder with no equality
 * override, so two instances are equal only when they are the same object.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class InformesCorreosCartas implements Serializable {

    private int idInformeCorreo;
    private String nombre;
    private String descripcion;
    private String dirInforme;
    private String nombreInforme;
    /**
     * Starts empty so getCartas returns a set even after the four-argument constructor, which does
     * not touch it.
     */
    private Set<Carta> cartas = new HashSet<Carta>(0);

    public InformesCorreosCartas() {}

    /**
     * Leaves descripcion null. The string order is nombre, dirInforme, nombreInforme, and a call
     * with swapped strings would still compile.
     */
    public InformesCorreosCartas(int idInformeCorreo,
                                 String nombre,
                                 String dirInforme,
                                 String nombreInforme) {
        this.idInformeCorreo = idInformeCorreo;
        this.nombre = nombre;
        this.dirInforme = dirInforme;
        this.nombreInforme = nombreInforme;
    }

    /**
     * Here descripcion sits between nombre and dirInforme. The given cartas set replaces the
     * default empty one, so passing null makes getCartas return null.
     */
    public InformesCorreosCartas(int idInformeCorreo,
                                 String nombre,
                                 String descripcion,
                                 String dirInforme,
                                 String nombreInforme,
                                 Set<Carta> cartas) {
        this.idInformeCorreo = idInformeCorreo;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.dirInforme = dirInforme;
        this.nombreInforme = nombreInforme;
        this.cartas = cartas;
    }

    public int getIdInformeCorreo() {
        return idInformeCorreo;
    }

    public void setIdInformeCorreo(int idInformeCorreo) {
        this.idInformeCorreo = idInformeCorreo;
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

    public Set<Carta> getCartas() {
        return cartas;
    }

    public void setCartas(Set<Carta> cartas) {
        this.cartas = cartas;
    }
    
    
}
