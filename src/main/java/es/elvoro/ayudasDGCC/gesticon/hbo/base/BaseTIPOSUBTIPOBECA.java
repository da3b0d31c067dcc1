package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOBECA;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A qué tios de beca, acdto, etc pertenece cada subtipo de beca.
 */
public abstract class BaseTIPOSUBTIPOBECA  implements Serializable 
{
	/** Identifier field */
	private long idSubtipo;
	private String descripcion;
	private TIPOBECA tipoBeca;
	private String denominacion;
	/** Indica que la etiqueta del tipo de beca es más corta */
	private String denominacionCorta;
	private int obsoleta;	
	/** Indica en el orden en que se visualizan los tipos de beca en Beca Oficina Virtual */
	private int ordenOficina;	
	/** Collection */
	private Set datosRequeridos;
	/** Collection */
	private Set anexosRequeridos;
	/** Simple constructor of BaseTIPOSUBTIPOBECA instances */
	public BaseTIPOSUBTIPOBECA() 
	{
	}//BaseTIPOSUBTIPOBECA()
	/** Constructor of BaseTIPOSUBTIPOBECA instances given a simple primary key. */
	public BaseTIPOSUBTIPOBECA(long idSubtipo) 
	{
		this.setIdSubtipo(idSubtipo);
	}//BaseTIPOSUBTIPOBECA(long)
	/** Constructor of BaseTIPOSUBTIPOBECA instances given a simple primary key. */
	public BaseTIPOSUBTIPOBECA(long idSubtipo, TIPOBECA tipoBeca, String denominacion) 
	{
		// The id is set first through its setter, which also resets the cached hash.
		this.setIdSubtipo(idSubtipo);
		this.setTipoBeca(tipoBeca);
		this.setDenominacion(denominacion);
	}//BaseTIPOSUBTIPOBECA(long,TIPOBECA,String)
	public long getIdSubtipo() {
		return idSubtipo;
	}
	public void setIdSubtipo(long idSubtipo) {
		this.idSubtipo = idSubtipo;
		// Keeps hashCode in step with the id used by equals by clearing the cached value.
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
	public TIPOBECA getTipoBeca() {
		return tipoBeca;
	}
	public void setTipoBeca(TIPOBECA tipoBeca) {
		this.tipoBeca = tipoBeca;
	}
	/** Return the set of datosrequeridos associated with TIPOSUBTIPOBECA */
	public Set getDatosRequeridos() 
	{
		return datosRequeridos;
	}
	/** Set the set of datosrequeridos associated with TIPOSUBTIPOBECA */
	public void setDatosRequeridos(Set datosRequeridos) 
	{
		this.datosRequeridos = datosRequeridos;
	}
	public void addToDatosRequeridos(Object obj) 
	{
		// The set is created on first add; until then the getter returns null.
		if (null == this.datosRequeridos) this.datosRequeridos = new HashSet();
		this.datosRequeridos.add(obj);
	}

	/** Return the set of anexosrequeridos associated with TIPOSUBTIPOBECA */
	public Set getAnexosRequeridos() 
	{
		return anexosRequeridos;
	}
	/** Set the set of anexosrequeridos associated with TIPOSUBTIPOBECA */
	public void setAnexosRequeridos(Set anexosRequeridos) 
	{
		this.anexosRequeridos = anexosRequeridos;
	}
	public void addToAnexosRequeridos(Object obj) 
	{
		// Same lazy creation; the set is a plain HashSet, so iteration order is unspecified.
		if (null == this.anexosRequeridos) this.anexosRequeridos = new HashSet();
		this.anexosRequeridos.add(obj);
	}

	public boolean equals(Object obj) 
	{
		if (null == obj) return false;
		if (!(obj instanceof BaseTIPOSUBTIPOBECA)) return false;
		else 
		{
			BaseTIPOSUBTIPOBECA mObj = (BaseTIPOSUBTIPOBECA) obj;
			// Instances are equal only when idSubtipo matches; ordenOficina and tipoBeca do not
			// count.
			if (this.getIdSubtipo() != mObj.getIdSubtipo()) return false;
			return true;
		}
	}//equals(obj)
	public int hashCode() 
	{
		if (Integer.MIN_VALUE == this.hashCode) 
		{
			// Returns the id truncated to int while no hash is cached, e.g. id 7 gives 7.
			return (int) this.getIdSubtipo();
		}
		return this.hashCode;
	}//hashCode()
	public String getDenominacionCorta() {
		return denominacionCorta;
	}
	public void setDenominacionCorta(String denominacionCorta) {
		this.denominacionCorta = denominacionCorta;
	}
	private int hashCode = Integer.MIN_VALUE;
	public int getOrdenOficina() {
		return ordenOficina;
	}
	public void setOrdenOficina(int ordenOficina) {
		this.ordenOficina = ordenOficina;
	}

}
