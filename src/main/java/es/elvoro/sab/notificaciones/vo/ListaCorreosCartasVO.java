package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * A mailing list stored in LISTACORREOSCARTAS and the name of the report it was made with.
 */
public class ListaCorreosCartasVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idListaCorreosCartas;
	private String nombreInforme;

	public Long getIdListaCorreosCartas() {
		return idListaCorreosCartas;
	}

	public void setIdListaCorreosCartas(Long idListaCorreosCartas) {
		this.idListaCorreosCartas = idListaCorreosCartas;
	}

	public String getNombreInforme() {
		return nombreInforme;
	}

	public void setNombreInforme(String nombreInforme) {
		this.nombreInforme = nombreInforme;
	}
}
