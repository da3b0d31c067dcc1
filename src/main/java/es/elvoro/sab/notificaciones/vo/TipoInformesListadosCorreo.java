package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Beans de la tabla 'tipoInformesListadosCorreo'. Representan la información de una fila de la tabla.
 */
public class TipoInformesListadosCorreo implements Serializable {

    /**
     * Representa el serialVersionUID de la clase
     */
    private static final long serialVersionUID = 1L;

    /**
     * Atributo que identifica la fila en la tabla 'tipoInformesListadosCorreo'. Es clave primaria.
     */
    private int idTipoInformeListado;

    /**
     * Atributo que registra el tipo de Informe o Listado de la tabla 'tipoInformesListadosCorreo'
     */
    private String tipoInformeListado;

    /**
     * Atributo que registra la descripcion del tipo de Informe o Listado
     */
    private String descInformeListado;

    /**
     * Contiene un set de Beans de tipo InformesCorreosCartas relacionados con este tipo de informe o listado
     */
    private Set<InformesCorreosCartas> informescorreoscartases = new HashSet<InformesCorreosCartas>(0);

    /**
     * Contiene un set de Beans de tipo Carta relacionados con este tipo de informe o listado
     */
    private Set<Carta> cartas = new HashSet<Carta>(0);

    /**
     * Constructor vacio
     */
    public TipoInformesListadosCorreo() {
    }

    /**
     * Constructor principal
     * 
     * @param idTipoInformeListado
     *            Atributo de la clase
     * @param tipoInformeListado
     *            Atributo de la clase
     * @param descInformeListado
     *            Atributo de la clase
     */
    public TipoInformesListadosCorreo(int idTipoInformeListado, String tipoInformeListado, String descInformeListado) {
        // Both sets keep their empty HashSet initial values here, so the getters return empty sets
        // rather than null.
        this.idTipoInformeListado = idTipoInformeListado;
        this.tipoInformeListado = tipoInformeListado;
        this.descInformeListado = descInformeListado;
    }

    /**
     * Constructor total
     * 
     * @param idTipoInformeListado
     *            Atributo de la clase
     * @param tipoInformeListado
     *            Atributo de la clase
     * @param descInformeListado
     *            Atributo de la clase
     * @param informescorreoscartases
     *            Atributo de la clase
     * @param cartas
     *            Atributo de la clase
     */
    public TipoInformesListadosCorreo(int idTipoInformeListado, String tipoInformeListado, String descInformeListado,
	    Set<InformesCorreosCartas> informescorreoscartases, Set<Carta> cartas) {
        // The three scalar fields take the values as given. Nothing checks that tipoInformeListado
        // or descInformeListado are non-null.
        this.idTipoInformeListado = idTipoInformeListado;
        this.tipoInformeListado = tipoInformeListado;
        this.descInformeListado = descInformeListado;
        // Both sets replace the empty defaults with the caller's own instances. A null argument
        // leaves the field null, and calls on the getter's result then throw NullPointerException.
        this.informescorreoscartases = informescorreoscartases;
        this.cartas = cartas;
    }

    /**
     * Getter de idTipoInformeListado
     * 
     * @return Devuelve el/la idTipoInformeListado
     */
    public int getIdTipoInformeListado() {
        // Per the field comment this is the row's primary key. It is 0 until a constructor or the
        // setter assigns it.
        return this.idTipoInformeListado;
    }

    /**
     * Setter de idTipoInformeListado
     * 
     * @param idTipoInformeListado
     *            Establece idTipoInformeListado.
     */
    public void setIdTipoInformeListado(int idTipoInformeListado) {
        this.idTipoInformeListado = idTipoInformeListado;
    }

    /**
     * Getter de tipoInformeListado
     * 
     * @return Devuelve el/la tipoInformeListado
     */
    public String getTipoInformeListado() {
        return this.tipoInformeListado;
    }

    /**
     * Setter de tipoInformeListado
     * 
     * @param tipoInformeListado
     *            Establece tipoInformeListado
     */
    public void setTipoInformeListado(String tipoInformeListado) {
        this.tipoInformeListado = tipoInformeListado;
    }

    /**
     * Getter de descInformeListado
     * 
     * @return Devuelve el/la descInformeListado
     */
    public String getDescInformeListado() {
        return this.descInformeListado;
    }

    /**
     * Setter de descInformeListado
     * 
     * @param descInformeListado
     *            Establece descInformeListado
     */
    public void setDescInformeListado(String descInformeListado) {
        this.descInformeListado = descInformeListado;
    }

    /**
     * Getter de informescorreoscartases
     * 
     * @return Devuelve el/la informescorreoscartases
     */
    public Set<InformesCorreosCartas> getInformescorreoscartases() {
        // Returns the live set, not a copy, so adding or removing elements changes this object's
        // relation directly.
        return informescorreoscartases;
    }

    /**
     * Setter de informescorreoscartases
     * 
     * @param informescorreoscartases
     *            Establece informescorreoscartases
     */
    public void setInformescorreoscartases(Set<InformesCorreosCartas> informescorreoscartases) {
        // Stores the given set by reference, and it becomes the one the getter returns from then
        // on.
        this.informescorreoscartases = informescorreoscartases;
    }

    /**
     * Getter de cartas
     * 
     * @return Devuelve el/la cartas
     */
    public Set<Carta> getCartas() {
        // The same live-set rule as for informescorreoscartases applies here.
        return cartas;
    }

    /**
     * Setter de cartas
     * 
     * @param cartas
     *            Establece cartas
     */
    public void setCartas(Set<Carta> cartas) {
        // Stores the caller's set by reference, and passing null replaces the empty default with
        // null.
        this.cartas = cartas;
    }

}
