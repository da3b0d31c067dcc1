/*
 * Pairs a CENTRODIRECTIVO with a TIPOSUBTIPOBECA and gives the pair value semantics, so instances
 * can serve as keys in hashed collections. equals and hashCode both read the two parts through the
 * getters. Each of them turns a NullPointerException from a missing part into a fixed result
 * instead of throwing.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOSUBTIPOBECA;

import java.io.Serializable;

public class BasePuntuaSubBeca implements Serializable {
	private CENTRODIRECTIVO centroDirectivo;
	private TIPOSUBTIPOBECA tipoSubTipoBeca;

	public BasePuntuaSubBeca() {
	}

	/**
	 * Goes through the setters; either argument may be null.
	 */
	public BasePuntuaSubBeca(CENTRODIRECTIVO centro, TIPOSUBTIPOBECA tipoSubBeca) {
		this.setCentroDirectivo(centro);
		this.setTipoSubTipoBeca(tipoSubBeca);
	}

	public CENTRODIRECTIVO getCentroDirectivo() {
		return centroDirectivo;
	}

	public void setCentroDirectivo(CENTRODIRECTIVO centroDirectivo) {
		this.centroDirectivo = centroDirectivo;
	}

	public TIPOSUBTIPOBECA getTipoSubTipoBeca() {
		return tipoSubTipoBeca;
	}

	public void setTipoSubTipoBeca(TIPOSUBTIPOBECA tipoSubBeca) {
		this.tipoSubTipoBeca = tipoSubBeca;
	}

	/**
	 * Joins the centre id and the subtype id with "333" in between;
	 * -1 when either part is missing.
	 */
	@Override
	public int hashCode() {
		try {
			String res = "" + this.getCentroDirectivo().getIdCentro() + "333"
					+ this.getTipoSubTipoBeca().getIdSubtipo();
			// Centre 12 and subtype 5 give "123335", so 123335; longer joins are cut to an int.
			return (int) Long.parseLong(res);
		} catch (NullPointerException npe) {
			// Reached when the centre or the subtype is null, so all such instances hash alike.
			return -1;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;

		if (!(o instanceof BasePuntuaSubBeca))
			return false;

		BasePuntuaSubBeca cmp = (BasePuntuaSubBeca) o;

		try {
			// Each part is compared with its own equals. A null part on this side throws, and the
			// catch returns false.
			return this.getCentroDirectivo().equals(cmp.getCentroDirectivo())
					&& this.getTipoSubTipoBeca().equals(
							cmp.getTipoSubTipoBeca());
		} catch (NullPointerException npe) {
			return false;
		}
	}

}
