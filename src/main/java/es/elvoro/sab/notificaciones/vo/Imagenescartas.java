package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * An image that letter templates print by id (the imagen elements of their header), kept in the
 * database. Hibernate entity.
 */
public class Imagenescartas implements Serializable {

	private static final long serialVersionUID = 1L;

	private long idImagen;
	private byte[] imagen;
	private String descripcion;

	public Imagenescartas() {
	}

	public long getIdImagen() {
		return idImagen;
	}

	public void setIdImagen(long idImagen) {
		this.idImagen = idImagen;
	}

	public byte[] getImagen() {
		return imagen;
	}

	public void setImagen(byte[] imagen) {
		this.imagen = imagen;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
