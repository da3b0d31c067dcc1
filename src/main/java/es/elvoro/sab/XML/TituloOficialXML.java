package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Clase que representa un título oficial en XML
 */
public class TituloOficialXML extends TituloXML implements Serializable {
	/**
	 * Calificación media
	 */
	private Double calificacionMedia;

	/**
	 * @return the calificacionMedia
	 */
	public Double getCalificacionMedia() {
		return calificacionMedia;
	}

	/**
	 * @param calificacionMedia the calificacionMedia to set
	 */
	public void setCalificacionMedia(Double calificacionMedia) {
		this.calificacionMedia = calificacionMedia;
	}
	
	
}
