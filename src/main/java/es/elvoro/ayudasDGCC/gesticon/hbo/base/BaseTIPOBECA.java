package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Tipos de becas. A tener en cuenta relación con plantillas, organismos, datos necesarios, docs...
 */
public abstract class BaseTIPOBECA  implements Serializable 
{
	/** Identifier field */
	private long idTipo;
	private String descripcion;
	private String letra;
	private String denominacion;
	private int obsoleta;
	
	/** Denomina cortamente al tipo de beca  */
	private String denominacionCorta;
	
	/** Tipo de beca especial de la plantilla de funcionamiento beca */
	private int esPlantilla = 0;
	
	private CENTRODIRECTIVO centroDirectivo;
	/** Collection */
	private Set subtiposbeca;

	/** Collection */
	private Set datosRequeridos;
	/** Collection */
	private Set anexosRequeridos; 

	private Set tiposAplicacionRequeridos;
	

	/** Simple constructor of BaseTIPOBECA instances */
	public BaseTIPOBECA() 
	{
	}//BaseTIPOBECA()

	/** Constructor of BaseTIPOBECA instances given a simple primary key. */
	public BaseTIPOBECA(long idTipo) 
	{
		this.setIdTipo(idTipo);
	}//BaseTIPOBECA(long)

	/** Constructor of BaseTIPOBECA instances given a simple primary key. */
	public BaseTIPOBECA(long idTipo, String denominacion) 
	{
		this.setIdTipo(idTipo);
		this.setDenominacion(denominacion);
	}//BaseTIPOBECA(long,String)

	public BaseTIPOBECA(long idTipo, String descripcion, String letra,
			String denominacion, int obsoleta, int esPlantilla,
			Set subtiposbeca, Set datosRequeridos, Set anexosRequeridos) {
		// This constructor leaves centroDirectivo and tiposAplicacionRequeridos null, and assigns
		// fields directly, so the cached hash keeps its initial sentinel.
		super();
		this.idTipo = idTipo;
		this.descripcion = descripcion;
		this.letra = letra;
		this.denominacion = denominacion;
		this.obsoleta = obsoleta;
		this.esPlantilla = esPlantilla;
		this.subtiposbeca = subtiposbeca;
		this.datosRequeridos = datosRequeridos;
		this.anexosRequeridos = anexosRequeridos;
	}

	public BaseTIPOBECA(long idTipo, String descripcion, String letra,
			String denominacion, int obsoleta, int esPlantilla,
			CENTRODIRECTIVO centroDirectivo, Set subtiposbeca,
			Set datosRequeridos, Set anexosRequeridos) {
		super();
		this.idTipo = idTipo;
		this.descripcion = descripcion;
		this.letra = letra;
		this.denominacion = denominacion;
		this.obsoleta = obsoleta;
		this.esPlantilla = esPlantilla;
		this.centroDirectivo = centroDirectivo;
		this.subtiposbeca = subtiposbeca;
		this.datosRequeridos = datosRequeridos;
		this.anexosRequeridos = anexosRequeridos;
	}

	public long getIdTipo() {
		return idTipo;
	}


	public void setIdTipo(long idTipo) {
		this.idTipo = idTipo;
		// Resets the cached hash to its sentinel so hashCode falls back to the current id; without
		// it a changed id would keep the old hash and break lookups in hash sets.
		hashCode = Integer.MIN_VALUE;
	}


	public String getDescripcion() {
		return descripcion;
	}


	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}


	public String getLetra() {
		return letra;
	}


	public void setLetra(String letra) {
		this.letra = letra;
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

	/** Return the set of subtiposbeca associated with TIPOBECA */
	public Set getSubtiposbeca() 
	{
		return subtiposbeca;
	}//getSubtiposbeca()

	public int getEsPlantilla() {
		return esPlantilla;
	}


	public void setEsPlantilla(int esPlantilla) {
		this.esPlantilla = esPlantilla;
	}

	/** Set the set of subtiposbeca associated with TIPOBECA */
	public void setSubtiposbeca(Set subtiposbeca) 
	{
		this.subtiposbeca = subtiposbeca;
	}//setSubtiposbeca(Set)

	public void addToSubtiposbeca(Object obj) 
	{
		// Creates the set lazily so adding works on an instance whose set was never assigned;
		// duplicates by equals are dropped by the set.
		if (null == this.subtiposbeca) this.subtiposbeca = new HashSet();
		this.subtiposbeca.add(obj);
	}//addToSubtiposbeca(Object obj)

	/** Return the set of datosrequeridos associated with TIPOBECA */
	public Set getDatosRequeridos() 
	{
		return datosRequeridos;
	}
	/** Set the set of datosrequeridos associated with TIPOBECA */
	public void setDatosRequeridos(Set datosRequeridos) 
	{
		this.datosRequeridos = datosRequeridos;
	}
	public Set getTiposAplicacionRequeridos() {
		return tiposAplicacionRequeridos;
	}
	
	public void setTiposAplicacionRequeridos(Set tiposAplicacionRequeridos) {
		this.tiposAplicacionRequeridos = tiposAplicacionRequeridos;
	}

	

	public void addToDatosRequeridos(Object obj) 
	{
		// Lazily creates the set on first add, so the getter may still return null before any add
		// or set call.
		if (null == this.datosRequeridos) this.datosRequeridos = new HashSet();
		this.datosRequeridos.add(obj);
	}

	/** Return the set of anexosrequeridos associated with TIPOBECA */
	public Set getAnexosRequeridos() 
	{
		return anexosRequeridos;
	}
	/** Set the set of anexosrequeridos associated with TIPOBECA */
	public void setAnexosRequeridos(Set anexosRequeridos) 
	{
		this.anexosRequeridos = anexosRequeridos;
	}
	public void addToAnexosRequeridos(Object obj) 
	{
		// Same lazy creation as the other add methods; a set passed through the setter is mutated
		// in place rather than copied here.
		if (null == this.anexosRequeridos) this.anexosRequeridos = new HashSet();
		this.anexosRequeridos.add(obj);
	}


	public boolean equals(Object obj) 
	{
		if (null == obj) return false;
		if (!(obj instanceof BaseTIPOBECA)) return false;
		else {
			BaseTIPOBECA mObj = (BaseTIPOBECA) obj;
			// Two instances are equal only on idTipo, so all unsaved objects left at id 0 compare
			// equal and collapse to one element in a HashSet.
			if (this.getIdTipo() != mObj.getIdTipo()) return false;
			return true;
		}
	}//equals(obj)

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) 
		{
			// While the cache holds its sentinel the hash is the id cast to int, keeping the low
			// 32 bits: ids 5 and 4294967301 both give 5, which equals still tells apart.
			return (int) this.getIdTipo();
		}
		return this.hashCode;
	}//hashCode()

	/**
	 * Integer.MIN_VALUE marks "no cached hash"; it is declared after use, which is legal for
	 * instance fields read inside methods.
	 */
	private int hashCode = Integer.MIN_VALUE;

	public CENTRODIRECTIVO getCentroDirectivo() {
		return this.centroDirectivo;
	}

	public void setCentroDirectivo(CENTRODIRECTIVO centro_directivo) {
		this.centroDirectivo = centro_directivo;
	}


	public String getDenominacionCorta() {
		return denominacionCorta;
	}


	public void setDenominacionCorta(String denominacion_corta) {
		this.denominacionCorta = denominacion_corta;
	}



}
