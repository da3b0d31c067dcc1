/*
 * Wraps a single ParametrosinformeId key and carries no other data; the key stays null until the
 * setter is called.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class Parametrosinforme implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private ParametrosinformeId idParametroInforme;
	
	public ParametrosinformeId getIdParametroInforme() {
		return idParametroInforme;
	}

	public void setIdParametroInforme(ParametrosinformeId idParametroInforme) {
		this.idParametroInforme = idParametroInforme;
	}

}
