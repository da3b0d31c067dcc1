/*
 * Holds a milestone record made of a long idHito key, a description and a message string, with
 * identity decided by idHito alone. equals accepts any BaseHITO subclass with the same key, and
 * hashCode returns that key cast to int, so the two agree.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

public abstract class BaseHITO implements Serializable {
	
	private int hashCode = Integer.MIN_VALUE;

	// fields
	
	private long idHito;
	private String descripcion;
	
	/**
	 * Not taken by any constructor, so it stays null until its setter runs.
	 */
	private String msgSinSolicitudesSabi;
	
	
	public BaseHITO() {
	}

	/**
	 * Constructor for primary key
	 */
	public BaseHITO(long idHito) {
		this.setIdHito(idHito);
	}
	
	/**
	 * Constructor for required fields
	 */
	public BaseHITO(long idHito, String descripcion ) {
		this.setIdHito(idHito);
		this.setDescripcion(descripcion);
	}


	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (!(obj instanceof BaseHITO)) {
			return false;
		}
		else {
			BaseHITO mObj = (BaseHITO) obj;
			if (this.getIdHito() != mObj.getIdHito()) {
				return false;
			}

			return true;
		}
	}

	/**
	 * Implementacion del hashcode basado en el PK
	 */
	public int hashCode() {
		// The cached field is never assigned after its initializer, so this branch runs on every
		// call. idHito 12 yields 12, and values past Integer.MAX_VALUE keep only their low 32
		// bits.
		if (Integer.MIN_VALUE == this.hashCode) {
			return (int) getIdHito();
		}

		return this.hashCode;
	}

   

	public long getIdHito() {
		return idHito;
	}

	public void setIdHito(long idHito) {
		this.idHito = idHito;
	}


	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getMsgSinSolicitudesSabi() {
		return msgSinSolicitudesSabi;
	}

	public void setMsgSinSolicitudesSabi(String msgSinSolicitudesSabi) {
		this.msgSinSolicitudesSabi = msgSinSolicitudesSabi;
	}
	
}
