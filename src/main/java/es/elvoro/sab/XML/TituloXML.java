package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Base for official and non-official titles. Subclasses are aliased TituloOficial and
 * TituloNOoficial.
 */
public abstract class TituloXML implements Serializable {
	
	/**
	 * Clase que definirá las propiedades para un titulo de un alumno.
	 * Es una clase base para la herencia de titulos oficiales y no oficiales.
	 */
	
	private String denominacion;
	
	private String centro;
	
	/**
	 * Years are boxed and may be null. Nothing here checks that yearFin comes after yearInicio.
	 */
	private Integer yearInicio;
	
	private Integer yearFin;
	
	/**
	 * These primitive flags default to false and are always written, unlike null boxed fields.
	 */
	private boolean validado;
	
	private boolean compulsado;

	public String getDenominacion() {
		return denominacion;
	}

	public void setDenominacion(String denominacion) {
		this.denominacion = denominacion;
	}

	public String getCentro() {
		return centro;
	}

	public void setCentro(String centro) {
		this.centro = centro;
	}

	public Integer getYearInicio() {
		return yearInicio;
	}

	public void setYearInicio(Integer yearInicio) {
		this.yearInicio = yearInicio;
	}

	public Integer getYearFin() {
		return yearFin;
	}

	public void setYearFin(Integer yearFin) {
		this.yearFin = yearFin;
	}

	public boolean isValidado() {
		return validado;
	}

	public void setValidado(boolean validado) {
		this.validado = validado;
	}

	public boolean isCompulsado() {
		return compulsado;
	}

	public void setCompulsado(boolean compulsado) {
		this.compulsado = compulsado;
	}
	
	
}
