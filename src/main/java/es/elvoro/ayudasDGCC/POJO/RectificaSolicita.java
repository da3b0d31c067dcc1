package es.elvoro.ayudasDGCC.POJO;

import java.io.Serializable;

/**
 * A rectification request for one solicitud, referenced by idSolicita. The text and file url start
 * as empty strings, and estado starts at 0.
 */
public class RectificaSolicita implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Identificador de la peticion de rectificacion
	 */
	private int idRectificaSolicita;	
	/**
	 * Solicitud para la que se est√° pidiendo rectificacion
	 */
	private int idSolicita;	
	/**
	 * Url al fichero adjunto para esta rectificacion concreta
	 */
	private String urlFicheroRectificacion="";
	/**
	 * Texto para esta rectificacion concreta
	 */
	private String textoRectificacion="";
	/**
	 * Para gestionar si se ha resuelto esta rectificacion
	 */
	private int estado;

	
	public RectificaSolicita() {
		super();
	}

	public RectificaSolicita(int idRectificaSolicita, int idSolicita) {
		super();
		this.idRectificaSolicita = idRectificaSolicita;
		this.idSolicita = idSolicita;
	}

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	/**
	 * @return the idRectificaSolicita
	 */
	public int getIdRectificaSolicita() {
		return idRectificaSolicita;
	}

	/**
	 * @param idRectificaSolicita the idRectificaSolicita to set
	 */
	public void setIdRectificaSolicita(int idRectificaSolicita) {
		this.idRectificaSolicita = idRectificaSolicita;
	}

	/**
	 * @return the idSolicita
	 */
	public int getIdSolicita() {
		return idSolicita;
	}

	/**
	 * @param idSolicita the idSolicita to set
	 */
	public void setIdSolicita(int idSolicita) {
		this.idSolicita = idSolicita;
	}

	/**
	 * @return the textoRectificacion
	 */
	public String getTextoRectificacion() {
		return textoRectificacion;
	}

	/**
	 * @param textoRectificacion the textoRectificacion to set
	 */
	public void setTextoRectificacion(String textoRectificacion) {
		// There is no null check, so a null replaces the empty-string default and the getter then
		// returns null.
		this.textoRectificacion = textoRectificacion;
	}

	/**
	 * @return the urlFicheroRectificacion
	 */
	public String getUrlFicheroRectificacion() {
		return urlFicheroRectificacion;
	}

	/**
	 * @param urlFicheroRectificacion the urlFicheroRectificacion to set
	 */
	public void setUrlFicheroRectificacion(String urlFicheroRectificacion) {
		// Same as the text setter: a null is stored as given.
		this.urlFicheroRectificacion = urlFicheroRectificacion;
	}
	
}
