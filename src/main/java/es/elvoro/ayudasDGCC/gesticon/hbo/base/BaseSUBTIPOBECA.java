/*
 * Holds one SUBTIPOBECA record. It stores an id, start and end dates, a place count and a
 * solicituddestinos count. It also links a TIPOSUBTIPOBECA, a CENTROBECA and a BECA, and keeps two
 * raw sets of related objects. Identity rests on idSubtipo alone: equals compares only that value,
 * and hashCode derives from it. Any other field can change without moving the object inside a
 * hash-based collection. Some constructors go through the setters and others assign fields
 * directly, while the add methods create their sets on first use.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.BECA;
import es.elvoro.ayudasDGCC.gesticon.hbo.CENTROBECA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOSUBTIPOBECA;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseSUBTIPOBECA implements Serializable {

	public BaseSUBTIPOBECA() {
		
	}
	
	/**
	 * Routes every value through its setter, so setIdSubtipo also resets the hash field. The two
	 * sets stay null and solicituddestinos stays 0.
	 */
	public BaseSUBTIPOBECA(long idSubtipo, TIPOSUBTIPOBECA tipoSubtipoBeca, CENTROBECA centroBeca,
			BECA beca, Date fechafin, Date fechainicio, long nplazas) {
		
		setIdSubtipo(idSubtipo);
		setTipoSubtipoBeca(tipoSubtipoBeca);
		setCentroBeca(centroBeca);
		setBeca(beca);
		setFechafin(fechafin);
		setFechainicio(fechainicio);
		setNplazas(nplazas);
		
		
		
	}
	
	/**
	 * Only the key is set; references stay null, and nplazas and solicituddestinos stay 0.
	 */
	public BaseSUBTIPOBECA(long idSubtipo) {
		setIdSubtipo(idSubtipo);
	}
	
	/**
	 * Assigns fields directly instead of calling setIdSubtipo. The hash field still holds its
	 * initial Integer.MIN_VALUE, so hashCode works from the id. solicituddestinos keeps its
	 * default of 0.
	 */
	public BaseSUBTIPOBECA(long idSubtipo, Date fechafin, Date fechainicio, long nplazas, TIPOSUBTIPOBECA tipoSubtipoBeca, CENTROBECA centroBeca, BECA beca, Set solicitudes, Set destinobecas) {
		this.idSubtipo = idSubtipo;
		this.fechafin = fechafin;
		this.fechainicio = fechainicio;
		this.nplazas = nplazas;
		this.tipoSubtipoBeca = tipoSubtipoBeca;
		this.centroBeca = centroBeca;
		this.beca = beca;
		this.solicitudes = solicitudes;
		this.destinobecas = destinobecas;

	}

	/**
	 * Same direct assignment as the previous constructor, plus an explicit solicituddestinos
	 * value.
	 */
	public BaseSUBTIPOBECA(long idSubtipo, Date fechafin, Date fechainicio, long nplazas, int solicituddestinos, TIPOSUBTIPOBECA tipoSubtipoBeca, CENTROBECA centroBeca, BECA beca, Set solicitudes, Set destinobecas) {
		this.idSubtipo = idSubtipo;
		this.fechafin = fechafin;
		this.fechainicio = fechainicio;
		this.nplazas = nplazas;
		this.solicituddestinos = solicituddestinos;
		this.tipoSubtipoBeca = tipoSubtipoBeca;
		this.centroBeca = centroBeca;
		this.beca = beca;
		this.solicitudes = solicitudes;
		this.destinobecas = destinobecas;

	}

	// Feilds

	private long idSubtipo;
	private Date fechafin;
	private Date fechainicio;
	private long nplazas;
	private int solicituddestinos;
	private TIPOSUBTIPOBECA tipoSubtipoBeca;
	private CENTROBECA centroBeca;
	private BECA beca;
	/**
	 * Raw sets: elements are held as Object, so nothing checks their type on add.
	 */
	private Set solicitudes;
	private Set destinobecas;
	
	/**
	 * Sentinel meaning no cached hash. Only this initializer and setIdSubtipo write it, both with
	 * Integer.MIN_VALUE, so hashCode always computes from idSubtipo.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// Property accessors

	public long getIdSubtipo() {
		return this.idSubtipo;
	}
	
	public void setIdSubtipo(long idSubtipo) {
		this.idSubtipo = idSubtipo;
		// Resets the hash sentinel because the key it depends on has changed.
		this.hashCode = Integer.MIN_VALUE;
	}
	
	public Date getFechafin() {
		return this.fechafin;
	}
	
	public void setFechafin(Date fechafin) {
		this.fechafin = fechafin;
	}
	
	public Date getFechainicio() {
		return this.fechainicio;
	}
	
	public void setFechainicio(Date fechainicio) {
		this.fechainicio = fechainicio;
	}
	
	public long getNplazas() {
		return this.nplazas;
	}
	
	public void setNplazas(long nplazas) {
		this.nplazas = nplazas;
	}
	
	public TIPOSUBTIPOBECA getTipoSubtipoBeca() {
		return this.tipoSubtipoBeca;
	}
	
	public void setTipoSubtipoBeca(TIPOSUBTIPOBECA tipoSubtipoBeca) {
		this.tipoSubtipoBeca = tipoSubtipoBeca;
	}
	
	public CENTROBECA getCentroBeca() {
		return this.centroBeca;
	}
	
	public void setCentroBeca(CENTROBECA centroBeca) {
		this.centroBeca = centroBeca;
	}
	
	public BECA getBeca() {
		return this.beca;
	}
	
	public void setBeca(BECA beca) {
		this.beca = beca;
	}
	
	public Set getSolicitudes() {
		return this.solicitudes;
	}
	
	public void setSolicitudes(Set solicitudes) {
		this.solicitudes = solicitudes;
	}
	public void addToSolicitudes(Object obj) {
		// Creates the set on first use, so callers can add without calling setSolicitudes first. A
		// set passed in earlier is added to in place.
		if (null == this.solicitudes) this.solicitudes = new HashSet();
		this.solicitudes.add(obj);
	}

	public boolean equals(Object obj) {
		if (null == obj) return false;
		// The instanceof test against the base class lets any subclass instance match another with
		// the same id.
		if (!(obj instanceof BaseSUBTIPOBECA)) return false;
		else {
			BaseSUBTIPOBECA mObj = (BaseSUBTIPOBECA) obj;
			// Only idSubtipo is compared, so two fresh instances that both keep the default id 0
			// are equal.
			if (this.getIdSubtipo() != mObj.getIdSubtipo()) {
				return false;
			}
			return true;
		}
	}
	
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The narrowing cast keeps the low 32 bits. For example, idSubtipo 4294967297 (2^32 +
			// 1) hashes to 1, so ids a multiple of 2^32 apart share a hash.
			return (int) this.getIdSubtipo();
		} else return this.hashCode;
	}
	
	public Set getDestinobecas() {
		return this.destinobecas;
	}
	public void setDestinobecas(Set destinobecas) {
		this.destinobecas = destinobecas;
	}
	public void addToDestinobecas(Object obj) {
		// Same lazy creation as addToSolicitudes, applied to destinobecas.
		if (null == this.destinobecas) this.destinobecas = new HashSet();
		this.destinobecas.add(obj);
	}

	public int getSolicituddestinos() {
		return solicituddestinos;
	}

	public void setSolicituddestinos(int solicituddestinos) {
		this.solicituddestinos = solicituddestinos;
	}

}
