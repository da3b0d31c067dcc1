package es.elvoro.ayudasDGCC.POJO;

import java.io.Serializable;

/**
 * Destino de una beca y, dentro de una solicitud, el orden de prioridad que le dio
 * el solicitante (tabla solicitadestino).
 */
public class Destino implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idDestino;
	private String destino;
	private int idSubtipo;
	private int orden;
	private int idSolicita;

	public int getIdDestino() {
		return idDestino;
	}

	public void setIdDestino(int idDestino) {
		this.idDestino = idDestino;
	}

	public String getDestino() {
		return destino;
	}

	public void setDestino(String destino) {
		this.destino = destino;
	}

	public int getIdSubtipo() {
		return idSubtipo;
	}

	public void setIdSubtipo(int idSubtipo) {
		this.idSubtipo = idSubtipo;
	}

	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

	public int getIdSolicita() {
		return idSolicita;
	}

	public void setIdSolicita(int idSolicita) {
		this.idSolicita = idSolicita;
	}

}
