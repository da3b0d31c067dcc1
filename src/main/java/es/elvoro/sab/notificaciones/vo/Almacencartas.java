/*
 * Serializable holder for one Almacencartas record, keyed by an AlmacencartasId and linking a
 * Carta, an optional Paquetecartasenvio, expediente values and two dates. It only stores state:
 * each field is read and written through a plain getter and setter. The two constructors fill
 * either the four core values or all nine. No method checks or derives anything, so any
 * consistency between fields is left to the callers.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Date;

public class Almacencartas implements Serializable{
	
	/**
	 * Composite key whose idSolicita is a primitive copy kept apart from the idSolicita field
	 * below; nothing in this class keeps the two equal, so code building a record sets both.
	 */
	private AlmacencartasId id;
     private Carta carta;
     private Long idSolicita;
     private Paquetecartasenvio paquetecartasenvio;
     private Long idExpediente;     
     private String nombresolicitante;
     private Date fechageneracion;
     private Date fechaenvio;
     private Integer numexpediente;

    public Almacencartas() {
    }

    /**
     * Short form: paquetecartasenvio, idExpediente, nombresolicitante, fechaenvio and
     * numexpediente stay null until their setters run.
     */
    public Almacencartas(AlmacencartasId id, Carta carta, Long solicita, Date fechageneracion) {
        this.id = id;
        this.carta = carta;
        this.idSolicita = solicita;
        this.fechageneracion = fechageneracion;
    }

    /**
     * The parameter named expedientes is a single Long stored in idExpediente, and the parameter
     * solicita goes to idSolicita, not into the key.
     */
    public Almacencartas(AlmacencartasId id, Carta carta, Long solicita,  Paquetecartasenvio paquetecartasenvio, Long expedientes, String nombresolicitante, Date fechageneracion, Date fechaenvio, Integer numexpediente) {
        this.id = id;
        this.carta = carta;
        this.idSolicita = solicita;
        this.paquetecartasenvio = paquetecartasenvio;
        this.idExpediente = expedientes;
        this.nombresolicitante = nombresolicitante;
        this.fechageneracion = fechageneracion;
        this.fechaenvio = fechaenvio;
        this.numexpediente = numexpediente;
    }

    public AlmacencartasId getId() {
        return this.id;
    }

    public void setId(AlmacencartasId id) {
        this.id = id;
    }

    public Carta getCarta() {
        return this.carta;
    }

    public void setCarta(Carta carta) {
        this.carta = carta;
    }

    public Paquetecartasenvio getPaquetecartasenvio() {
        return paquetecartasenvio;
    }

    public void setPaquetecartasenvio(Paquetecartasenvio paquetecartasenvio) {
        this.paquetecartasenvio = paquetecartasenvio;
    }

    public String getNombresolicitante() {
        return nombresolicitante;
    }

    public void setNombresolicitante(String nombresolicitante) {
        this.nombresolicitante = nombresolicitante;
    }

    public Date getFechageneracion() {
        return fechageneracion;
    }

    public void setFechageneracion(Date fechageneracion) {
        this.fechageneracion = fechageneracion;
    }

    public Date getFechaenvio() {
        return fechaenvio;
    }

    public void setFechaenvio(Date fechaenvio) {
        this.fechaenvio = fechaenvio;
    }

    public Integer getNumexpediente() {
        return numexpediente;
    }

    public void setNumexpediente(Integer numexpediente) {
        this.numexpediente = numexpediente;
    }   
    
    public Long getIdExpediente() {
		return idExpediente;
	}

	public void setIdExpediente(Long idExpediente) {
		this.idExpediente = idExpediente;
	}

	public Long getIdSolicita() {
        return idSolicita;
    }

    public void setIdSolicita(Long idSolicita) {
        this.idSolicita = idSolicita;
    }    
    

}
