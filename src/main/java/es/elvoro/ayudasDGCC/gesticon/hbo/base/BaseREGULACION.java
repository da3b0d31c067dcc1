/*
 * Holds a regulation record whose identity is its numeric id alone: equals compares ids and
 * hashCode derives from the id. The other fields are plain data accessors.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;
import java.util.Date;

public abstract class BaseREGULACION implements Serializable {

	public BaseREGULACION() {
		super();
	}

	/**
	 * Sets the id through the setter, which also resets the hash cache.
	 */
	public BaseREGULACION(long idRegulacion) {
		this.setIdRegulacion(idRegulacion);
	}

	public BaseREGULACION(long idRegulacion, Date fecharegulacion,
			Date fechaboe) {
		this.setIdRegulacion(idRegulacion);
		this.setFecharegulacion(fecharegulacion);
		this.setFechaboe(fechaboe);
	}

	// Fields

	private long idRegulacion;

	private Long numeroboe;

	private Date fecharegulacion;

	private String texto;

	private Date fechaboe;
	
	// Property accessors

	/**
	 * Return the unique identifier of this class
	 */
	public long getIdRegulacion() {
		return this.idRegulacion;
	}

	/**
	 * Set the unique identifier of this class
	 * 
	 * @param idRegulacion
	 *            the new ID
	 */
	public void setIdRegulacion(long idRegulacion) {
		this.idRegulacion = idRegulacion;
		this.hashCode = Integer.MIN_VALUE;
	}

	public Long getNumeroboe() {
		return this.numeroboe;
	}

	public void setNumeroboe(Long numeroboe) {
		this.numeroboe = numeroboe;
	}

	public Date getFecharegulacion() {
		return this.fecharegulacion;
	}

	public void setFecharegulacion(Date fecharegulacion) {
		this.fecharegulacion = fecharegulacion;
	}

	public String getTexto() {
		return this.texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public Date getFechaboe() {
		return this.fechaboe;
	}

	public void setFechaboe(Date fechaboe) {
		this.fechaboe = fechaboe;
	}


	/**
	 * Starts at Integer.MIN_VALUE and is only ever reset to that value in this class, so hashCode
	 * always falls through to the id.
	 */
	private int hashCode = Integer.MIN_VALUE;

	public boolean equals(Object obj) {
		if (null == obj)	return false;
		if (!(obj instanceof BaseREGULACION))	return false;
		else {
			BaseREGULACION mObj = (BaseREGULACION) obj;
			// Records with equal ids are equal whatever their dates or text; two records built
			// with the no-arg constructor both have id 0.
			return (this.getIdRegulacion() == mObj.getIdRegulacion());
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Keeps the low 32 bits of the id, so ids 1 and 4294967297 both hash to 1 yet stay
			// unequal.
			return (int) this.getIdRegulacion();
		}
		return this.hashCode;
	}


}
