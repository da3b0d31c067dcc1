/*
 * Serializable bean describing another aid. It holds the aid's name, the entity, the requested and
 * granted amounts, and the application status. The status is kept twice, once as text and once as
 * a numeric id. The two status fields have separate setters, so nothing keeps them matching.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class OtraAyudaXML implements Serializable{
    
    private String nombreAyuda;
    private String entidad;
    /**
     * Both amounts are boxed Double, so an unset amount is null rather than 0. Unboxing one into a
     * double then throws NullPointerException.
     */
    private Double cuantiaSolicitada;
    private Double cuantiaConcedida;
    private String estadoSolicitud;
    /**
     * Primitive int, so an unset status id reads as 0, while an unset estadoSolicitud reads as
     * null.
     */
    private int idEstadoSolicitud;

    public Double getCuantiaConcedida() {
        return cuantiaConcedida;
    }

    public void setCuantiaConcedida(Double cuantiaConcedida) {
        this.cuantiaConcedida = cuantiaConcedida;
    }

    public Double getCuantiaSolicitada() {
        return cuantiaSolicitada;
    }

    public void setCuantiaSolicitada(Double cuantiaSolicitada) {
        this.cuantiaSolicitada = cuantiaSolicitada;
    }

    public String getEntidad() {
        return entidad;
    }

    public void setEntidad(String entidad) {
        this.entidad = entidad;
    }

    public String getEstadoSolicitud() {
        return estadoSolicitud;
    }

    public void setEstadoSolicitud(String estadoSolicitud) {
        this.estadoSolicitud = estadoSolicitud;
    }

    public String getNombreAyuda() {
        return nombreAyuda;
    }

    public void setNombreAyuda(String nombreAyuda) {
        this.nombreAyuda = nombreAyuda;
    }

    public int getIdEstadoSolicitud() {
        return idEstadoSolicitud;
    }

    public void setIdEstadoSolicitud(int idEstadoSolicitud) {
        this.idEstadoSolicitud = idEstadoSolicitud;
    }
    
    
    
    
}
