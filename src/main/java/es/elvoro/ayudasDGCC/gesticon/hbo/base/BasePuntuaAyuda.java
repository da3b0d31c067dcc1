/*
 * Holds the pair of directive centre and grant type that PuntuaAyuda extends. Equality and hashing
 * are built from those two references, not from a key field of its own.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAYUDA;

import java.io.Serializable;

/**
 * A centre that evaluates a grant type (PUNTUAAYUDA). Identified by the pair of centre and grant type,
 * with no id of its own.
 */
public class BasePuntuaAyuda implements Serializable {
	private CENTRODIRECTIVO centroDirectivo;
	private TIPOAYUDA tipoAyuda;

	public BasePuntuaAyuda() {
	}

	public BasePuntuaAyuda(CENTRODIRECTIVO centro, TIPOAYUDA tipoAyuda) {
		this.setCentroDirectivo(centro);
		this.setTipoAyuda(tipoAyuda);
	}

	public CENTRODIRECTIVO getCentroDirectivo() {
		return centroDirectivo;
	}

	public void setCentroDirectivo(CENTRODIRECTIVO centroDirectivo) {
		this.centroDirectivo = centroDirectivo;
	}

	public TIPOAYUDA getTipoAyuda() {
		return tipoAyuda;
	}

	public void setTipoAyuda(TIPOAYUDA tipoAyuda) {
		this.tipoAyuda = tipoAyuda;
	}

	@Override
	public int hashCode() {
		if (getCentroDirectivo() == null || getTipoAyuda() == null) {
			return -1;
		}
		// Combines the two ids as centre id times 31 plus type id, cast to int. For example,
		// centre 2 and type 5 give 67.
		return (int) (getCentroDirectivo().getIdCentro() * 31 + getTipoAyuda().getIdTipo());
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof BasePuntuaAyuda)) {
			return false;
		}
		BasePuntuaAyuda cmp = (BasePuntuaAyuda) o;
		// Both parts of this object must be set. With either one null the result is false, even
		// against itself, while hashCode returns -1 for that case.
		return getCentroDirectivo() != null && getTipoAyuda() != null
				&& getCentroDirectivo().equals(cmp.getCentroDirectivo()) && getTipoAyuda().equals(cmp.getTipoAyuda());
	}
}
