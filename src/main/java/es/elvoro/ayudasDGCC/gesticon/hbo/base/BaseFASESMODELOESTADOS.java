package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.ESTADOS;
import es.elvoro.ayudasDGCC.gesticon.hbo.FASESMODELO;

import java.io.Serializable;

/**
 * Key class pairing a FASESMODELO with an ESTADOS. Equality compares getIdFaseModelo and
 * getIdEstado of the two parts, so both parts must be set before equals is called on either side.
 */
public class BaseFASESMODELOESTADOS implements Serializable {
	private static final long serialVersionUID = -4789103701803035782L;
	
	private int hashCode = Integer.MIN_VALUE;

	// Clave primaria: 
	private FASESMODELO fasesModelo;
	private ESTADOS estados;

	// Constructores:
	public BaseFASESMODELOESTADOS() {
	}
		
	public BaseFASESMODELOESTADOS(FASESMODELO fasesModelo, ESTADOS estados) {
		this.fasesModelo = fasesModelo;
		this.estados = estados;
	}

	public BaseFASESMODELOESTADOS(FASESMODELO fasesModelo) {
		this.fasesModelo = fasesModelo;
	}
	
	public ESTADOS getEstados() {
		return estados;
	}
	
	public void setEstados(ESTADOS estados) {
		this.estados = estados;
	}

	public FASESMODELO getFasesModelo() {
		return fasesModelo;
	}
	
	public void setFasesModelo(FASESMODELO fasesModelo) {
		this.fasesModelo = fasesModelo;
	}

	/**
	 * Funciones inherited de Object que tenemos que sobreescribir
	 * para poder manejar en las colecciones y recuperar objetos 
	 * utilizando esta clase como clave de la colección.
	 * Para que dos objetos de esta clase sean iguales se tiene que
	 * cumplir que sus clave sean iguales.
	 * 
	 */
	public boolean equals(Object obj) {
		boolean igual = false;
		
		BaseFASESMODELOESTADOS otro = null;
		
		if ( null != obj ) {
			if (obj instanceof BaseFASESMODELOESTADOS) 
				otro = (BaseFASESMODELOESTADOS) obj;
		}
		
		if ( null != otro ) {
			// Throws NullPointerException if either object lacks its ESTADOS or FASESMODELO, or if
			// either id accessor cannot be called on the part.
			if ( (getEstados().getIdEstado() == otro.getEstados().getIdEstado()) && (getFasesModelo().getIdFaseModelo() == otro.getFasesModelo().getIdFaseModelo()))
				igual = true;
		}
		
		return igual;
	}
	
	/**
	 * The built string is never stored in the hashCode field, so a fully set object returns
	 * Integer.MIN_VALUE every time. A missing part falls back to the identity hash.
	 */
	public int hashCode() {
		// El valor min int significa que el hashCode no
		// se ha calculado todavía.
		if ( Integer.MIN_VALUE == this.hashCode ) {
			StringBuffer sb = new StringBuffer();
			if ( null == getEstados()) 
				return super.hashCode();
			
			sb.append(getEstados().hashCode());
			sb.append(":");
			
			if ( null == getFasesModelo()) 
				return super.hashCode();
			
			sb.append(getFasesModelo().hashCode());
			sb.append(":");
			
		}

		return this.hashCode;
	}	
	
}
