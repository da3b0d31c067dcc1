package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Serializable pair of a numeric subject id and its name (elemento materiaxml); idmateria
 * is 0 until set.
 */
public class MateriaXML implements Serializable{
    
    private int idmateria;
    private String materia;

    public int getIdmateria() {
        return idmateria;
    }

    public void setIdmateria(int idmateria) {
        this.idmateria = idmateria;
    }

    public String getMateria() {
        return materia;
    }

    public void setMateria(String materia) {
        this.materia = materia;
    }

}
