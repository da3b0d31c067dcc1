/*
 * Describes one attached file of an entry: its id, the owning entry's id, a combined path-and-name
 * string and a description.
 */
package es.elvoro.registro.electronico;

public interface FicheroType {

	public Integer getFicheroId();
	public void setFicheroId(Integer ficheroId);
	public Integer getAsientoId();

	public void setAsientoId(Integer asientoId);
	public String getRutaAndNombre();

	public void setRutaAndNombre(String rutaAndNombre);
	public  String getDescripcion();
	public  void setDescripcion(String descripcion);

}
