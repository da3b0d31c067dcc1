package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Serializable value holder for a letter type and the Funcionescartas of that type.
 */
public class Tipocarta implements Serializable {

    /**
     * Serial Version UID para que el objeto sea Serializable
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identificador del tipo de la carta
     */
    private short idtipocarta;

    /**
     * Descripcion del tipo de carta
     */
    private String descripcion;

    /**
     * Conjunto de funciones de cartas asociadas a este tipo de carta
     */
    private Set<Funcionescartas> funcionescartas = new HashSet<Funcionescartas>(0);

    /**
     * Constructor vacio
     */
    public Tipocarta() {
    }

    /**
     * Constructor simple
     */
    public Tipocarta(short idtipocarta, String descripcion) {
        // funcionescartas keeps its empty HashSet default here.
        this.idtipocarta = idtipocarta;
        this.descripcion = descripcion;
    }

    /**
     * Constructor completo. Relaciona los objetos descritos anteriormente
     */
    public Tipocarta(short idtipocarta, String descripcion, Set<Funcionescartas> funcionescartases) {
        // Stores the caller's set itself, so a null argument replaces the empty default with null.
        this.idtipocarta = idtipocarta;
        this.descripcion = descripcion;
        this.funcionescartas = funcionescartases;
    }

    /**
     * Metodos Getters & Setters
     */

    public short getIdtipocarta() {
        // idtipocarta is a short, which limits ids to the range -32768 to 32767.
        return this.idtipocarta;
    }

    public void setIdtipocarta(short idtipocarta) {
        this.idtipocarta = idtipocarta;
    }

    public String getDescripcion() {
        return this.descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Set<Funcionescartas> getFuncionescartas() {
        return this.funcionescartas;
    }

    public void setFuncionescartas(Set<Funcionescartas> funcionescartases) {
        this.funcionescartas = funcionescartases;
    }

}
