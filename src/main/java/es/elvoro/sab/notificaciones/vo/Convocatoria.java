/*
 * Serializable Convocatoria record with an id, two dates, a year and a numeroboe value, set only
 * through its setters since the class has just the default constructor.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Date;

public class Convocatoria implements Serializable {

	private static final long serialVersionUID = 1L;

	private int idConvocatoria;
	private Date fechaconvocatoria;
	private Date fechaboeconvocatoria;
	/**
	 * Primitive int, so an unset anyo reads as 0, whereas numeroboe is a Short and reads as null
	 * when unset.
	 */
	private int anyo;
    private Short numeroboe;



	public int getIdConvocatoria() {
		return idConvocatoria;
	}

	public void setIdConvocatoria(final int idConvocatoria) {
		this.idConvocatoria = idConvocatoria;
	}

	public Date getFechaconvocatoria() {
		return fechaconvocatoria;
	}

	public void setFechaconvocatoria(final Date fechaconvocatoria) {
		this.fechaconvocatoria = fechaconvocatoria;
	}

	public Date getFechaboeconvocatoria() {
		return fechaboeconvocatoria;
	}

	public void setFechaboeconvocatoria(final Date fechaboeconvocatoria) {
		this.fechaboeconvocatoria = fechaboeconvocatoria;
	}

	public int getAnyo() {
		return anyo;
	}

	public void setAnyo(final int anyo) {
		this.anyo = anyo;
	}

	public Short getNumeroboe() {
		return numeroboe;
	}

	public void setNumeroboe(final Short numeroboe) {
		this.numeroboe = numeroboe;
	}


}
