package es.elvoro.util.xml.bean;

/**
 * Fichero anexo tal como se describe en la solicitud firmada: el resumen
 * (hash) que calculó el ciudadano y su descripción.
 */
public class FileXMLBean {

	private byte[] hash;

	private String descripcion;

	public FileXMLBean(byte[] hash, String descripcion) {
		this.hash = hash;
		this.descripcion = descripcion;
	}

	public byte[] getHash() {
		return hash;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
