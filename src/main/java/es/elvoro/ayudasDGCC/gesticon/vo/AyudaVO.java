/*
 * Holds one aid record: its idModSol, justification date, quienPuede text, aid type id, subtype
 * list and amount, and is serializable through BaseVO. Each constructor fills a different subset
 * of fields and the setters fill in the rest. No value is checked.
 */
package es.elvoro.ayudasDGCC.gesticon.vo;

import java.sql.Date;
import java.util.ArrayList;

public class AyudaVO extends BaseVO {

	private Long idModSol = null;
	private java.sql.Date fechaJustificacion = null;
	private String quienPuede = null;
	private Long idTipoAyuda = null;
	/**
	 * A raw list with no element type, so the compiler does not check what is stored in it. The
	 * constructor and the setter keep the caller's list reference.
	 */
	private ArrayList subtipos = null;
	/**
	 * Primitive, so it stays 0 until setImporte is called, because no constructor sets it.
	 */
	private long importe;

	
	public AyudaVO(Long idModSol, java.sql.Date fechaJustificacion, 
			       String quienPuede, Long idTipoAyuda) {
		this.idModSol = idModSol;
		this.fechaJustificacion = fechaJustificacion;
		this.quienPuede = quienPuede;
		this.idTipoAyuda = idTipoAyuda;
	}

	/**
	 * Leaves every field except idModSol null.
	 */
	public AyudaVO(Long idModSol) {
		this.idModSol = idModSol;
	}
	
	/**
	 * Works like the four-argument constructor, except that idTipoAyuda stays null.
	 */
	public AyudaVO(Long idModSol, java.sql.Date fechaJustificacion, 
                   String quienPuede) {
		this.idModSol = idModSol;
		this.fechaJustificacion = fechaJustificacion;
		this.quienPuede = quienPuede;
	}

	public AyudaVO(Long idModSol, java.sql.Date fechaJustificacion, String quienPuede,
			Long idTipoAyuda, ArrayList subtipos) {
		this.idModSol = idModSol;
		this.fechaJustificacion = fechaJustificacion;
		this.quienPuede = quienPuede;
		this.idTipoAyuda = idTipoAyuda;
		this.subtipos = subtipos;
	}

	public java.sql.Date getFechaJustificacion() {
		return fechaJustificacion;
	}

	public void setFechaJustificacion(java.sql.Date fechaJustificacion) {
		this.fechaJustificacion = fechaJustificacion;
	}

	public Long getIdModSol() {
		return idModSol;
	}

	public void setIdModSol(Long idModSol) {
		this.idModSol = idModSol;
	}

	public Long getIdTipoAyuda() {
		return idTipoAyuda;
	}

	public void setIdTipoAyuda(Long idTipoAyuda) {
		this.idTipoAyuda = idTipoAyuda;
	}

	public String getQuienPuede() {
		return quienPuede;
	}

	public void setQuienPuede(String quienPuede) {
		this.quienPuede = quienPuede;
	}

	public ArrayList getSubtipos() {
		return subtipos;
	}

	public void setSubtipos(ArrayList subtipos) {
		this.subtipos = subtipos;
	}

	/**
	 * @return importe
	 */
	public long getImporte() {
		return importe;
	}

	/**
	 * @param importe Fija importe.
	 */
	public void setImporte(long importe) {
		this.importe = importe;
	}
}
