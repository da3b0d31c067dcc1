/*
 * Pairs a language with a proficiency level as free-text strings that are null until set and are
 * not checked against any list of languages or levels.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Conocimiento de un idioma del currículum (elemento ConocimientoIdioma).
 */
public class IdiomaXML implements Serializable{
    
    private String idioma;
    private String nivel;

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

}
