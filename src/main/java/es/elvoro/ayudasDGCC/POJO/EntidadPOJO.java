/*
 * Holds an applicant entity's data as a bean: its id and applicant, its entity type, names,
 * acronym, web address, responsible person's name and NIF, and its representative links. Fields
 * are only filled through the three constructors or the setters, with no checks or derived values.
 * TipoEntidad is the same type that TipoEntidadDAO loads, and RepresentantesEntidad pairs the
 * representative and applicant ids.
 */
package es.elvoro.ayudasDGCC.POJO;

import es.elvoro.ayudasDGCC.Solicitante;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class EntidadPOJO implements Serializable {

	// Fields

	private Integer idSolicitante;
	private Solicitante solicitante;
	private TipoEntidad tipoentidad;
	private String nombre;
	private String siglas;
	private String urlweb;
	private String nombreresponsable;
	private String nifresponsable;
	/**
	 * Starts as an empty set so the default and minimal constructors never leave it null; the zero
	 * initial capacity only sizes the first allocation.
	 */
	private Set<RepresentantesEntidad> representantesentidads = new HashSet<RepresentantesEntidad>(
			0);

	// Constructors

	/** default constructor */
	public EntidadPOJO() {
	}

	/** minimal constructor */
	public EntidadPOJO(Integer idSolicitante, Solicitante solicitante,
			String nombre) {
		// The minimal constructor sets just these three fields; tipoentidad, siglas, urlweb and
		// both responsible fields stay null.
		this.idSolicitante = idSolicitante;
		this.solicitante = solicitante;
		this.nombre = nombre;
	}

	/** full constructor */
	public EntidadPOJO(Integer idSolicitante, Solicitante solicitante,
			TipoEntidad tipoentidad, String nombre, String siglas,
			String urlweb, String nombreresponsable, String nifresponsable,
			Set<RepresentantesEntidad> representantesentidads) {
		this.idSolicitante = idSolicitante;
		this.solicitante = solicitante;
		this.tipoentidad = tipoentidad;
		this.nombre = nombre;
		this.siglas = siglas;
		this.urlweb = urlweb;
		this.nombreresponsable = nombreresponsable;
		this.nifresponsable = nifresponsable;
		// Stores the caller's set as given, so a null argument here leaves the entity without its
		// empty default set.
		this.representantesentidads = representantesentidads;
	}

	// Property accessors

	public Integer getIdSolicitante() {
		return this.idSolicitante;
	}

	public void setIdSolicitante(Integer idSolicitante) {
		this.idSolicitante = idSolicitante;
	}

	public Solicitante getSolicitante() {
		return this.solicitante;
	}

	public void setSolicitante(Solicitante solicitante) {
		this.solicitante = solicitante;
	}

	public TipoEntidad getTipoentidad() {
		return this.tipoentidad;
	}

	public void setTipoentidad(TipoEntidad tipoentidad) {
		this.tipoentidad = tipoentidad;
	}

	public String getNombre() {
		return this.nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getSiglas() {
		return this.siglas;
	}

	public void setSiglas(String siglas) {
		this.siglas = siglas;
	}

	public String getUrlweb() {
		return this.urlweb;
	}

	public void setUrlweb(String urlweb) {
		this.urlweb = urlweb;
	}

	public String getNombreresponsable() {
		return this.nombreresponsable;
	}

	public void setNombreresponsable(String nombreresponsable) {
		this.nombreresponsable = nombreresponsable;
	}

	public String getNifresponsable() {
		return this.nifresponsable;
	}

	public void setNifresponsable(String nifresponsable) {
		this.nifresponsable = nifresponsable;
	}

	/**
	 * Returns the live set, so adding or removing links through it changes this entity's own set.
	 */
	public Set<RepresentantesEntidad> getRepresentantesentidads() {
		return this.representantesentidads;
	}

	public void setRepresentantesentidads(
			Set<RepresentantesEntidad> representantesentidads) {
		this.representantesentidads = representantesentidads;
	}

}
