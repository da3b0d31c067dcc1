/*
 * Serializable record of one applicant, holding an int identifier, address, contact and country
 * strings, several int fields, a document string and the date of the last operation. It is filled
 * either all at once by the fourteen-argument constructor or field by field through setters. No
 * method checks or converts any value, so nulls, empty strings and any int pass straight through.
 */
package es.elvoro.ayudasDGCC.POJO.basura;

import java.io.Serializable;
import java.sql.Date;

public class Solicitante implements Serializable {
    /**
     * The fixed version number keeps Java serialization accepting streams written before a field
     * change, so adding or removing fields does not by itself break deserialization of stored
     * objects; fields missing from the stream get default values.
     */
    private static final long serialVersionUID = 1L;
	private int idSolicitante;
    private String nombreVia;
    private String localidad;
    private String telefono;
    private String fax;
    private String email;
    /**
     * java.sql.Date is mutable, and the getter and setter pass the same reference in and out, so a
     * caller that changes the returned Date also changes this object's value.
     */
    private Date fechaUltimaOperacion;
    private String huella;
    private int cp;
    private int provincia;
    private int esInternet;
    private int esPersona;
    private String documento;
    private String idPais;


	/**
	 * Leaves every int at 0 and every reference field null until the setters are called.
	 */
	public Solicitante() {
	}
	

	/**
	 * Arguments follow the order in which the fields are declared, and many adjacent ones share a
	 * type (String or int), so the compiler will not catch two swapped values.
	 */
	public Solicitante(int idSolicitante,
        String nombreVia, String localidad, String telefono, 
        String fax, String email, Date fechaUltimaOperacion, 
        String huella, int cp, int provincia, 
        int esInternet, int esPersona, String documento, String idPais) {
		this.idSolicitante = idSolicitante;
		this.nombreVia = nombreVia;
		this.localidad = localidad;
		this.telefono = telefono;
		this.fax = fax;
		this.email = email;
		this.fechaUltimaOperacion = fechaUltimaOperacion;
		this.huella = huella;
		this.cp = cp;
		this.provincia = provincia;
		this.esInternet = esInternet;
		this.esPersona = esPersona;
		this.documento = documento;
		this.idPais = idPais;
	}


    public int getCp() {
        return cp;
    }


    public void setCp(int cp) {
        this.cp = cp;
    }


    public String getDocumento() {
        return documento;
    }


    public void setDocumento(String documento) {
        this.documento = documento;
    }


    public String getEmail() {
        return email;
    }


    public void setEmail(String email) {
        this.email = email;
    }


    public int getEsInternet() {
        return esInternet;
    }


    public void setEsInternet(int esInternet) {
        this.esInternet = esInternet;
    }


    public int getEsPersona() {
        return esPersona;
    }


    public void setEsPersona(int esPersona) {
        this.esPersona = esPersona;
    }


    public String getFax() {
        return fax;
    }


    public void setFax(String fax) {
        this.fax = fax;
    }


    public Date getFechaUltimaOperacion() {
        return fechaUltimaOperacion;
    }


    public void setFechaUltimaOperacion(Date fechaUltimaOperacion) {
        this.fechaUltimaOperacion = fechaUltimaOperacion;
    }


    public String getHuella() {
        return huella;
    }


    public void setHuella(String huella) {
        this.huella = huella;
    }


    public String getIdPais() {
        return idPais;
    }


    public void setIdPais(String idPais) {
        this.idPais = idPais;
    }


    public int getIdSolicitante() {
        return idSolicitante;
    }


    public void setIdSolicitante(int idSolicitante) {
        this.idSolicitante = idSolicitante;
    }


    public String getLocalidad() {
        return localidad;
    }


    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }


    public String getNombreVia() {
        return nombreVia;
    }


    public void setNombreVia(String nombreVia) {
        this.nombreVia = nombreVia;
    }


    public int getProvincia() {
        return provincia;
    }


    public void setProvincia(int provincia) {
        this.provincia = provincia;
    }


    public String getTelefono() {
        return telefono;
    }


    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }


}
