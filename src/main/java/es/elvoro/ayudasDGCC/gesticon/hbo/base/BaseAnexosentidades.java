/*
 * Wraps a single AnexosentidadesId as its whole state, set through the constructor or the setter
 * and returned unchanged by the getter. No equals or hashCode is declared, so instances compare by
 * reference.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.AnexosentidadesId;

import java.io.Serializable;

/**
 * Objeto base persistente del dominio Anexosentidades
 */
public class BaseAnexosentidades implements Serializable  {

	private static final long serialVersionUID = -5864986513342731531L;
	
	private AnexosentidadesId idAnexoEntidades;
	
	public BaseAnexosentidades() {}
	public BaseAnexosentidades(AnexosentidadesId idAnexoEntidades) {
		this.idAnexoEntidades = idAnexoEntidades;
	}
	public AnexosentidadesId getIdAnexoEntidades() {		
		return idAnexoEntidades;		
	}
	public void setIdAnexoEntidades(AnexosentidadesId idAnexoEntidades) {
		this.idAnexoEntidades = idAnexoEntidades;
	}
}
