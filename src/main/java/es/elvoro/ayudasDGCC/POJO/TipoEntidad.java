package es.elvoro.ayudasDGCC.POJO;

import java.io.Serializable;

/**
 * An entity type with its description and profit classification.
 */
public class TipoEntidad implements Serializable{
    private static final long serialVersionUID = 1L;
	private int idTipoEntidad; // Identificador del tipo de entidad
	private String descTipoEntidad; // Descripcion del tipo de entidad
	// Clasificación del tipo de entidad según su ánimo de lucro
	private int animoLucro;
	
	
	
	public TipoEntidad() {
		super();
	}
	public TipoEntidad(int idTipoEntidad, String descTipoEntidad, int animoLucro) {
		super();
		this.idTipoEntidad = idTipoEntidad;
		this.descTipoEntidad = descTipoEntidad;
		this.animoLucro = animoLucro;
	}
	/**
	 * Only the id is set. The description is null and animoLucro is 0, so equals will not match a
	 * fully loaded instance with the same id.
	 */
	public TipoEntidad(int idTipoEntidad) {
		super();
		this.idTipoEntidad = idTipoEntidad;
	}
	/**
	 * @return the animoLucro
	 */
	public int getAnimoLucro() {
		return animoLucro;
	}
	/**
	 * @param animoLucro the animoLucro to set
	 */
	public void setAnimoLucro(int animoLucro) {
		this.animoLucro = animoLucro;
	}
	/**
	 * @return the descTipoEntidad
	 */
	public String getDescTipoEntidad() {
		return descTipoEntidad;
	}
	/**
	 * @param descTipoEntidad the descTipoEntidad to set
	 */
	public void setDescTipoEntidad(String descTipoEntidad) {
		this.descTipoEntidad = descTipoEntidad;
	}
	/**
	 * @return the idTipoEntidad
	 */
	public int getIdTipoEntidad() {
		return idTipoEntidad;
	}
	/**
	 * @param idTipoEntidad the idTipoEntidad to set
	 */
	public void setIdTipoEntidad(int idTipoEntidad) {
		this.idTipoEntidad = idTipoEntidad;
	}
	
	/**
	 * Uses the same three fields as equals, so equal objects always have equal hashes.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + animoLucro;
		// A null description counts as 0, which keeps the hash consistent with equals treating two
		// nulls as equal.
		result = PRIME * result
				+ ((descTipoEntidad == null) ? 0 : descTipoEntidad.hashCode());
		result = PRIME * result + idTipoEntidad;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact classes, so a subclass instance never equals a TipoEntidad.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TipoEntidad other = (TipoEntidad) obj;
		if (animoLucro != other.animoLucro) {
			return false;
		}
		if (descTipoEntidad == null) {
			if (other.descTipoEntidad != null) {
				return false;
			}
		} else if (!descTipoEntidad.equals(other.descTipoEntidad)) {
			return false;
		}
		if (idTipoEntidad != other.idTipoEntidad) {
			return false;
		}
		return true;
	}
	
}
