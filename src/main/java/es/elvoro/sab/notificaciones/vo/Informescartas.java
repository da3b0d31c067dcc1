/*
 * Letter report model keyed by a long idinforme, with name, description, report directory,
 * subreport directory, file name, a requirement-type flag and the set of Informesfunciones links
 * to letter functions. Equality and hashing rest only on idinforme, and InformesfuncionesId relies
 * on this to compare and hash its report part.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Modelo de informe de cartas.
 */
public class Informescartas implements Serializable {

    /**
     * Hash cache sentinel; while it holds Integer.MIN_VALUE, hashCode returns the id instead.
     */
    private int hashCode = Integer.MIN_VALUE;
    private static final long serialVersionUID = -7219893631533913754L;
    private long idinforme;
    private String nombre;
    private String descripcion;
    private String dirInforme;

    //ruta de los subreports
    private String subreportDir;

    private String nombreFichero;
    /**
     * Defaults to false and no constructor sets it, so only setTipoRequerimiento changes it.
     */
    private boolean tipoRequerimiento;
    private Set<Informesfunciones> conjFuncionesInforme =
        new HashSet<Informesfunciones>(0);


    //Constructores.
    public Informescartas() {}


    /**
     * Sets the file name but not descripcion; the function set stays empty.
     */
    public Informescartas(long idinforme,
                          String nombre,
                          String dirInforme,
                          String nombreFichero) {
        this.idinforme = idinforme;
        this.nombre = nombre;
        this.dirInforme = dirInforme;
        this.nombreFichero = nombreFichero;
    }

    /**
     * Unlike the four-argument form, this leaves nombreFichero null. It sets descripcion instead
     * and replaces the function set with the one passed, which may be null.
     */
    public Informescartas(long idinforme,
                          String nombre,
                          String descripcion,
                          String dirInforme,
                          Set<Informesfunciones> funcionescartases) {
        this.idinforme = idinforme;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.dirInforme = dirInforme;
        this.conjFuncionesInforme = funcionescartases;
    }

    //Getters&Setters
    public long getIdinforme() {
        return idinforme;
    }


    public void setIdinforme(long idinforme) {
        this.idinforme = idinforme;
    }


    public String getNombre() {
        return nombre;
    }

    public String getSubreportDir() {
        return subreportDir;
    }


    public void setSubreportDir(String subreportDir) {
        this.subreportDir = subreportDir;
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


    public Set<Informesfunciones> getConjFuncionesInforme() {
        return conjFuncionesInforme;
    }


    public void setConjFuncionesInforme(Set<Informesfunciones> conjFuncionesInforme) {
        this.conjFuncionesInforme = conjFuncionesInforme;
    }

    public String getNombreFichero() {
        return nombreFichero;
    }


    public void setNombreFichero(String nombreFichero) {
        this.nombreFichero = nombreFichero;
    }


    public boolean isTipoRequerimiento() {
        return tipoRequerimiento;
    }


    public void setTipoRequerimiento(boolean tipoRequerimiento) {
        this.tipoRequerimiento = tipoRequerimiento;
    }


    /**
     * Two reports are equal when their idinforme values match, whatever their other fields hold;
     * null and other types give false.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof Informescartas))
            return false;
        else {
            Informescartas mObj = (Informescartas) obj;
            if (mObj.getIdinforme() == this.getIdinforme())
                return true;
            else
                return false;
        }
    }


    /**
     * Casts the long id to int, keeping its low 32 bits. Id 7 hashes to 7, and ids 7 and
     * 4294967303 share hash 7 while staying unequal.
     */
    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            return (int) this.getIdinforme();
        }
        return this.hashCode;
    }


}
