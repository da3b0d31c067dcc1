package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * What the results procedure of a letter is called with: the PL/SQL procedure named in
 * FUNCIONESCARTAS.NOMBREPL and the initial state, letter, request model and centre it runs for.
 */
public class FuncionCartaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long idFuncion;
	private long idCentro;
	private long idEstadoInicial;
	private long idSubvencion;
	private Long idCarta;
	private StringBuffer nombrePL;
	private boolean expediente;

	public long getIdFuncion() {
		return idFuncion;
	}

	public void setIdFuncion(long idFuncion) {
		this.idFuncion = idFuncion;
	}

	public long getIdCentro() {
		return idCentro;
	}

	public void setIdCentro(long idCentro) {
		this.idCentro = idCentro;
	}

	public long getIdEstadoInicial() {
		return idEstadoInicial;
	}

	public void setIdEstadoInicial(long idEstadoInicial) {
		this.idEstadoInicial = idEstadoInicial;
	}

	/**
	 * The id of the request model (ayuda or beca) the letter is for.
	 */
	public long getIdSubvencion() {
		return idSubvencion;
	}

	public void setIdSubvencion(long idSubvencion) {
		this.idSubvencion = idSubvencion;
	}

	public Long getIdCarta() {
		return idCarta;
	}

	public void setIdCarta(Long idCarta) {
		this.idCarta = idCarta;
	}

	public StringBuffer getNombrePL() {
		return nombrePL;
	}

	public void setNombrePL(StringBuffer nombrePL) {
		this.nombrePL = nombrePL;
	}

	public boolean isExpediente() {
		return expediente;
	}

	public void setExpediente(boolean expediente) {
		this.expediente = expediente;
	}
}
