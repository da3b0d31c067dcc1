package es.elvoro.ayudasDGCC.POJO;

import java.io.Serializable;

/**
 * One row of the tipoentidad table. animoLucro holds the id that TipoEntidadDAO matches against
 * animolucro.idanimolucro.
 */
public class TipoEntidad implements Serializable {
	private static final long serialVersionUID = 1L;
	private int idTipoEntidad;
	private String descTipoEntidad;
	private int animoLucro;

	public TipoEntidad() {
		super();
	}

	/**
	 * The argument order follows the columns TipoEntidadDAO reads: id, description, animoLucro.
	 */
	public TipoEntidad(int idTipoEntidad, String descTipoEntidad,
			int animoLucro) {
		super();
		this.idTipoEntidad = idTipoEntidad;
		this.descTipoEntidad = descTipoEntidad;
		this.animoLucro = animoLucro;
	}

	/**
	 * Obtiene el animo de lucro de la entidad
	 * @return
	 */
	public int getAnimoLucro() {
		// Returns an id, not a yes/no flag. It is 0 if never set.
		return animoLucro;
	}

	/**
	 * Asigna el animo de lucro de la entidad
	 * @param animoLucro
	 */
	public void setAnimoLucro(int animoLucro) {
		this.animoLucro = animoLucro;
	}

	/**
	 * Obtiene la descripcion del Tipo de Entidad
	 * @return String
	 */
	public String getDescTipoEntidad() {
		return descTipoEntidad;
	}

	/**
	 * Asigna la descripcion del Tipo de Entidad
	 * @param descTipoEntidad
	 */
	public void setDescTipoEntidad(String descTipoEntidad) {
		this.descTipoEntidad = descTipoEntidad;
	}

	/**
	 * Obtiene el id del Tipo de Entidad
	 * @return int
	 */
	public int getIdTipoEntidad() {
		return idTipoEntidad;
	}
	
	/**
	 * Asigna el id del Tipo de Entidad
	 * @param idTipoEntidad
	 */
	public void setIdTipoEntidad(int idTipoEntidad) {
		this.idTipoEntidad = idTipoEntidad;
	}
	
}
