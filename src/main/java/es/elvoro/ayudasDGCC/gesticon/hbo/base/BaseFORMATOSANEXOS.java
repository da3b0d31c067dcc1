package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.FORMATOSANEXOSPK;

import java.io.Serializable;

/**
 * Base whose identity is the composite FORMATOSANEXOSPK. Two instances with a null id are never
 * equal, not even an instance compared with itself.
 */
public abstract class BaseFORMATOSANEXOS implements Serializable {


	private int hashCode = Integer.MIN_VALUE;

	// fields
	
	private FORMATOSANEXOSPK id;



	public BaseFORMATOSANEXOS() {
	}

	/**
	 * Constructor for primary key
	 */
	public BaseFORMATOSANEXOS(FORMATOSANEXOSPK id) {
		this.setId(id);
	}

	
	public FORMATOSANEXOSPK getId() {
		return id;
	}

	public void setId(FORMATOSANEXOSPK id) {
		this.id = id;
		this.hashCode = Integer.MIN_VALUE;
	}


	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BaseFORMATOSANEXOS)) {
			return false;
		}
		else {
			BaseFORMATOSANEXOS mObj = (BaseFORMATOSANEXOS) obj;
			if (null != this.getId() && null != mObj.getId() ) {
				return this.getId().equals(mObj.getId());
						
			}
		}
		return false;
	}

	/**
	 * Implementacion del hashcode basado en el PK
	 */
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == getId()) {
				// Not cached, so the hash changes once an id is assigned. Set the id before
				// putting the object in a hashed collection.
				return super.hashCode();
			}
			else {
				// The base class name is mixed in, so subclasses sharing the same id hash the same,
				// matching equals.
				String hashStr = BaseFORMATOSANEXOS.class.getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}

		return this.hashCode;
	}

}
