/*
 * Holds one persisted row linking a FASES phase to a MODELOSOLICITUD request model, with
 * activation and closing dates, a phase-annex value and a set of request states, all reached
 * through plain getters and setters. Identity rests on idFaseModelo alone: equals and hashCode
 * both read only that id, so two instances with the same id match in sets and maps whatever their
 * other fields hold.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.FASES;
import es.elvoro.ayudasDGCC.gesticon.hbo.MODELOSOLICITUD;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

public abstract class BaseFASESMODELO implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long idFaseModelo;

    /**
     * Mapped properties
     */
    private Date fechaActivacion;
    private Date fechaCierre;
    private long faseAnexoAccesible;

    /**
     * Many to one
     */
    private FASES fases;

    /**
     * Many to one
     */
    private MODELOSOLICITUD modeloSolicitud;

    /**
     * Collection
     */
    private Set estadosSolicitudes;

    /**
     * Default constructor
     */
    public BaseFASESMODELO() {
    }

    /**
     * Simple constructor
     */
    public BaseFASESMODELO(long idFaseModelo) {
        this.setIdFaseModelo(idFaseModelo);
    }

    public long getIdFaseModelo() {
        return idFaseModelo;
    }

    public Date getFechaActivacion() {
        return fechaActivacion;
    }

    public FASES getFases() {
        return fases;
    }

    public Date getFechaCierre() {
        return fechaCierre;
    }

    public long getFaseAnexoAccesible() {
        return faseAnexoAccesible;
    }

    public MODELOSOLICITUD getModeloSolicitud() {
        return modeloSolicitud;
    }

    /**
     * Returns null until setEstadosSolicitudes is called, since neither constructor creates the
     * set.
     */
    public Set getEstadosSolicitudes() {
        return estadosSolicitudes;
    }

    /**
     * The id feeds hashCode, so an object already stored in a hash-based collection must be
     * removed before its id changes and added again afterwards.
     */
    public void setIdFaseModelo(long idFaseModelo) {
        this.idFaseModelo = idFaseModelo;
    }

    public void setFechaActivacion(Date fechaActivacion) {
        this.fechaActivacion = fechaActivacion;
    }

    public void setFases(FASES fases) {
        this.fases = fases;
    }

    public void setFechaCierre(Date fechaCierre) {
        this.fechaCierre = fechaCierre;
    }

    public void setFaseAnexoAccesible(long faseAnexoAccesible) {
        this.faseAnexoAccesible = faseAnexoAccesible;
    }

    public void setModeloSolicitud(MODELOSOLICITUD modeloSolicitud) {
        this.modeloSolicitud = modeloSolicitud;
    }

    public void setEstadosSolicitudes(Set estadosSolicitudes) {
        this.estadosSolicitudes = estadosSolicitudes;
    }
    @Override
    public boolean equals(Object obj){
        if(null == obj) return false;
        // Any subclass instance passes this check, so objects of different subclasses with the
        // same id compare equal.
        if(!(obj instanceof BaseFASESMODELO)) return false;
        else{
            BaseFASESMODELO mObj = (BaseFASESMODELO) obj;
            if(this.getIdFaseModelo() != mObj.getIdFaseModelo()) return false;
            return true;
        }
    }

    @Override
    public int hashCode(){
        // Nothing in this class assigns the hashCode field, so this branch always runs; the long
        // id is narrowed to its low 32 bits, so ids 1 and 4294967297 both hash to 1.
        if( Integer.MIN_VALUE == this.hashCode ){
            return (int) this.getIdFaseModelo() ;
        }else return this.hashCode;
    }

}
