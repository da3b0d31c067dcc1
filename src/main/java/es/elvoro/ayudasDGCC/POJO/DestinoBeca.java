package es.elvoro.ayudasDGCC.POJO;

import java.io.Serializable;

/**
 * Clase que encapsula las caracter√≠sticas de los destinos de una SolicitaBeca.
 * 
 */
public class DestinoBeca extends SolicitaDestino implements Serializable {

	/**
	 * DestinoBeca declares its own idSubtipo and idDestino, and the overridden accessors use
	 * these, so the fields of the same name in SolicitaDestino stay unset. idSolicita and orden
	 * are still inherited.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Id del subtipo beca a la que opta
	 */
	private int idSubtipo;
	/**
	 * Id del destino al que opta.
	 */
	private int idDestino;
	/**
	 * Plazas ofertadas para ese destino 
	 */
	private int plazas;

	public DestinoBeca() {
		super();
	}

	/**
	 * @param idSubtipo Id del subtipo beca a la que opta
	 * @param idDestino Id del destino al que opta.
	 * @param plazas
	 */
	public DestinoBeca(int idSubtipo, int idDestino, int plazas) {
		// idSolicita and orden are not set here and keep 0. An orden of 0 means highest priority.
		super();
		this.idSubtipo = idSubtipo;
		this.idDestino = idDestino;
		this.plazas = plazas;
	}

	/**
	 * Obtiene el identificador de destino del objeto.
	 * 
	 * @return el identificador de destino
	 * @see es.elvoro.ayudasDGCC.POJO.SolicitaDestino#getIdDestino()
	 */
	@Override
	public int getIdDestino() {
		return idDestino;
	}

	/**
	 * Asigna el identificador de destino al objeto
	 * 
	 * @param idDestino
	 *            identificador a asignar
	 * @see es.elvoro.ayudasDGCC.POJO.SolicitaDestino#setIdDestino(int)
	 */
	@Override
	public void setIdDestino(int idDestino) {
		this.idDestino = idDestino;
	}

	/**
	 * Obtiene el identificador de subtipo beca del objeto.
	 * 
	 * @return el identificador de subtipo beca
	 * @see es.elvoro.ayudasDGCC.POJO.SolicitaDestino#getIdSubtipo()
	 */
	@Override
	public int getIdSubtipo() {
		return idSubtipo;
	}

	/**
	 * Asigna el identificador de subtipo beca al objeto
	 * 
	 * @param idSubtipo
	 *            identificador de subtipo beca
	 * @see es.elvoro.ayudasDGCC.POJO.SolicitaDestino#setIdSubtipo(int)
	 */
	@Override
	public void setIdSubtipo(int idSubtipo) {
		this.idSubtipo = idSubtipo;
	}

	/**
	 * Obtiene el numero de plazas asociadas a un destino
	 * @return plazas
	 */
	public int getPlazas() {
		return plazas;
	}

	/**
	 * Asigna el numero de plazas de un destino
	 * @param plazas
	 */
	public void setPlazas(int plazas) {
		this.plazas = plazas;
	}

}
