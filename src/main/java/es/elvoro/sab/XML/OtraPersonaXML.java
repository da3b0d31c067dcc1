/*
 * Holds another person who takes part in the request, with personal and contact data, a role id
 * and a nested address. Every field is a reference type, so each is null until set, and no setter
 * checks its argument.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Otra persona que participa en la solicitud (elemento otraPersona).
 */
public class OtraPersonaXML implements Serializable{
    
    private String nombre;
    private String primerApellido;
    private String segundoApellido;
    private String documento;
    private String telefono;
    /**
     * Stored as given; nothing checks that the value looks like an e-mail address.
     */
    private String e_mail;
    private String relacionSolicitante;
    private String titulacion;
    /**
     * Integer rather than int, so an unset role reads as null, not 0. Unboxing it to an int while
     * it is null throws NullPointerException.
     */
    private Integer idRol;
    /**
     * The setter stores this DireccionOtraPersonaXML object and the getter returns it unchanged,
     * so a change made through either reference shows in both. The address may also stay null.
     */
    private DireccionOtraPersonaXML direccion;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPrimerApellido() {
        return primerApellido;
    }

    public void setPrimerApellido(String primerApellido) {
        this.primerApellido = primerApellido;
    }

    public String getSegundoApellido() {
        return segundoApellido;
    }

    public void setSegundoApellido(String segundoApellido) {
        this.segundoApellido = segundoApellido;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getE_mail() {
        return e_mail;
    }

    public void setE_mail(String e_mail) {
        this.e_mail = e_mail;
    }

    public String getRelacionSolicitante() {
        return relacionSolicitante;
    }

    public void setRelacionSolicitante(String relacionSolicitante) {
        this.relacionSolicitante = relacionSolicitante;
    }

    public String getTitulacion() {
        return titulacion;
    }

    public void setTitulacion(String titulacion) {
        this.titulacion = titulacion;
    }

    public Integer getIdRol() {
        return idRol;
    }

    public void setIdRol(Integer idRol) {
        this.idRol = idRol;
    }

    public DireccionOtraPersonaXML getDireccion() {
        return direccion;
    }

    public void setDireccion(DireccionOtraPersonaXML direccion) {
        this.direccion = direccion;
    }

}
