/*
 * Serializable bean for one data item: a numeric id, its string value, a description and an
 * id_RequiereAnexo number. The class checks none of them, and only the descripcion accessors are
 * final.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class MetaDatoXML implements Serializable {

    private int id_Dato;
    private String valor;
    private String descripcion;
    private int id_RequiereAnexo;

    public MetaDatoXML() {
        //EMPTY
    }

    /**
     * Sets only the id. valor and descripcion stay null and id_RequiereAnexo stays 0 until their
     * setters are called.
     */
    public MetaDatoXML(int idDato) {
        this.id_Dato = idDato;
    }


    public int getId_Dato() {
        return id_Dato;
    }

    public void setId_Dato(int id_Dato) {
        this.id_Dato = id_Dato;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public final String getDescripcion() {
        return descripcion;
    }

    public final void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getId_RequiereAnexo() {
        return id_RequiereAnexo;
    }

    public void setId_RequiereAnexo(int id_RequiereAnexo) {
        this.id_RequiereAnexo = id_RequiereAnexo;
    }
}
