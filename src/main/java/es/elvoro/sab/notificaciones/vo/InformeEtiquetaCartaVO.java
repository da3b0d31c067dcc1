/*
 * Holds one labels report record as a plain serializable bean with the same shape as the
 * mailing-list report bean. Every setter stores its argument as given, and nothing checks that the
 * names or directories are present.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * The labels report of a letter (INFORMESETIQUETASCARTAS), under WEB-INF/informes/notificaciones/etiquetas.
 */
public class InformeEtiquetaCartaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is an int, so a bean whose id was never set reports 0 rather than null.
	 */
	private int idInformeEtiqueta;
	private String nombre;
	private String descripcion;
	private String dirInforme;
	private String nombreInforme;

	public int getIdInformeEtiqueta() {
		return idInformeEtiqueta;
	}

	public void setIdInformeEtiqueta(int idInformeEtiqueta) {
		this.idInformeEtiqueta = idInformeEtiqueta;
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
