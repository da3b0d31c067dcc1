/*
 * Base bean for generated notices kept in a store table; InfoComunicacionBiblioGeneradaVO extends
 * it with library columns. Every field starts null.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * A generated notice kept in a store table: its id there, package, dates and letter name.
 */
public class InfoNotificacionGeneradaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are boxed Longs, so a notice with no store id or no package reads null rather than
	 * 0.
	 */
	private Long idCartaAlmacen;
	private Long idPaquete;
	/**
	 * The Date references are kept as passed in and returned as they are, so mutating a returned
	 * Date alters this object.
	 */
	private Date fechaGeneracion;
	private Date fechaEnvio;
	private String nombreCarta;

	public Long getIdCartaAlmacen() {
		return idCartaAlmacen;
	}

	public void setIdCartaAlmacen(Long idCartaAlmacen) {
		this.idCartaAlmacen = idCartaAlmacen;
	}

	public Long getIdPaquete() {
		return idPaquete;
	}

	public void setIdPaquete(Long idPaquete) {
		this.idPaquete = idPaquete;
	}

	public Date getFechaGeneracion() {
		return fechaGeneracion;
	}

	public void setFechaGeneracion(Date fechaGeneracion) {
		this.fechaGeneracion = fechaGeneracion;
	}

	public Date getFechaEnvio() {
		return fechaEnvio;
	}

	public void setFechaEnvio(Date fechaEnvio) {
		this.fechaEnvio = fechaEnvio;
	}

	public String getNombreCarta() {
		return nombreCarta;
	}

	public void setNombreCarta(String nombreCarta) {
		this.nombreCarta = nombreCarta;
	}
}
