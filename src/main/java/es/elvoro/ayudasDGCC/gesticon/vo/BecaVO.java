/*
 * Holds one grant record: idModSol, places, requirements text, grant type id, maximum evaluation
 * date, a list of SubtipoBecaVO and an amount. Seven constructors each set a different subset. A
 * field a constructor skips stays null, or 0 for the primitives plazas and importe. Values are
 * stored as given, with no checks.
 */
package es.elvoro.ayudasDGCC.gesticon.vo;

import java.sql.Date;
import java.util.ArrayList;

public class BecaVO extends BaseVO {

	private Long idModSol = null;
	private long plazas;
	private String requisitos = null;
	private Long idTipoBeca = null;
	private java.sql.Date fechaMaxEval = null;
	private ArrayList<SubtipoBecaVO> subtipos = null;
	/**
	 * Only the constructor that takes importe as its last argument, and setImporte, change this
	 * from 0.
	 */
	private long importe = 0;

	public BecaVO(Long idModSol, long plazas, String requisitos,
			Long idTipoBeca, java.sql.Date fechaMaxEval,
			ArrayList<SubtipoBecaVO> subtipos) {
		this.idModSol = idModSol;
		this.plazas = plazas;
		this.requisitos = requisitos;
		this.idTipoBeca = idTipoBeca;
		this.fechaMaxEval = fechaMaxEval;
		this.subtipos = subtipos;
	}

	/**
	 * Sets importe but leaves idTipoBeca null.
	 */
	public BecaVO(Long idModSol, long plazas, String requisitos,
			java.sql.Date fechaMaxEval, ArrayList<SubtipoBecaVO> subtipos,
			long importe) {
		this.idModSol = idModSol;
		this.plazas = plazas;
		this.requisitos = requisitos;
		this.fechaMaxEval = fechaMaxEval;
		this.subtipos = subtipos;
		this.importe = importe;
	}

	public BecaVO(Long idModSol, long plazas, String requisitos, Long idTipoBeca) {
		this.idModSol = idModSol;
		this.idTipoBeca = idTipoBeca;
		this.plazas = plazas;
		this.requisitos = requisitos;
	}

	public ArrayList<SubtipoBecaVO> getSubtipos() {
		return subtipos;
	}

	public void setSubtipos(ArrayList<SubtipoBecaVO> subtipos) {
		this.subtipos = subtipos;
	}

	/**
	 * Takes a raw ArrayList and assigns it to the typed field, so an element that is not a
	 * SubtipoBecaVO is only caught when it is read and cast. A literal null as the fourth argument
	 * is ambiguous with the constructor that takes a Date in that position, and will not compile
	 * without a cast.
	 */
	public BecaVO(Long idModSol, long plazas, String requisitos,
			Long idTipoBeca, ArrayList subtipos) {
		this.idModSol = idModSol;
		this.plazas = plazas;
		this.requisitos = requisitos;
		this.idTipoBeca = idTipoBeca;
		this.subtipos = subtipos;
	}

	public BecaVO(Long idModSol, long plazas, String requisitos,
			ArrayList<SubtipoBecaVO> subtipos) {
		this.idModSol = idModSol;
		this.plazas = plazas;
		this.requisitos = requisitos;
		this.subtipos = subtipos;
	}

	public BecaVO(Long idModSol, long plazas, String requisitos,
			java.sql.Date fechaMaxEval, ArrayList<SubtipoBecaVO> subtipos) {
		this.idModSol = idModSol;
		this.plazas = plazas;
		this.requisitos = requisitos;
		this.fechaMaxEval = fechaMaxEval;
		this.subtipos = subtipos;
	}

	/**
	 * plazas stays 0 here, unlike in every other constructor.
	 */
	public BecaVO(Long idModSol) {
		this.idModSol = idModSol;
	}

	public Long getIdModSol() {
		return idModSol;
	}

	public void setIdModSol(Long idModSol) {
		this.idModSol = idModSol;
	}

	public Long getIdTipoBeca() {
		return idTipoBeca;
	}

	public void setIdTipoBeca(Long idTipoBeca) {
		this.idTipoBeca = idTipoBeca;
	}

	public long getPlazas() {
		return plazas;
	}

	public void setPlazas(long plazas) {
		this.plazas = plazas;
	}

	public java.lang.String getRequisitos() {
		return requisitos;
	}

	public void setRequisitos(java.lang.String requisitos) {
		this.requisitos = requisitos;
	}

	public java.sql.Date getFechaMaxEval() {
		return fechaMaxEval;
	}

	public void setFechaMaxEval(java.sql.Date fechaMaxEval) {
		this.fechaMaxEval = fechaMaxEval;
	}

	/**
	 * @return importe
	 */
	public long getImporte() {
		return importe;
	}

	/**
	 * @param importe
	 *            Fija importe.
	 */
	public void setImporte(long importe) {
		this.importe = importe;
	}

}
