package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Serializable value holder for a kind of grant subtype. It belongs to a Tipobeca and holds the
 * Subtipobeca objects that use it.
 */
public class Tiposubtipobeca implements Serializable {

	/**
	 * <p>Parámetro de serialización.</p>
	 * {@linkplain long}
	 */
	private static final long serialVersionUID = -2428063589706972371L;
	
	/**
	 * <p>Código del subtipo de la beca.</p>
	 * {@linkplain long}
	 */
	private long idSubtipo;
	
	/**
	 * <p>Tipo de beca.</p>
	 * @see Tipobeca
	 */
	private Tipobeca tipobeca;
	
	/**
	 * <p>Denominación del subtipo de la beca.</p>
	 * {@linkplain String}
	 */
	private String denominacion;

	/**
	 * <p>Descripción del subtipo de la beca.</p>
	 * {@linkplain String}
	 */
	private String descripcion;
	
	/**
	 * <p>Obsoleta o no.</p>
	 * {@linkplain boolean}
	 */
	private boolean obsoleta;
	
	/**
	 * <p>Subtipos de las becas.</p>
	 */
	private Set<Subtipobeca> subtipobecas = new HashSet<Subtipobeca>(
			0);

	/**
	 * <p>Constructor vacío por defecto.</p>
	 */
	public Tiposubtipobeca() {
	}

	/**
	 * <p>Constructor principal.</p>
	 * @param idSubtipo
	 * @param tipobeca
	 * @param denominacion
	 * @param obsoleta
	 */
	public Tiposubtipobeca(long idSubtipo, Tipobeca tipobeca,
			String denominacion, boolean obsoleta) {
		// descripcion stays null and subtipobecas keeps its empty HashSet default, because no
		// constructor takes them.
		this.idSubtipo = idSubtipo;
		this.tipobeca = tipobeca;
		this.denominacion = denominacion;
		this.obsoleta = obsoleta;
	}

	/**
	 * @return Devuelve el/la idSubtipo.
	 */
	public long getIdSubtipo() {
		return idSubtipo;
	}

	/**
	 * @param idSubtipo Establece el/la idSubtipo a idSubtipo.
	 */
	public void setIdSubtipo(long idSubtipo) {
		this.idSubtipo = idSubtipo;
	}

	/**
	 * @return Devuelve el/la tipobeca.
	 */
	public Tipobeca getTipobeca() {
		return tipobeca;
	}

	/**
	 * @param tipobeca Establece el/la tipobeca a tipobeca.
	 */
	public void setTipobeca(Tipobeca tipobeca) {
		this.tipobeca = tipobeca;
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
	 * @return Devuelve el/la subtipobecas.
	 */
	public Set<Subtipobeca> getSubtipobecas() {
		// Returns the live set rather than a copy. Each Subtipobeca keeps its own tiposubtipobeca
		// reference, and nothing here keeps the two sides in step.
		return subtipobecas;
	}

	/**
	 * @param subtipobecas Establece el/la subtipobecas a subtipobecas.
	 */
	public void setSubtipobecas(Set<Subtipobeca> subtipobecas) {
		// Stores the caller's set by reference, and passing null makes the getter return null.
		this.subtipobecas = subtipobecas;
	}
	

}
