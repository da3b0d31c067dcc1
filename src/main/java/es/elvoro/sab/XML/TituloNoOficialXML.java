package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Clase que representa un título no oficial en XML
 */
public class TituloNoOficialXML extends TituloXML implements Serializable {
	/**
	 * Número de horas lectivas
	 */
	private Double horasLectivas;

	/**
	 * @return the horasLectivas
	 */
	public Double getHorasLectivas() {
		return horasLectivas;
	}

	/**
	 * @param horasLectivas the horasLectivas to set
	 */
	public void setHorasLectivas(Double horasLectivas) {
		this.horasLectivas = horasLectivas;
	}	
}
