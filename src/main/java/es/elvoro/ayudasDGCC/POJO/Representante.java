/*
 * Describes a representative: the responsible person's name, surnames and NIF, the representative
 * id and an optional vector of the entities they represent. The constructors fill only some
 * fields, and toString turns all of them into a multi-line text for display or logs. The entity
 * vector is never created here, so it stays null until setEntidadesRepresentadas is called.
 */
package es.elvoro.ayudasDGCC.POJO;

import es.elvoro.ayudasDGCC.Entidad;

import java.io.Serializable;
import java.util.Vector;

public class Representante implements Serializable{

	private String nombreReponsable;
	private String apellidosResponsable;
	private String nifResponsable;
	private int idRepresentante;
	private Vector<Entidad> entidadesRepresentadas;
	
	public String getNifResponsable() {
		return nifResponsable;
	}
	public void setNifResponsable(String nifResponsable) {
		this.nifResponsable = nifResponsable;
	}
	public String getNombreReponsable() {
		return nombreReponsable;
	}
	public void setNombreReponsable(String nombreReponsable) {
		this.nombreReponsable = nombreReponsable;
	}
	
	public Representante() {
		super();
	}
	/**
	 * Leaves apellidosResponsable and entidadesRepresentadas null; the four-argument constructor
	 * also sets the surnames.
	 */
	public Representante(int idRepresentante, String nombreReponsable, String nifResponsable) {
		super();
		this.nifResponsable = nifResponsable;
		this.nombreReponsable = nombreReponsable;
		this.idRepresentante = idRepresentante;
	}
	
	public Representante(int idRepresentante, String nombreReponsable, String nifResponsable,
			String apellidosResponsable) {
		super();
		this.nifResponsable = nifResponsable;
		this.nombreReponsable = nombreReponsable;
		this.idRepresentante = idRepresentante;
		this.apellidosResponsable = apellidosResponsable;
	}
	
	public int getIdRepresentante() {
		return idRepresentante;
	}
	
	public void setIdRepresentante(int idRepresentante) {
		this.idRepresentante = idRepresentante;
	}
	public Vector<Entidad> getEntidadesRepresentadas() {
		return entidadesRepresentadas;
	}
	public void setEntidadesRepresentadas(Vector<Entidad> entidadesRepresentadas) {
		this.entidadesRepresentadas = entidadesRepresentadas;
	}
	
	/**
	 * Builds one "Label: value" line per field; a null String field is printed as "null" by
	 * StringBuffer.append.
	 */
	@Override
	public String toString(){
		StringBuffer vuelta = new StringBuffer();
		vuelta.append("Valores del POJO es.elvoro.ayudasDGCC.POJO.Representante \n");
		vuelta.append("IdRepresentante: ");
		vuelta.append(getIdRepresentante());
		vuelta.append("\n");
		vuelta.append("NifResponsable: ");
		vuelta.append(getNifResponsable());
		vuelta.append("\n");
		vuelta.append("NombreReponsable: ");
		vuelta.append(getNombreReponsable());
		vuelta.append("\n");
		vuelta.append("ApellidosReponsable: ");
		vuelta.append(getApellidosResponsable());
		vuelta.append("\n");
		// A loaded vector only reports its size, e.g. two entities give "Numero de Entidades
		// Representadas cargadas: 2"; a null vector gets its own line instead, which avoids
		// calling size() on null.
		if (getEntidadesRepresentadas() != null){
			vuelta.append("Numero de Entidades Representadas cargadas: ");
			vuelta.append(getEntidadesRepresentadas().size());
			vuelta.append("\n");
		}else{
			vuelta.append("No tiene cargadas Entidades Representadas: ");
			vuelta.append("\n");
		}
		return vuelta.toString();
	}
	public String getApellidosResponsable() {
		return apellidosResponsable;
	}
	public void setApellidosResponsable(String apellidosResponsable) {
		this.apellidosResponsable = apellidosResponsable;
	}
	
}
