/*
 * Takes a snapshot of a Plantillacarta entity's id, name and description at construction. Since
 * there are no setters, later changes to the entity are not seen here.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * The template (PLANTILLACARTA) of a letter.
 */
public class PlantillaCartaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long idPlantilla;
	private String nombre;
	private String descripcion;

	public PlantillaCartaVO(Plantillacarta plantilla) {
		this.idPlantilla = plantilla.getIdplantilla();
		this.nombre = plantilla.getNombre();
		this.descripcion = plantilla.getDescripcion();
	}

	public long getIdPlantilla() {
		return idPlantilla;
	}

	public String getNombre() {
		return nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
