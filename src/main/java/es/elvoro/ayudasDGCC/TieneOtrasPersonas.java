/*
 * Plain holder for one TieneOtrasPersonas record: a request model id, a role id and name, a flag
 * for several, a behaviour code and a person flag. It does no database work and only keeps what
 * its constructors and setters put in.
 */
package es.elvoro.ayudasDGCC;

public class TieneOtrasPersonas {
	
private int idTieneOtrasPersonas;
private int id_modeloSolicitud;
/**
 * Boxed so it can be null: after the no-argument constructor, getId_rol returns null until
 * setId_rol is called.
 */
private Integer id_rol;
private boolean varios;
private int tipocomportamiento;
private boolean persona;
private String nombrerol;

public TieneOtrasPersonas(){
	
}
/**
 * Leaves nombrerol null; it can only be filled later through setNombrerol.
 */
public TieneOtrasPersonas(int idTieneOtrasPersonas, int id_modeloSolicitud,
		int id_rol, boolean varios, int tipocomportamiento, boolean persona){
		this.idTieneOtrasPersonas = idTieneOtrasPersonas;	
		this.id_modeloSolicitud = id_modeloSolicitud;
		this.id_rol = id_rol;
		this.varios = varios;
		this.tipocomportamiento = tipocomportamiento;
		this.persona = persona;
}
public int getId_modeloSolicitud() {
	return id_modeloSolicitud;
}
public void setId_modeloSolicitud(int id_modeloSolicitud) {
	this.id_modeloSolicitud = id_modeloSolicitud;
}
public Integer getId_rol() {
	return id_rol;
}
public void setId_rol(int id_rol) {
	this.id_rol = new Integer(id_rol);
}
public int getIdTieneOtrasPersonas() {
	return idTieneOtrasPersonas;
}
public void setIdTieneOtrasPersonas(int idTieneOtrasPersonas) {
	this.idTieneOtrasPersonas = idTieneOtrasPersonas;
}
public boolean isVarios() {
	return varios;
}
public void setVarios(boolean varios) {
	this.varios = varios;
}
public boolean isPersona() {
	return persona;
}
public void setPersona(boolean persona) {
	this.persona = persona;
}
public int getTipocomportamiento() {
	return tipocomportamiento;
}
public void setTipocomportamiento(int tipocomportamiento) {
	this.tipocomportamiento = tipocomportamiento;
}
public String getNombrerol() {
	return nombrerol;
}
public void setNombrerol(String nombrerol) {
	this.nombrerol = nombrerol;
}

}
