/*
 * Regulation entity with three constructors, each forwarding its arguments to the base class; the
 * full one takes an id, then the regulation date, then the BOE date, in that order.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseREGULACION;

import java.util.Date;

public class REGULACION extends BaseREGULACION {

	public REGULACION() {
		super();
	}
	/**
	 * @param idRegulacion
	 */
	public REGULACION(long idRegulacion) {
		super(idRegulacion);
	}

	/**
	 * @param idRegulacion
	 * @param fecharegulacion
	 * @param fechaboe
	 */
	public REGULACION(long idRegulacion, Date fecharegulacion, Date fechaboe) {
		super(idRegulacion, fecharegulacion, fechaboe);
	}
}
