/*
 * Pairs a representative id with an applicant id, the same two columns that
 * RepresentantesEntidadDAO writes and looks up; unset ids default to 0.
 */
package es.elvoro.ayudasDGCC.POJO;

public class RepresentantesEntidad {

	private int Id_Representante;
	private int Id_Solicitante;
	
	public int getId_Representante() {
		return Id_Representante;
	}
	public void setId_Representante(int id_Representante) {
		Id_Representante = id_Representante;
	}
	public int getId_Solicitante() {
		return Id_Solicitante;
	}
	public void setId_Solicitante(int id_Solicitante) {
		Id_Solicitante = id_Solicitante;
	}
	
}
