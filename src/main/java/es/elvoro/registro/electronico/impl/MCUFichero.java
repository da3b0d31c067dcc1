/*
 * Holds one attached file of a registry entry: its id, the owning entry's id, its path with name,
 * and a description. Both ids are Integer, so they may be null until set.
 */
package es.elvoro.registro.electronico.impl;

import es.elvoro.registro.electronico.FicheroType;

public class MCUFichero implements FicheroType
{
	
	private Integer ficheroId;
	/**
	 * Id of the entry this file belongs to.
	 */
	private Integer asientoId;
	private String rutaAndNombre;
	private String descripcion;
	@Override
	public Integer getFicheroId()
	{
		return ficheroId;
	}
	@Override
	public void setFicheroId(Integer ficheroId)
	{
		this.ficheroId = ficheroId;
	}
	@Override
	public Integer getAsientoId()
	{
		return asientoId;
	}
	@Override
	public void setAsientoId(Integer asientoId)
	{
		this.asientoId = asientoId;
	}
	@Override
	public String getRutaAndNombre()
	{
		return rutaAndNombre;
	}
	@Override
	public void setRutaAndNombre(String rutaAndNombre)
	{
		this.rutaAndNombre = rutaAndNombre;
	}
	@Override
	public String getDescripcion()
	{
		return descripcion;
	}
	@Override
	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}

	
}
