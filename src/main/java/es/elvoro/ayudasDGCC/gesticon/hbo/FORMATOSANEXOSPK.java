/*
 * Composite key pairing a file format with a required annex. It caches its hash code, using
 * Integer.MIN_VALUE to mean not yet computed.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import java.io.Serializable;

/**
 * Clase FORMATOSANEXOSPK.
 *
 */
public class FORMATOSANEXOSPK implements Serializable {

	private int hashCode = java.lang.Integer.MIN_VALUE;

	// fields

	private FORMATOFICHERO formatoFichero;

	private REQUIEREANEXO requiereAnexo;

	public FORMATOFICHERO getFormatoFichero() {
		return formatoFichero;
	}

	public void setFormatoFichero(FORMATOFICHERO formatoFichero) {
		// Clearing the cache forces the hash to be recomputed after the key changes.
		this.hashCode = Integer.MIN_VALUE;
		this.formatoFichero = formatoFichero;
	}

	public REQUIEREANEXO getRequiereAnexo() {
		return requiereAnexo;
	}

	public void setRequiereAnexo(REQUIEREANEXO requiereAnexo) {
		this.hashCode = Integer.MIN_VALUE;
		this.requiereAnexo = requiereAnexo;
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (!(obj instanceof FORMATOSANEXOSPK))
			return false;
		else {
			FORMATOSANEXOSPK mObj = (FORMATOSANEXOSPK) obj;
			// Keys are equal only when both parts are non-null on both sides and equal pairwise. A
			// null part on either side gives false.
			if (null != this.getFormatoFichero() && null != mObj.getFormatoFichero()) {
				if (!this.getFormatoFichero().equals(mObj.getFormatoFichero()))
					return false;
				else {
					if (null != this.getRequiereAnexo()
							&& null != mObj.getRequiereAnexo()) {
						if (!this.getRequiereAnexo().equals(mObj.getRequiereAnexo()))
							return false;
						else
							return true;
					} else
						return false;
				}
			} else
				return false;
		}
	}

	public int hashCode() {
		if (java.lang.Integer.MIN_VALUE == this.hashCode) {
			StringBuffer sb = new StringBuffer();
			// With either part null the identity hash is returned and nothing is cached. Both
			// parts present builds a string such as "7:12:" from their hashes and caches that
			// string's hash.
			if (null == this.getFormatoFichero())
				return super.hashCode();
			else
				sb.append(this.getFormatoFichero().hashCode()).append(":");
			if (null == this.getRequiereAnexo())
				return super.hashCode();
			else
				sb.append(this.getRequiereAnexo().hashCode()).append(":");
			this.hashCode = sb.toString().hashCode();
		}
		return this.hashCode;
	}

}
