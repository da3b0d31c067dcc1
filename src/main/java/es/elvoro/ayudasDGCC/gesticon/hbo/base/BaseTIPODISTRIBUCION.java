package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Modalidades de distribucion de lotes de libros. A tener en cuenta Plantillas...
 */
public abstract class BaseTIPODISTRIBUCION  implements Serializable 
{
	/** Identifier field */
	private long id_tipo_distribucion;
	private Long numeroSuscripciones;
	/** Simple constructor of BaseTIPODISTRIBUCION instances */
	public BaseTIPODISTRIBUCION() 
	{
	}//BaseTIPODISTRIBUCION()
	/** Constructor of BaseTIPODISTRIBUCION instances given a simple primary key. */
	public BaseTIPODISTRIBUCION(long id_tipo_distribucion) 
	{
		// Goes through the setter, which here does not touch the hash field.
		this.setId_tipo_distribucion(id_tipo_distribucion);
	}//BaseTIPODISTRIBUCION(long)
	/** Constructor of BaseTIPODISTRIBUCION instances given a simple primary key. */
	public BaseTIPODISTRIBUCION(long id_tipo_distribucion, Long numeroSuscripciones) 
	{
		this.setId_tipo_distribucion(id_tipo_distribucion);
		this.setNumeroSuscripciones(numeroSuscripciones);
	}//BaseTIPODISTRIBUCION(long,Long)
	/**
	 * This class defines no equals or hashCode override, so this field is only exposed through its
	 * accessors and identity hashing still applies.
	 */
	public int getHashCode() {
		return hashCode;
	}
	public void setHashCode(int hashCode) {
		this.hashCode = hashCode;
	}
	public long getId_tipo_distribucion() {
		return id_tipo_distribucion;
	}
	public void setId_tipo_distribucion(long id_tipo_distribucion) {
		this.id_tipo_distribucion = id_tipo_distribucion;
	}
	public Long getNumeroSuscripciones() {
		return numeroSuscripciones;
	}
	public void setNumeroSuscripciones(Long numeroSuscripciones) {
		this.numeroSuscripciones = numeroSuscripciones;
	}

	/**
	 * Starts at Integer.MIN_VALUE like the sibling classes, but nothing in this class reads it as
	 * a sentinel.
	 */
	private int hashCode = Integer.MIN_VALUE;
}
