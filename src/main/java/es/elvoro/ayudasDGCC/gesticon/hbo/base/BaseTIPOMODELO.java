package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Concreta las modalidades de presentacion de los diferentes modelos que hay. Ej: difus.
 */
public abstract class BaseTIPOMODELO  implements Serializable 
{
	/** Identifier field */
	private long idTipomodelo;
	private String tipo;

	/** Simple constructor of BaseTIPOMODELO instances */
	public BaseTIPOMODELO() 
	{
	}//BaseTIPOMODELO()
	/** Constructor of BaseTIPOMODELO instances given a simple primary key. */
	public BaseTIPOMODELO(long idTipomodelo) 
	{
		this.setIdTipomodelo(idTipomodelo);
	}//BaseTIPOMODELO(long)
	/** Constructor of BaseTIPOMODELO instances given a simple primary key. */
	public BaseTIPOMODELO(long idTipomodelo, String tipo) 
	{
		this.setIdTipomodelo(idTipomodelo);
		this.setTipo(tipo);
	}//BaseTIPOMODELO(long,String)
	public long getIdTipomodelo() {
		return idTipomodelo;
	}
	public void setIdTipomodelo(long idTipomodelo) {
		this.idTipomodelo = idTipomodelo;
		// Invalidates the cached hash whenever the id changes, so hashCode keeps agreeing with
		// equals.
		hashCode = Integer.MIN_VALUE;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}


	public boolean equals(Object obj) 
	{
		if (null == obj) return false;
		if (!(obj instanceof BaseTIPOMODELO)) return false;
		else 
		{
			BaseTIPOMODELO mObj = (BaseTIPOMODELO) obj;
			// Equality depends only on idTipomodelo; tipo is ignored.
			if (this.getIdTipomodelo() != mObj.getIdTipomodelo()) return false;
			return true;
		}
	}//equals(obj)

	public int hashCode() 
	{
		if (Integer.MIN_VALUE == this.hashCode) 
		{
			// Id cast to int; ids differing only above bit 31 share a hash but stay unequal.
			return (int) this.getIdTipomodelo();
		}
		return this.hashCode;
	}//hashCode()

	private int hashCode = Integer.MIN_VALUE;
}
