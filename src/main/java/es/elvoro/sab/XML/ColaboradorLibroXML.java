/*
 * Carries one book collaborator as a plain mutable bean whose setters store values as given and
 * whose getters return them unchanged. The numeric fields are primitives, so an unset id, role or
 * nuevo flag reads as 0 rather than null, and a caller cannot tell an unset value from an explicit
 * 0.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Colaborador de un libro (elemento ColaboradorLibro). nuevo vale 1 cuando el colaborador
 * no existe todavía en la base de datos.
 */
public class ColaboradorLibroXML implements Serializable{
    
    /**
     * A long, unlike the int idRolLibro, so identifiers beyond the int range fit here.
     */
    private long idColaboradorLibro;
    private String nombre;
    private String apellidos;
    private String seudonimo;
    private String documento;
    private String cualificacion;
    private int idRolLibro;
    /**
     * Any int is accepted here; the default 0 and any value other than 1 carry no special meaning
     * in this class.
     */
    private int nuevo;

    public long getIdColaboradorLibro() {
        return idColaboradorLibro;
    }

    public void setIdColaboradorLibro(long idColaboradorLibro) {
        this.idColaboradorLibro = idColaboradorLibro;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getSeudonimo() {
        return seudonimo;
    }

    public void setSeudonimo(String seudonimo) {
        this.seudonimo = seudonimo;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getCualificacion() {
        return cualificacion;
    }

    public void setCualificacion(String cualificacion) {
        this.cualificacion = cualificacion;
    }

    public int getIdRolLibro() {
        return idRolLibro;
    }

    public void setIdRolLibro(int idRolLibro) {
        this.idRolLibro = idRolLibro;
    }

    public int getNuevo() {
        return nuevo;
    }

    public void setNuevo(int nuevo) {
        this.nuevo = nuevo;
    }

}
