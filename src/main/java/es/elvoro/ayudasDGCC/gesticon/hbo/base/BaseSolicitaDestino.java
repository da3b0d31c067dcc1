package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.SolicitaDestinoId;

import java.io.Serializable;

/**
 * Base entity whose identity is the composite key in idSolicita; orden takes no part in equals or
 * hashCode.
 */
public abstract class BaseSolicitaDestino implements Serializable {

	public BaseSolicitaDestino() {
	}

	public BaseSolicitaDestino(SolicitaDestinoId idSolicita, Integer orden) {
		this.idSolicita = idSolicita;
		this.orden = orden;
	}

	// Fields

	private int hashCode = Integer.MIN_VALUE;

	private SolicitaDestinoId idSolicita;

	private Integer orden;
	// Property accessors

	public int getHashCode() {
		return hashCode;
	}

	public void setHashCode(int hashCode) {
		this.hashCode = hashCode;
	}

	public SolicitaDestinoId getIdSolicita() {
		return this.idSolicita;
	}

	public void setIdSolicita(SolicitaDestinoId idSolicita) {
		this.idSolicita = idSolicita;
		this.hashCode = Integer.MIN_VALUE;
	}

	public Integer getOrden() {
		return this.orden;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (this == obj)
			return true;
		if (!(obj instanceof BaseSolicitaDestino))
			return false;
		else {
			BaseSolicitaDestino mObj = (BaseSolicitaDestino) obj;
			// With a null key on either side the result is false for distinct instances.
			if (null != this.getIdSolicita() && null != mObj.getIdSolicita()) {
				return (this.getIdSolicita().equals(mObj.getIdSolicita()));
			}
			return false;
		}
	}

	public int hashCode() {
		// The hash is cached only once a key is present; with a null key it falls back to the
		// identity hash and caches nothing.
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getIdSolicita())
				return super.hashCode();
			else {
				// The base class name is part of the hash input, so subclasses and proxies built on
				// the same key hash alike.
				String hashStr = BaseSolicitaDestino.class.getName() + ":"
						+ this.getIdSolicita().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

}
