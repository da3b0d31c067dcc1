/*
 * Holds a postal address for another person in the request as six mutable strings, each null until
 * set and stored as given.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Dirección de otra persona de la solicitud; provincia y país van por su nombre.
 */
public class DireccionOtraPersonaXML implements Serializable{
    
    private String nombreVia;
    private String localidad;
    /**
     * Kept as text, so the leading zero of a postal code such as 08001 is not lost.
     */
    private String cp;
    /**
     * Province and country are held by name rather than by code, so nothing here ties them to a
     * lookup table or checks their spelling.
     */
    private String nombreProvincia;
    private String nombrePais;
    private String fax;

    public String getNombreVia() {
        return nombreVia;
    }

    public void setNombreVia(String nombreVia) {
        this.nombreVia = nombreVia;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getNombreProvincia() {
        return nombreProvincia;
    }

    public void setNombreProvincia(String nombreProvincia) {
        this.nombreProvincia = nombreProvincia;
    }

    public String getNombrePais() {
        return nombrePais;
    }

    public void setNombrePais(String nombrePais) {
        this.nombrePais = nombrePais;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

}
