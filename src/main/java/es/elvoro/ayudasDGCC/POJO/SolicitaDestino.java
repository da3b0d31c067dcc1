package es.elvoro.ayudasDGCC.POJO;

import java.io.Serializable;

/**
 * One destination chosen in a solicitud, with the priority the applicant gave it. DestinoBeca
 * extends this class and shadows idSubtipo and idDestino.
 */
public class SolicitaDestino implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Id de la solicitud a la que corresponde.
	 */
	private int idSolicita;	
	/**
	 * Id del subtipo beca a la que opta
	 */
	private int idSubtipo;
	/**
	 * Id del destino al que opta.
	 */
	private int idDestino;
	/**
	 * orden de prioridad con la que el solicitante valora cada destino,
	 * valores numericos correlativos de 0 (maxima prioridad) a n (minima
	 * prioridad)
	 */
	private int orden;

	public SolicitaDestino() {
		super();
	}

	/**
	 * orden is not set here and stays 0, which reads as maximum priority. Several destinations
	 * built this way all tie at the top until setOrden is called.
	 */
	public SolicitaDestino(int idSolicita, int idSubtipo, int idDestino) {
		super();
		this.idSolicita = idSolicita;
		this.idSubtipo = idSubtipo;
		this.idDestino = idDestino;
	}

	/**
	 * Obtiene el identificador de destino asociado a un objeto Solicitadestino
	 * @return integer
	 */
	public int getIdDestino() {
		return idDestino;
	}

	/**
	 * Asigna el identificador de destino asociado a un objeto Solicitadestino
	 * @param idDestino
	 */
	public void setIdDestino(int idDestino) {
		this.idDestino = idDestino;
	}

	/**
	 * Obtiene el identificador de solicitud asociado a un objeto Solicitadestino
	 * @return integer
	 */
	public int getIdSolicita() {
		return idSolicita;
	}

	/**
	 * Asigna el identificador de solicitud asociado a un objeto Solicitadestino
	 * @param idSolicita
	 */
	public void setIdSolicita(int idSolicita) {
		this.idSolicita = idSolicita;
	}

	/**
	 * Obtiene el identificador del subtipo beca asociado a un objeto Solicitadestino
	 * @return integer
	 */
	public int getIdSubtipo() {
		return idSubtipo;
	}

	/**
	 * Asigna el identificador del subtipo beca asociado a un objeto Solicitadestino
	 * @param idSubtipo
	 */
	public void setIdSubtipo(int idSubtipo) {
		this.idSubtipo = idSubtipo;
	}

	/**
	 * Obtiene el orden asignado a un objeto Solicitadestino
	 * orden de prioridad con la que el solicitante valora cada destino.
	 * valor numerico correlativo de 0 (maxima prioridad) a n (minima prioridad)
	 * @return orden
	 */
	public int getOrden() {
		return orden;
	}

	/**
	 * Asigna el valor de orden valorado por el solicitante para un destino en particular.
	 * Valor numerico correlativo de 0 (maxima prioridad) a n (minima preferencia).
	 * @param orden
	 */
	public void setOrden(int orden) {
		// There is no range check. Negative values or gaps in the 0..n sequence are stored as
		// given.
		this.orden = orden;
	}

}
