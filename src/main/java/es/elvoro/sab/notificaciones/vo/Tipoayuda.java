package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * Serializable value holder for a type of aid tied to a Centrodirectivo. The class stores letra
 * and denominacioncorta as given and never derives them.
 */
public class Tipoayuda implements Serializable {

    /**
	 * <p>
	 * Parámetro de serialización.
	 * </p>
	 * {@linkplain long}
	 */
    private static final long serialVersionUID = -7137441332480130738L;

    /**
	 * <p>
	 * Código del tipo de la ayuda.
	 * </p>
	 * {@linkplain long}
	 */
    private long idTipo;

    /**
	 * <p>
	 * Centro directivo relacionado con la ayuda.
	 * </p>
	 * {@linkplain Centrodirectivo}
	 */
    private Centrodirectivo centrodirectivo;

    /**
	 * <p>
	 * Nombre del tipo de la ayuda.
	 * </p>
	 * {@linkplain String}
	 */
    private String denominacion;

    /**
	 * <p>
	 * Descripción del tipo de la ayuda.
	 * </p>
	 * {@linkplain String}
	 */
    private String descripcion;

    /**
	 * <p>
	 * Letra que representa al tipo de ayuda.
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
	 * Denominación corta.
	 * </p>
	 * {@linkplain String}
	 */
    private String denominacioncorta;

    /**
	 * <p>
	 * Constructor vacío por defecto.
	 * </p>
	 */
    public Tipoayuda() {
    }

    /**
	 * <p>
	 * Constructor principal.
	 * </p>
	 */
    public Tipoayuda(long idTipo, Centrodirectivo centrodirectivo, String denominacion, boolean obsoleta, boolean esplantilla) {
        // descripcion, letra and denominacioncorta are not set here and stay null until their
        // setters run.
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
        // Returns the stored reference, which is null on an object built with the no-argument
        // constructor.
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
        // This is false on a fresh object from the no-argument constructor, because Java gives
        // boolean fields false by default.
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
        // This is also false by default until a constructor or the setter assigns it.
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
	 * @return Devuelve el/la denominacioncorta.
	 */
    public String getDenominacioncorta() {
        return this.denominacioncorta;
    }

    /**
	 * @param denominacioncorta
	 *        Establece el/la denominacioncorta a denominacioncorta.
	 */
    public void setDenominacioncorta(String denominacioncorta) {
        this.denominacioncorta = denominacioncorta;
    }

}
