package es.elvoro.ayudasDGCC.POJO;

import java.io.Serializable;
import java.util.Vector;

/**
 * Entidad keeps its own idTipoEntidad. descTipoEntidad and animoLucro are inherited, and no
 * constructor here sets them.
 */
public class Entidad extends TipoEntidad implements Serializable {
	private static final long serialVersionUID = 1L;
	private int idSolicitante;
	private String nombre;
	private String siglas;
	private String urlWeb;
	private int idTipoEntidad;
	private Vector<Entidad> entidadesRepresentadas;

	public Entidad() {
		super();
	}

	/**
	 * @param idSolicitante
	 * @param nombre
	 */
	public Entidad(int idSolicitante, String nombre) {
		// entidadesRepresentadas stays null until its setter is called.
		super();
		this.idSolicitante = idSolicitante;
		this.nombre = nombre;
	}

	public Entidad(int idSolicitante, String nombre, String siglas,String urlWeb,int idTipoEntidad) {
		super();
		this.idSolicitante = idSolicitante;
		this.nombre = nombre;
		this.siglas = siglas;
		this.urlWeb=urlWeb;
		this.idTipoEntidad=idTipoEntidad;
	}

	/**
	 * @return the entidadesRepresentadas
	 */
	public Vector<Entidad> getEntidadesRepresentadas() {
		// Returns the stored Vector itself, so changes made by the caller show up in this object.
		return entidadesRepresentadas;
	}

	/**
	 * @param entidadesRepresentadas
	 *            the entidadesRepresentadas to set
	 */
	public void setEntidadesRepresentadas(Vector<Entidad> entidadesRepresentadas) {
		this.entidadesRepresentadas = entidadesRepresentadas;
	}

	/**
	 * Obtiene el identificador del solicitante asociado a una entidad
	 * 
	 * @return idSolicitante
	 */
	public int getIdSolicitante() {
		return idSolicitante;
	}

	/**
	 * Asigna el identificador del solicitante asociado a una entidad
	 * 
	 * @param idSolicitante
	 */
	public void setIdSolicitante(int idSolicitante) {
		this.idSolicitante = idSolicitante;
	}

	/**
	 * Reads Entidad's field, not the one in TipoEntidad, so the two-argument constructor leaves
	 * this at 0.
	 */
	@Override
	public int getIdTipoEntidad() {
		return idTipoEntidad;
	}

	@Override
	public void setIdTipoEntidad(int idTipoEntidad) {
		this.idTipoEntidad = idTipoEntidad;
	}

	/**
	 * Obtiene el nombre del entidad
	 * 
	 * @return nombre
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * Asigna el nombre del entidad
	 * 
	 * @param nombre
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * Obtiene las siglas del entidad
	 * 
	 * @return siglas
	 */
	public String getSiglas() {
		return siglas;
	}

	/**
	 * Asigna las siglas de la entidad
	 * 
	 * @param siglas
	 */
	public void setSiglas(String siglas) {
		this.siglas = siglas;
	}

	public String getUrlWeb() {
		return urlWeb;
	}

	public void setUrlWeb(String urlWeb) {
		this.urlWeb = urlWeb;
	}

}
