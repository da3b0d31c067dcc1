package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAYUDA;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Que subtipos de ayuda tiene un tipo de ayuda. A tener en cuenta datos requeridos...
 */
public abstract class BaseTIPOSUBTIPOAYUDA  implements Serializable 
{
	/** Identifier field */
	private long idTiposubtipoayuda;
	private String descripcion;
	private TIPOAYUDA tipoAyuda;
	private String denominacion;
	private int obsoleta;

	/**
	 * No add method exists for this set, so it stays null until the setter is called.
	 */
	private Set centrosAutorizados;
	/** Collection */
	private Set datosRequeridos;
	/** Collection */
	private Set anexosRequeridos;
	/** Simple constructor of BaseTIPOSUBTIPOAYUDA instances */
	public BaseTIPOSUBTIPOAYUDA() 
	{
	}//BaseTIPOSUBTIPOAYUDA()
	/** Constructor of BaseTIPOSUBTIPOAYUDA instances given a simple primary key. */
	public BaseTIPOSUBTIPOAYUDA(long idTiposubtipoayuda) 
	{
		this.setIdTiposubtipoayuda(idTiposubtipoayuda);
	}//BaseTIPOSUBTIPOAYUDA(long)
	/** Constructor of BaseTIPOSUBTIPOAYUDA instances given a simple primary key. */
	public BaseTIPOSUBTIPOAYUDA(long idTiposubtipoayuda, TIPOAYUDA tipoAyuda, String denominacion) 
	{
		// Setters are used so the cached hash is reset along with the id.
		this.setIdTiposubtipoayuda(idTiposubtipoayuda);
		this.setTipoAyuda(tipoAyuda);
		this.setDenominacion(denominacion);
	}//BaseTIPOSUBTIPOAYUDA(long,TIPOAYUDA,String)
	
	public long getIdTiposubtipoayuda() {
		return idTiposubtipoayuda;
	}
	public void setIdTiposubtipoayuda(long idTiposubtipoayuda) {
		this.idTiposubtipoayuda = idTiposubtipoayuda;
		// Resets the cached hash so it is recomputed from the new id; changing the id of an
		// element already inside a HashSet still leaves it in the wrong bucket.
		hashCode = Integer.MIN_VALUE;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public String getDenominacion() {
		return denominacion;
	}
	public void setDenominacion(String denominacion) {
		this.denominacion = denominacion;
	}
	public int getObsoleta() {
		return obsoleta;
	}
	public void setObsoleta(int obsoleta) {
		this.obsoleta = obsoleta;
	}
	public TIPOAYUDA getTipoAyuda() {
		return tipoAyuda;
	}
	public void setTipoAyuda(TIPOAYUDA tipoAyuda) {
		this.tipoAyuda = tipoAyuda;
	}
	/** Return the set of datosrequeridos associated with TIPOSUBTIPOAYUDA */
	public Set getDatosRequeridos() 
	{
		return datosRequeridos;
	}
	/** Set the set of datosrequeridos associated with TIPOSUBTIPOAYUDA */
	public void setDatosRequeridos(Set datosRequeridos) 
	{
		this.datosRequeridos = datosRequeridos;
	}
	public void addToDatosRequeridos(Object obj) 
	{
		// Lazy creation lets callers add without first assigning a set.
		if (null == this.datosRequeridos) this.datosRequeridos = new HashSet();
		this.datosRequeridos.add(obj);
	}

	/** Return the set of anexosrequeridos associated with TIPOSUBTIPOAYUDA */
	public Set getAnexosRequeridos() 
	{
		return anexosRequeridos;
	}
	/** Set the set of anexosrequeridos associated with TIPOSUBTIPOAYUDA */
	public void setAnexosRequeridos(Set anexosRequeridos) 
	{
		this.anexosRequeridos = anexosRequeridos;
	}
	public void addToAnexosRequeridos(Object obj) 
	{
		if (null == this.anexosRequeridos) this.anexosRequeridos = new HashSet();
		this.anexosRequeridos.add(obj);
	}
	public boolean equals(Object obj) 
	{
		if (null == obj) return false;
		if (!(obj instanceof BaseTIPOSUBTIPOAYUDA)) return false;
		else 
		{
			BaseTIPOSUBTIPOAYUDA mObj = (BaseTIPOSUBTIPOAYUDA) obj;
			// Only the id decides equality, so tipoAyuda, denominacion and the sets play no part
			// in set membership.
			if (this.getIdTiposubtipoayuda() != mObj.getIdTiposubtipoayuda()) return false;
			return true;
		}
	}//equals(obj)
	public int hashCode() 
	{
		if (Integer.MIN_VALUE == this.hashCode) 
		{
			// While no hash is cached, the low 32 bits of the id serve as the hash, consistent
			// with id-only equals.
			return (int) this.getIdTiposubtipoayuda();
		}
		return this.hashCode;
	}//hashCode()

	private int hashCode = Integer.MIN_VALUE;
	public Set getCentrosAutorizados() {
		return centrosAutorizados;
	}
	public void setCentrosAutorizados(Set centrosAutorizados) {
		this.centrosAutorizados = centrosAutorizados;
	}
	
		
}
