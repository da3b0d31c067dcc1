package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Serializable value holder for a grant type. It has the same fields as Tipoayuda except
 * denominacioncorta, plus the set of Beca of this type.
 */
public class Tipobeca implements Serializable {

    /**
	 * <p>
	 * Parámetro de serialización.
	 * </p>
	 * {@linkplain long}
	 */
    private static final long serialVersionUID = 613750719755162703L;

    /**
	 * <p>
	 * Código del tipo de la beca.
	 * </p>
	 * {@linkplain long}
	 */
    private long idTipo;

    /**
	 * <p>
	 * Centro directivo relacionado con la beca.
	 * </p>
	 * {@linkplain Centrodirectivo}
	 */
    private Centrodirectivo centrodirectivo;

    /**
	 * <p>
	 * Nombre del tipo de la beca.
	 * </p>
	 * {@linkplain String}
	 */
    private String denominacion;

    /**
	 * <p>
	 * Descripción del tipo de la beca.
	 * </p>
	 * {@linkplain String}
	 */
    private String descripcion;

    /**
	 * <p>
	 * Letra que representa al tipo de beca.
	 * </p>
	 * {@linkplain String}
	 */
    private String letra;

    /**
	 * <p>
	 * Obsoleta o no.
	 * </p>
	 * {@linkplain boolean}
	 */
    private boolean obsoleta;

    /**
	 * <p>
	 * Plantilla o no.
	 * </p>
	 * {@linkplain boolean}
	 */
    private boolean esplantilla;

    /**
	 * <p>
	 * Becas.
	 * </p>
	 * {@linkplain Set}
	 */
    private Set<Beca> becas = new HashSet<Beca>(0);

    /**
	 * <p>
	 * Constructor vacío por defecto.
	 * </p>
	 */
    public Tipobeca() {
    }

    /**
	 * <p>
	 * Constructor principal.
	 * </p>
	 */
    public Tipobeca(long idTipo, Centrodirectivo centrodirectivo, String denominacion, boolean obsoleta, boolean esplantilla) {
        // descripcion and letra stay null here. becas keeps its empty HashSet default, because no
        // constructor takes a set.
        this.idTipo = idTipo;
        this.centrodirectivo = centrodirectivo;
        this.denominacion = denominacion;
        this.obsoleta = obsoleta;
        this.esplantilla = esplantilla;
    }

    /**
	 * @return Devuelve el/la idTipo.
	 */
    public long getIdTipo() {
        return this.idTipo;
    }

    /**
	 * @param idTipo
	 *        Establece el/la idTipo a idTipo.
	 */
    public void setIdTipo(long idTipo) {
        this.idTipo = idTipo;
    }

    /**
	 * @return Devuelve el/la centrodirectivo.
	 */
    public Centrodirectivo getCentrodirectivo() {
        return this.centrodirectivo;
    }

    /**
	 * @param centrodirectivo
	 *        Establece el/la centrodirectivo a centrodirectivo.
	 */
    public void setCentrodirectivo(Centrodirectivo centrodirectivo) {
        this.centrodirectivo = centrodirectivo;
    }

    /**
	 * @return Devuelve el/la denominacion.
	 */
    public String getDenominacion() {
        return this.denominacion;
    }

    /**
	 * @param denominacion
	 *        Establece el/la denominacion a denominacion.
	 */
    public void setDenominacion(String denominacion) {
        this.denominacion = denominacion;
    }

    /**
	 * @return Devuelve el/la descripcion.
	 */
    public String getDescripcion() {
        return this.descripcion;
    }

    /**
	 * @param descripcion
	 *        Establece el/la descripcion a descripcion.
	 */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
	 * @return Devuelve el/la letra.
	 */
    public String getLetra() {
        return this.letra;
    }

    /**
	 * @param letra
	 *        Establece el/la letra a letra.
	 */
    public void setLetra(String letra) {
        this.letra = letra;
    }

    /**
	 * @return Devuelve el/la obsoleta.
	 */
    public boolean isObsoleta() {
        // This is false on an object from the no-argument constructor, since boolean fields
        // default to false.
        return this.obsoleta;
    }

    /**
	 * @param obsoleta
	 *        Establece el/la obsoleta a obsoleta.
	 */
    public void setObsoleta(boolean obsoleta) {
        this.obsoleta = obsoleta;
    }

    /**
	 * @return Devuelve el/la esplantilla.
	 */
    public boolean isEsplantilla() {
        return this.esplantilla;
    }

    /**
	 * @param esplantilla
	 *        Establece el/la esplantilla a esplantilla.
	 */
    public void setEsplantilla(boolean esplantilla) {
        this.esplantilla = esplantilla;
    }

    /**
	 * @return Devuelve el/la becas.
	 */
    public Set<Beca> getBecas() {
        // Returns the live set rather than a copy, so edits made by the caller change this object.
        return this.becas;
    }

    /**
	 * @param becas
	 *        Establece el/la becas a becas.
	 */
    public void setBecas(Set<Beca> becas) {
        // Replaces the set with the caller's instance, and passing null makes getBecas return
        // null.
        this.becas = becas;
    }

}
