/*
 * Holds the request's address and contact data as nine mutable strings, each null until set, and
 * no setter validates its value. Codes and flags are also kept as text, so callers convert or
 * compare them themselves.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Dirección y datos de contacto de la solicitud (elemento direccionycontacto).
 * provincia es el código numérico en texto, pais el identificador del país y
 * consienteDifusion vale "si" cuando se consiente.
 */
public class DireccionYContactoXML implements Serializable{
    
    private String calle;
    private String localidad;
    /**
     * Kept as text, so a postal code such as 01005 keeps its leading zero.
     */
    private String codPostal;
    /**
     * The numeric province code is stored as text, e.g. "28". Converting it to a number is left to
     * the caller, which must handle a null or non-numeric value.
     */
    private String provincia;
    private String pais;
    private String nombreContacto;
    private String telefonoContacto;
    private String emailContacto;
    /**
     * The value is free text and nothing here normalises it, so callers receive null or any other
     * spelling exactly as it was set.
     */
    private String consienteDifusion;

    public String getCalle() {
        return calle;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getCodPostal() {
        return codPostal;
    }

    public void setCodPostal(String codPostal) {
        this.codPostal = codPostal;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getNombreContacto() {
        return nombreContacto;
    }

    public void setNombreContacto(String nombreContacto) {
        this.nombreContacto = nombreContacto;
    }

    public String getTelefonoContacto() {
        return telefonoContacto;
    }

    public void setTelefonoContacto(String telefonoContacto) {
        this.telefonoContacto = telefonoContacto;
    }

    public String getEmailContacto() {
        return emailContacto;
    }

    public void setEmailContacto(String emailContacto) {
        this.emailContacto = emailContacto;
    }

    public String getConsienteDifusion() {
        return consienteDifusion;
    }

    public void setConsienteDifusion(String consienteDifusion) {
        this.consienteDifusion = consienteDifusion;
    }

}
