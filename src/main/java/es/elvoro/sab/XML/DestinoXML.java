/*
 * Serializable bean holding a destination's numeric id, its order number and a text description,
 * read and written only through plain getters and setters.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class DestinoXML implements Serializable{
    private int id_Destino;
    private int orden;
    private String descripcion;

    public DestinoXML() {
        //EMPTY
    }

    /**
     * Sets only the id, so orden stays 0 and descripcion stays null until their setters run.
     */
    public DestinoXML(int id_Destino) {
        this.id_Destino = id_Destino;
    }    

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getId_Destino() {
        return id_Destino;
    }

    public void setId_Destino(int id_Destino) {
        this.id_Destino = id_Destino;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }  
    
    
}
