/*
 * The constructor reads the template id and the signature bytes from a FirmaDigitalizada once.
 * There are no setters, so neither field changes afterwards.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * The scanned signature image printed on the letters of a template.
 */
public class FirmaDigitalizadaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long idPlantilla;
	private byte[] firmaDigitalizada;

	public FirmaDigitalizadaVO(FirmaDigitalizada firma) {
		this.idPlantilla = firma.getIdplantilla();
		this.firmaDigitalizada = firma.getFirmadigitalizada();
	}

	public long getIdPlantilla() {
		return idPlantilla;
	}

	public byte[] getFirmaDigitalizada() {
		return firmaDigitalizada;
	}
}
