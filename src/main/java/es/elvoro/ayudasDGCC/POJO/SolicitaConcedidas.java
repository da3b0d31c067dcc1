/*
 * Holds one application's data as a mutable serializable bean: its id, two amounts, java.sql.Date
 * deadlines and period dates, a destination id, a justification-state id and an rfe value. The
 * constructors fill only the id, or the id with rfe and both amounts. Every other field keeps its
 * Java default (0, 0.0 or null) until its setter is called.
 */
package es.elvoro.ayudasDGCC.POJO;

import java.io.Serializable;
import java.sql.Date;

public class SolicitaConcedidas implements Serializable {

	private static final long serialVersionUID = 1L;
	// Relativos a la solicitud
	private int idSolicita;
	private String nexpeconomico;
	private double importeinicial;
	private double incremento;
	/**
	 * These dates stay null until their setters run, and unlike the two String getters, no getter
	 * here replaces null with a default.
	 */
	private Date fechatopejustificacion;
	private Date fechapresentacionjustificacion;
	private String tipoaplicacion;
	private Date fechacomienzobeca;
	private Date fechafinbeca;
	private int idDestino;
	private int idestadojustificacion;

	// Relativos a la realidad fisica del expediente
	private int rfe;

	// constructores
	public SolicitaConcedidas() {
		super();
	}
	public SolicitaConcedidas(int idSolicita) {
		super();
		this.setIdSolicita(idSolicita);
	}
	/**
	 * idBeca is stored as idSolicita through the setters, and the order is id, rfe, increment,
	 * initial amount, so (7, 1, 50.0, 200.0) gives rfe 1, incremento 50.0 and importeinicial
	 * 200.0.
	 */
	public SolicitaConcedidas(int idBeca, int rfe, double incrementar, double importeInicial) {
		super();
		this.setIdSolicita(idBeca);
		this.setRfe(rfe);
		this.setIncremento(incrementar);
		this.setImporteinicial(importeInicial);
	}

	// establecer y obtener
	public long getIdSolicita() {
		// The int field is widened to long here while the setter and constructors take int, so a
		// value read back must be cast to int before passing it to setIdSolicita.
		return idSolicita;
	}
	public void setIdSolicita(int idSolicita) {
		this.idSolicita = idSolicita;
	}
	public Date getFechacomienzobeca() {
		return fechacomienzobeca;
	}
	public void setFechacomienzobeca(Date fechacomienzobeca) {
		this.fechacomienzobeca = fechacomienzobeca;
	}
	public int getRfe() {
		return rfe;
	}
	public void setRfe(int rfe) {
		this.rfe = rfe;
	}
	public Date getFechatopejustificacion() {
		return fechatopejustificacion;
	}
	public void setFechatopejustificacion(Date fechatopejustificacion) {
		this.fechatopejustificacion = fechatopejustificacion;
	}
	public Date getFechafinbeca() {
		return fechafinbeca;
	}
	public void setFechafinbeca(Date fechafinbeca) {
		this.fechafinbeca = fechafinbeca;
	}
	public double getIncremento() {
		return incremento;
	}
	public void setIncremento(double incremento) {
		this.incremento = incremento;
	}
	public Date getFechapresentacionjustificacion() {
		return fechapresentacionjustificacion;
	}
	public void setFechapresentacionjustificacion(Date fechapresentacionjustificacion) {
		this.fechapresentacionjustificacion = fechapresentacionjustificacion;
	}
	public String getNexpeconomico() {
		// A null nexpeconomico reads back as an empty string, so callers never get null, though
		// the field itself still holds null if the setter was given null.
		return nexpeconomico==null?"":nexpeconomico;
	}
	public void setNexpeconomico(String nexpeconomico) {
		this.nexpeconomico = nexpeconomico;
	}
	public double getImporteinicial() {
		return importeinicial;
	}
	public void setImporteinicial(double importeinicial) {
		this.importeinicial = importeinicial;
	}
	public String getTipoaplicacion() {
		// Same null-to-empty rule as getNexpeconomico.
		return tipoaplicacion==null?"":tipoaplicacion;
	}
	public void setTipoaplicacion(String tipoaplicacion) {
		this.tipoaplicacion = tipoaplicacion;
	}
	public int getIdDestino() {
		return idDestino;
	}
	public void setIdDestino(int idDestino) {
		this.idDestino = idDestino;
	}
	public int getIdestadojustificacion() {
		return idestadojustificacion;
	}
	public void setIdestadojustificacion(int idestadojustificacion) {
		this.idestadojustificacion = idestadojustificacion;
	}

}
