/*
 * Holds a numeric id, an Animolucro reference and a description string as a serializable bean. The
 * fields are set either all at once through the full constructor, or one by one through the
 * setters after the no-argument constructor, which leaves the id at 0 and the references null.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.Animolucro;

import java.io.Serializable;

/**
 * Determina la naturaleza de la entidad contratada. Tipo jurídico.
 *  
 */
public class BaseTipoentidad implements Serializable 
{
	/**
	 * Fixed stream version id; serialized instances stay readable only while this number matches
	 * the class.
	 */
	private static final long serialVersionUID = -1081796594728215236L;

	/** identifier field */
	private long idtipoentidad;

	/** persistent field */
	private Animolucro animolucro;

	/** persistent field */
	private String desctipoentidad;



	/** full constructor */
	public BaseTipoentidad(long idtipoentidad, Animolucro animolucro, String desctipoentidad) 
	{
		// Stores the arguments as given, with no null checks.
		this.idtipoentidad = idtipoentidad;
		this.animolucro = animolucro;
		this.desctipoentidad = desctipoentidad;
	}


	/** default constructor */
	public BaseTipoentidad() 
	{
	}


	public long getIdtipoentidad() 
	{
		return this.idtipoentidad;
	}

	public void setIdtipoentidad(long idtipoentidad) 
	{
		this.idtipoentidad = idtipoentidad;
	}

	public Animolucro getAnimolucro() 
	{
		return this.animolucro;
	}

	public void setAnimolucro(Animolucro animolucro) 
	{
		this.animolucro = animolucro;
	}


	public String getDesctipoentidad() 
	{
		return this.desctipoentidad;
	}

	public void setDesctipoentidad(String desctipoentidad) 
	{
		this.desctipoentidad = desctipoentidad;
	}





}
