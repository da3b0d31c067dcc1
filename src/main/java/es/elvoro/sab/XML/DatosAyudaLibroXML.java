package es.elvoro.sab.XML;

/**
 * Interface para todos los tipos de fichas en POJOs de las ayuda sa al libro
 */
public interface DatosAyudaLibroXML {
	
	
    /**
     * Obtiene el título propio de la obra
     * @return titulo
     */
    public String getTituloP();
    
    /**
     * The activity type id is a String in this contract, not a number.
     */
    public String getIdtipoactividad();
    
    public String getNombretipoactividad();
    
    /**
     * Boxed Double, so implementations may return null when no cost is known.
     */
    public Double getCoste();
    
}
