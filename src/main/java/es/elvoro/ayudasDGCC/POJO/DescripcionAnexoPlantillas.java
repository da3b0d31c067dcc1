/*
 * Holds one template description as plain get/set fields: two int ids, a text description and the
 * template file itself as raw bytes. Nothing is checked, so unset ids stay 0 and unset fields stay
 * null.
 */
package es.elvoro.ayudasDGCC.POJO;

public class DescripcionAnexoPlantillas {

	private int id_descripcion;
	private int id_plantilla;
	private String descripcion_plantilla;
	private byte[] archivo_plantilla; 
	
	/**
	 * Returns the stored array itself, not a copy, so changing its bytes changes this object's
	 * content; the setter likewise keeps the caller's array.
	 */
	public byte[] getArchivo_plantilla() {
		return archivo_plantilla;
	}
	public void setArchivo_plantilla(byte[] archivo_plantilla) {
		this.archivo_plantilla = archivo_plantilla;
	}
	public String getDescripcion_plantilla() {
		return descripcion_plantilla;
	}
	public void setDescripcion_plantilla(String descripcion_plantilla) {
		this.descripcion_plantilla = descripcion_plantilla;
	}
	public int getId_descripcion() {
		return id_descripcion;
	}
	public void setId_descripcion(int id_descripcion) {
		this.id_descripcion = id_descripcion;
	}
	public int getId_plantilla() {
		return id_plantilla;
	}
	public void setId_plantilla(int id_plantilla) {
		this.id_plantilla = id_plantilla;
	} 
	
}
