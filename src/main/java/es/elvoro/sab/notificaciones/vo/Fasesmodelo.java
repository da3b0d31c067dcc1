package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * POJO de Fasesmodelo
 */
public class Fasesmodelo implements Serializable {

    /**
     * Fixed serial id; changing it makes previously serialized instances unreadable. No equals or
     * hashCode is defined, so instances compare by identity in sets and lists.
     */
    private static final long serialVersionUID = 1L;
    private long idfasemodelo;
    private Modelosolicitud modelosolicitud;
    private Fases fases;
    private Date fechaactivacion;
    private Date fechacierre;
    private byte faseanexoaccesible;
    /**
     * Raw sets start empty, so a phase built with the default or minimal constructor can be
     * iterated without a null check. The full constructor and the setters may still put null here.
     */
    private Set estadoses = new HashSet(0);
    private Set solestadodocautos = new HashSet(0);

    /**
     * Constructor por defecto
     */
    public Fasesmodelo() {
    }

    /**
     * Constructor mínimo
     * 
     * @param idfasemodelo
     * @param modelosolicitud
     * @param fases
     * @param faseanexoaccesible
     */
    public Fasesmodelo(
            long idfasemodelo,
            Modelosolicitud modelosolicitud,
            Fases fases,
            byte faseanexoaccesible ) {
        // Minimal form: both dates stay null and both sets keep their empty defaults.
        this.idfasemodelo = idfasemodelo;
        this.modelosolicitud = modelosolicitud;
        this.fases = fases;
        this.faseanexoaccesible = faseanexoaccesible;
    }

    /**
     * Constructor completo
     * 
     * @param idfasemodelo
     * @param modelosolicitud
     * @param fases
     * @param fechaactivacion
     * @param fechacierre
     * @param faseanexoaccesible
     * @param estadoses
     * @param solestadodocautos
     */
    public Fasesmodelo(
            long idfasemodelo,
            Modelosolicitud modelosolicitud,
            Fases fases,
            Date fechaactivacion,
            Date fechacierre,
            byte faseanexoaccesible,
            Set estadoses,
            Set solestadodocautos ) {
        // The sets are stored as the very references passed. Changes the caller makes through them
        // later show here, and null arguments leave these fields null.
        this.idfasemodelo = idfasemodelo;
        this.modelosolicitud = modelosolicitud;
        this.fases = fases;
        this.fechaactivacion = fechaactivacion;
        this.fechacierre = fechacierre;
        this.faseanexoaccesible = faseanexoaccesible;
        this.estadoses = estadoses;
        this.solestadodocautos = solestadodocautos;
    }

    // Property accessors
    /**
     * @return el valor del atributo idfasemodelo
     */
    public long getIdfasemodelo() {
        return this.idfasemodelo;
    }

    /**
     * @param idfasemodelo
     */
    public void setIdfasemodelo( long idfasemodelo ) {
        this.idfasemodelo = idfasemodelo;
    }

    /**
     * @return el valor del atributo modelosolicitud
     */
    public Modelosolicitud getModelosolicitud() {
        return this.modelosolicitud;
    }

    /**
     * @param modelosolicitud
     */
    public void setModelosolicitud( Modelosolicitud modelosolicitud ) {
        this.modelosolicitud = modelosolicitud;
    }

    /**
     * @return el valor del atributo fases
     */
    public Fases getFases() {
        return this.fases;
    }

    /**
     * @param fases
     */
    public void setFases( Fases fases ) {
        this.fases = fases;
    }

    /**
     * @return el valor del atributo fechaactivacion
     */
    public Date getFechaactivacion() {
        return this.fechaactivacion;
    }

    /**
     * @param fechaactivacion
     */
    public void setFechaactivacion( Date fechaactivacion ) {
        this.fechaactivacion = fechaactivacion;
    }

    /**
     * @return el valor del atributo fechacierre
     */
    public Date getFechacierre() {
        return this.fechacierre;
    }

    /**
     * @param fechacierre
     */
    public void setFechacierre( Date fechacierre ) {
        this.fechacierre = fechacierre;
    }

    /**
     * @return el valor del atributo faseanexoaccesible
     */
    public byte getFaseanexoaccesible() {
        return this.faseanexoaccesible;
    }

    /**
     * @param faseanexoaccesible
     */
    public void setFaseanexoaccesible( byte faseanexoaccesible ) {
        this.faseanexoaccesible = faseanexoaccesible;
    }

    /**
     * @return el valor del atributo estadoses
     */
    public Set getEstadoses() {
        return this.estadoses;
    }

    /**
     * @param estadoses
     */
    public void setEstadoses( Set estadoses ) {
        this.estadoses = estadoses;
    }

    /**
     * @return el valor del atributo solestadodocautos
     */
    public Set getSolestadodocautos() {
        return this.solestadodocautos;
    }

    /**
     * @param solestadodocautos
     */
    public void setSolestadodocautos( Set solestadodocautos ) {
        this.solestadodocautos = solestadodocautos;
    }
}
