/*
 * Carries a numeric id, a CENTRODIRECTIVO reference and two strings, a short and a long text, as a
 * serializable bean. The full constructor sets all four fields, while the no-argument constructor
 * leaves the id at 0 and the rest null until the setters fill them. The class does not override
 * equals or hashCode, so two instances with the same id are equal only when they are the same
 * object.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;

import java.io.Serializable;

/**
 * Enumera las destintas opciones para incluir observaciones de empleados de secretaría.  
 */

public class BaseTipoobservacionanexo implements Serializable
{
	/**
	 * Fixed at 1; a serialized instance is readable only by a class declaring the same number.
	 */
	private static final long serialVersionUID = 1L;

	/** identifier field */
	private long idobsanexo;

	
	/** persistent field */
	private CENTRODIRECTIVO centrodirectivo;


	/** persistent field */
	private String obsanexocorta;
	

	/** persistent field */
	private String obsanexolarga;


	/** full constructor */
	public BaseTipoobservacionanexo(long idobsanexo,  es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO centrodirectivo, String obsanexocorta, String obsanexolarga) 
	{
		// Assigns the fields directly, with no null checks on the reference or either text.
		this.idobsanexo = idobsanexo;
		this.centrodirectivo = centrodirectivo;
		this.obsanexocorta = obsanexocorta;
		this.obsanexolarga = obsanexolarga;
	}

	/** default constructor */
	public BaseTipoobservacionanexo() 
	{
	}

	public long getIdobsanexo() 
	{
		return this.idobsanexo;
	}

	public void setIdobsanexo(long idobsanexo) 
	{
		this.idobsanexo = idobsanexo;
	}

	public CENTRODIRECTIVO getCentrodirectivo() 
	{
		return this.centrodirectivo;
	}

	public void setCentrodirectivo(CENTRODIRECTIVO centrodirectivo) 
	{
		this.centrodirectivo = centrodirectivo;
	}
	

	public String getObsanexocorta() 
	{
		return this.obsanexocorta;
	}

	public void setObsanexocorta(String obsanexocorta) 
	{
		this.obsanexocorta = obsanexocorta;
	}
	

	 public String getObsanexolarga() 
	 {
	     return this.obsanexolarga;
	 }
	
	 public void setObsanexolarga(String obsanexolarga) 
	 {
	      this.obsanexolarga = obsanexolarga;
	}
 


}
