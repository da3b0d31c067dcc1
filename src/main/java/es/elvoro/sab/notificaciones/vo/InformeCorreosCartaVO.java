/*
 * Holds one mailing-list report record as a plain serializable bean. Each of the five fields has a
 * getter and a setter that store and return the value unchanged, with no validation.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * The mailing-list report of a letter (INFORMESCORREOSCARTAS), under WEB-INF/informes/notificaciones.
 */
public class InformeCorreosCartaVO implements Serializable {

	/**
	 * The UID is fixed, so serialized instances still deserialize after compatible changes such as
	 * added fields, which then take their default values.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is a primitive int, so an id that was never set reads as 0 rather than null.
	 */
	private int idInformeCorreo;
	private String nombre;
	private String descripcion;
	private String dirInforme;
	private String nombreInforme;

	public int getIdInformeCorreo() {
		return idInformeCorreo;
	}

	public void setIdInformeCorreo(int idInformeCorreo) {
		this.idInformeCorreo = idInformeCorreo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDirInforme() {
		return dirInforme;
	}

	public void setDirInforme(String dirInforme) {
		this.dirInforme = dirInforme;
	}

	public String getNombreInforme() {
		return nombreInforme;
	}

	public void setNombreInforme(String nombreInforme) {
		this.nombreInforme = nombreInforme;
	}
}
