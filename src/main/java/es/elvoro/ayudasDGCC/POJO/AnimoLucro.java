package es.elvoro.ayudasDGCC.POJO;

import java.io.Serializable;

/**
 * One profit classification: its id and description, filled by TipoEntidadDAO.getListaAnimoLucro.
 */
public class AnimoLucro implements Serializable{
	private static final long serialVersionUID = -7194300392469960462L;
	private int idAnimoLucro;
	private String descAnimoLucro;
	

	/**
	 * Devulve el atributo descAnimoLucro
	 * @return the descAnimoLucro
	 */
	public String getDescAnimoLucro() {
		return descAnimoLucro;
	}

	/**
	 * Asigna el atributo descAnimoLucro
	 * @param descAnimoLucro the descAnimoLucro to set
	 */
	public void setDescAnimoLucro(String descAnimoLucro) {
		this.descAnimoLucro = descAnimoLucro;
	}
	
	/**
	 * Devuelve el valor del atributo Id Ánimo de lucro
	 * @return the idAnimoLucro
	 */
	public int getIdAnimoLucro() {
		return idAnimoLucro;
	}

	/**
	 * Asigna un valor al atributo Id Ánimo de lucro
	 * @param idAnimoLucro the idAnimoLucro to set
	 */
	public void setIdAnimoLucro(int idAnimoLucro) {
		this.idAnimoLucro = idAnimoLucro;
	}
	
}
