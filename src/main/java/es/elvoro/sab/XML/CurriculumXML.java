package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Beans de los datos relacionados con el curriculum de los solicitantes
 *  de un incentivo para libros
 */
public class CurriculumXML implements Serializable {

    /**
     * Titralaciones Académicas
     */
    private TituloXML[] titulos;

    /**
     * Idiomas
     */
    private IdiomaXML[] idiomas;

    /**
     * Experiencia Editorial
     */
    private ExperienciaXML[] experiencias;

    /**
     * Free text, null until set. The three array fields are also null, not empty, until their
     * setters run.
     */
    private String comentarios;

    /**
     * Obtiene los comentarios
     * @return comentarios
     */
    public String getComentarios() {
        return comentarios;
    }

    /**
     * Establece los comentarios
     * @param comentarios
     */
    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    /**
     * Obtiene las experiencias laborales
     * @return experiencias
     */
    public ExperienciaXML[] getExperiencias() {
        // Returns the stored array itself, so changes made by the caller show through this bean.
        return experiencias;
    }

    /**
     * Establece los experiencias laborales
     * @param experiencias
     */
    public void setExperiencias(ExperienciaXML[] experiencias) {
        // Keeps the given array by reference; no copy is made.
        this.experiencias = experiencias;
    }

    /**
     * Obtiene los titulos
     * @return titulos
     */
    public TituloXML[] getTitulos() {
        // Null when no degrees were set; callers iterating over it must check for null first.
        return titulos;
    }

    /**
     * Establece los titulos
     * @param titulos
     */
    public void setTitulos(TituloXML[] titulos) {
        this.titulos = titulos;
    }

    /**
     * Obtiene los idiomas
     * @return idiomas
     */
    public IdiomaXML[] getIdiomas() {
        // Null when no languages were set.
        return idiomas;
    }

    /**
     * Establece los idiomas
     * @param idiomas
     */
    public void setIdiomas(IdiomaXML[] idiomas) {
        this.idiomas = idiomas;
    }
}
