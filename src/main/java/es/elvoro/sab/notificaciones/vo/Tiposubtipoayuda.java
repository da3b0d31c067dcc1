package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Serializable value holder for a kind of aid subtype. It belongs to a Tipoayuda and holds the
 * Subtipoayuda objects that use it.
 */
public class Tiposubtipoayuda implements Serializable {

    /**
	 * <p>Parámetro de serialización.</p>
	 * {@linkplain long}
	 */
	private static final long serialVersionUID = 6834472349341679133L;
	
	/**
	 * <p>Código del subtipo de la ayuda.</p>
	 * {@linkplain long}
	 */
	private long idTiposubtipoayuda;
	
	/**
	 * <p>Tipo de ayuda.</p>
	 * @see Tipoayuda
	 */
	private Tipoayuda tipoayuda;
	
	/**
	 * <p>Denominación del subtipo de la ayuda.</p>
	 * {@linkplain String}
	 */
	private String denominacion;

	/**
	 * <p>Descripción del subtipo de la ayuda.</p>
	 * {@linkplain String}
	 */
	private String descripcion;
	
	/**
	 * <p>Obsoleta o no.</p>
	 * {@linkplain boolean}
	 */
	private boolean obsoleta;
	
	/**
	 * <p>Subtipos de las ayudas.</p>
	 */
	private Set<Subtipoayuda> subtipoayudas = new HashSet<Subtipoayuda>(
			0);

	/**
	 * <p>Constructor vacío por defecto.</p>
	 */
	public Tiposubtipoayuda() {
	}

	/**
	 * <p>Constructor principal.</p>
	 * @param idTiposubtipoayuda
	 * @param tipoayuda
	 * @param denominacion
	 * @param obsoleta
	 */
	public Tiposubtipoayuda(long idTiposubtipoayuda, Tipoayuda tipoayuda,
			String denominacion, boolean obsoleta) {
		// descripcion stays null and subtipoayudas keeps its empty HashSet default, because no
		// constructor takes them.
		this.idTiposubtipoayuda = idTiposubtipoayuda;
		this.tipoayuda = tipoayuda;
		this.denominacion = denominacion;
		this.obsoleta = obsoleta;
	}

	/**
	 * @return Devuelve el/la idTiposubtipoayuda.
	 */
	public long getIdTiposubtipoayuda() {
		return idTiposubtipoayuda;
	}

	/**
	 * @param idTiposubtipoayuda Establece el/la idTiposubtipoayuda a idTiposubtipoayuda.
	 */
	public void setIdTiposubtipoayuda(long idTiposubtipoayuda) {
		this.idTiposubtipoayuda = idTiposubtipoayuda;
	}

	/**
	 * @return Devuelve el/la tipoayuda.
	 */
	public Tipoayuda getTipoayuda() {
		return tipoayuda;
	}

	/**
	 * @param tipoayuda Establece el/la tipoayuda a tipoayuda.
	 */
	public void setTipoayuda(Tipoayuda tipoayuda) {
		this.tipoayuda = tipoayuda;
	}

	/**
	 * @return Devuelve el/la denominacion.
	 */
	public String getDenominacion() {
		return denominacion;
	}

	/**
	 * @param denominacion Establece el/la denominacion a denominacion.
	 */
	public void setDenominacion(String denominacion) {
		this.denominacion = denominacion;
	}

	/**
	 * @return Devuelve el/la descripcion.
	 */
	public String getDescripcion() {
		return descripcion;
	}

	/**
	 * @param descripcion Establece el/la descripcion a descripcion.
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	/**
	 * @return Devuelve el/la obsoleta.
	 */
	public boolean isObsoleta() {
		return obsoleta;
	}

	/**
	 * @param obsoleta Establece el/la obsoleta a obsoleta.
	 */
	public void setObsoleta(boolean obsoleta) {
		this.obsoleta = obsoleta;
	}

	/**
	 * @return Devuelve el/la subtipoayudas.
	 */
	public Set<Subtipoayuda> getSubtipoayudas() {
		// Returns the live set, so edits made by the caller change this object. Each Subtipoayuda
		// has its own tiposubtipoayuda field, and nothing here keeps the two sides in step.
		return subtipoayudas;
	}

	/**
	 * @param subtipoayudas Establece el/la subtipoayudas a subtipoayudas.
	 */
	public void setSubtipoayudas(Set<Subtipoayuda> subtipoayudas) {
		// Stores the caller's set by reference, and null replaces the empty default.
		this.subtipoayudas = subtipoayudas;
	}
	

}
