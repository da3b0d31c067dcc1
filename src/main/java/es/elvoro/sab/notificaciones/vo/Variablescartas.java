/*
 * Serializable value object holding a variable's numeric id, two names, a description, the
 * tipolista and visible flags, and a set of Funcionescartas; instances sort alphabetically by
 * nombredescriptivo.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Variablescartas implements Serializable, Comparable<Variablescartas> {
	private static final long serialVersionUID = 7048515572388222946L;
	private int idvariable;
	private String nombrevariable;
	private String nombredescriptivo;
	private String descripcionvariable;

	private boolean tipolista;
	// /Indica si se debe mostrar la variable en pantalla
	private boolean visible;

	/**
	 * Starts as an empty set, so objects built by the no-argument or five-argument constructor
	 * return a non-null, empty set until something replaces it.
	 */
	private Set<Funcionescartas> conjFuncionesCartas = new HashSet<Funcionescartas>(
			0);

	public Variablescartas() {
	}

	/**
	 * Leaves visible false and keeps the empty default set.
	 */
	public Variablescartas(int idvariable, String nombrevariable,
			String nombredescriptivo, String descripcionvariable,
			boolean tipolista) {
		this.idvariable = idvariable;
		this.nombrevariable = nombrevariable;
		this.nombredescriptivo = nombredescriptivo;
		this.descripcionvariable = descripcionvariable;
		this.tipolista = tipolista;
	}

	public Variablescartas(int idvariable, String nombrevariable,
			String nombredescriptivo, String descripcionvariable,
			Set<Funcionescartas> funcionescartases, boolean tipolista,
			boolean visible) {
		this.idvariable = idvariable;
		this.nombrevariable = nombrevariable;
		this.nombredescriptivo = nombredescriptivo;
		this.descripcionvariable = descripcionvariable;
		// Stores the given reference as is, so later changes to that set show here, and a null
		// argument leaves the field null.
		this.conjFuncionesCartas = funcionescartases;
		this.visible = visible;
		this.tipolista = tipolista;
	}

	public int getIdvariable() {
		return this.idvariable;
	}

	public void setIdvariable(int idvariable) {
		this.idvariable = idvariable;
	}

	public String getNombrevariable() {
		return this.nombrevariable;
	}

	public void setNombrevariable(String nombrevariable) {
		this.nombrevariable = nombrevariable;
	}

	public String getNombredescriptivo() {
		return this.nombredescriptivo;
	}

	public void setNombredescriptivo(String nombredescriptivo) {
		this.nombredescriptivo = nombredescriptivo;
	}

	public String getDescripcionvariable() {
		return this.descripcionvariable;
	}

	public void setDescripcionvariable(String descripcionvariable) {
		this.descripcionvariable = descripcionvariable;
	}

	/**
	 * Returns the stored set itself, so callers that add or remove elements change this object.
	 */
	public Set<Funcionescartas> getConjFuncionesCartas() {
		return this.conjFuncionesCartas;
	}

	public void setConjFuncionesCartas(Set<Funcionescartas> conjFuncionesCartas) {
		this.conjFuncionesCartas = conjFuncionesCartas;
	}

	public boolean isTipolista() {
		return tipolista;
	}

	public void setTipolista(boolean tipolista) {
		this.tipolista = tipolista;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Uses case-sensitive String.compareTo, so "Fecha" sorts before "fecha"; a null
	 * nombredescriptivo on either object throws NullPointerException.
	 */
	@Override
	public int compareTo(Variablescartas o) {
		return this.nombredescriptivo.compareTo(o.getNombredescriptivo());
	}

}
