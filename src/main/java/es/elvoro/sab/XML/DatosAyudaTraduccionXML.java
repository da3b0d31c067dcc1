package es.elvoro.sab.XML;

/**
 * Representa los datos de las ayudas a la traducción de libros al castellano
 *  o de un idioma cooficial al castellano originales o no y de otros idiomas
 *  (únicamente en el caso de la traducción de obra literaria, a partir de su
 *   versión castellana)
 */
public class DatosAyudaTraduccionXML extends DatosAyudaLibroXMLImpl {
	
	
    /**
     * Título del libro traducido al castellano
     */
    String titulotraducido;

    /**
     * Número de palabras en el libro
     */
    Integer numpalabras;

    /**
     * Descripción de traducciones anteriores
     */
    String traduccionesanteriores;
    
    /**
     * Identificador del idioma original
     */
    int idlenguaoriginal;
    
    /**
     * Nombre del idioma original
     */
    String lenguaoriginal;
    
    /**
     * Identificador de la lengua de traducción
     */
    int idlenguatraduccion;
    
    /**
     * Nombre de la lengua de traducción
     */
    String lenguatraduccion;

    /**
     * Obtiene el título del libro traducido al castellano
     * @return titulotraducido
     */
    public String getTitulotraducido() {
        return titulotraducido;
    }

    /**
     * Establece el título traducido al castellano
     * @param titulotraducido
     */
    public void setTitulotraducido(String titulotraducido) {
        this.titulotraducido = titulotraducido;
    }

    /**
     * Obtiene el identificador del idioma original
     * @return idlenguaoriginal
     */
    public int getIdlenguaoriginal() {
        // A primitive int, so it returns 0 until set; 0 cannot be told apart from a missing
        // language.
        return idlenguaoriginal;
    }

    /**
     * Establece el id de la lengua original
     * @param idlenguaoriginal
     */
    public void setIdlenguaoriginal(int idlenguaoriginal) {
        // Stores the id only. The language name is a separate field that is not kept in step with
        // it.
        this.idlenguaoriginal = idlenguaoriginal;
    }

    /**
     * Obtiene el nombre de la lengua original
     * @return lenguaoriginal
     */
    public String getLenguaoriginal() {
        return lenguaoriginal;
    }

    /**
     * Establece la lengua original
     * @param lenguaoriginal
     */
    public void setLenguaoriginal(String lenguaoriginal) {
        this.lenguaoriginal = lenguaoriginal;
    }

    /**
     * Obtiene el id de idioma de traducción
     * @return idlenguatraduccion
     */
    public int getIdlenguatraduccion() {
        // Also returns 0 when never set.
        return idlenguatraduccion;
    }

    /**
     * Establec el id del idioma de traducción
     * @param idlenguatraducccion
     */
    public void setIdlenguatraduccion(int idlenguatraduccion) {
        this.idlenguatraduccion = idlenguatraduccion;
    }

    /**
     * Obtiene el nombre del idioma de traducción
     * @return
     */
    public String getLenguatraduccion() {
        return lenguatraduccion;
    }

    /**
     * Establece el nombre del idioma de traducción
     * @param lenguatraduccion
     */
    public void setLenguatraduccion(String lenguatraduccion) {
        this.lenguatraduccion = lenguatraduccion;
    }

    /**
     * Obtiene el número de palabras aproximado del libro
     * @return
     */
    public Integer getNumpalabras() {
        // Boxed, so the word count stays null rather than 0 when not given.
        return numpalabras;
    }

    /**
     * Establece el número de palabras aproximado del libro
     * @param numpalabras
     */
    public void setNumpalabras(Integer numpalabras) {
        this.numpalabras = numpalabras;
    }

    /**
     * Obtiene el texto con  la descripción de las traducciones anteriores sis las hubiera
     * @return traduccionesanteriores
     */
    public String getTraduccionesanteriores() {
        // Free text, null when there are no earlier translations.
        return traduccionesanteriores;
    }

    /**
     * Establece el texto con la cescripción de las traducciones anteriores
     * @param traduccionesanteriores
     */
    public void setTraduccionesanteriores(String traduccionesanteriores) {
        this.traduccionesanteriores = traduccionesanteriores;
    }
	

}
