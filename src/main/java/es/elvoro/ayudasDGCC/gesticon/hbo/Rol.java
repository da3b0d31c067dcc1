/*
 * Role entity whose Integer constructor unboxes the id, so a null idrol throws
 * NullPointerException.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseRol;

public class Rol extends BaseRol {
	
	private static final long serialVersionUID = -4743429830041282587L;

	public Rol() {
		super();
	}
	
	public Rol(Integer idrol, String rol) {
		super(idrol.intValue(), rol);
	}
}
