package es.elvoro.ayudasDGCC.POJO;

import java.io.Serializable;
import java.util.Vector;

/**
 * Holds the data of a responsible person. entidadesRepresentadas uses the Entidad type from
 * package es.elvoro.ayudasDGCC, not the Entidad of this POJO package.
 */
public class Representante implements Serializable {
	/**
	 * Fixed value. Changing it makes Representante instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 9171085459755599595L;
	private String nombreReponsable;
	private String nifResponsable;
	private String apellidosResponsable;
	private int idRepresentante;
	private Vector<es.elvoro.ayudasDGCC.Entidad> entidadesRepresentadas;

	// identificador del formato seleccionado
	int id_FormatoDocumento = -1;

	/**
	 * id_FormatoDocumento starts at -1 and keeps that value unless the five-argument constructor
	 * or the setter assigns it. Fields without an initialiser stay null or 0.
	 */
	public Representante() {
		super();
	}

	/**
	 * @param nombreReponsable
	 * @param nifResponsable
	 */
	public Representante(String nombreReponsable, String nifResponsable) {
		super();
		this.nombreReponsable = nombreReponsable;
		this.nifResponsable = nifResponsable;
	}

	/**
	 * @param idRepresentante
	 *            id de la tabla donde se guarda el Representante
	 * @param nombreReponsable
	 * @param nifResponsable
	 */
	public Representante(int idRepresentante, String nombreReponsable,
			String nifResponsable) {
		// apellidosResponsable is not set here and stays null.
		super();
		this.nifResponsable = nifResponsable;
		this.nombreReponsable = nombreReponsable;
		this.idRepresentante = idRepresentante;
	}

	/**
	 * @param idRepresentante
	 *            id de la tabla donde se guarda el Representante
	 * @param nombreReponsable
	 * @param nifResponsable
	 * @param apellidosResponsable
	 * @param id_formatoDocumento
	 */
	public Representante(int idRepresentante, String nombreReponsable,
			String nifResponsable, String apellidosResponsable, int id_formatoDocumento) {

		super();
		this.nifResponsable = nifResponsable;
		this.nombreReponsable = nombreReponsable;
		this.idRepresentante = idRepresentante;
		this.apellidosResponsable = apellidosResponsable;
		this.id_FormatoDocumento=id_formatoDocumento;
	}

	/**
	 * Obtiene el nif del responsable
	 * 
	 * @return nifResponsable
	 */
	public String getNifResponsable() {
		return nifResponsable;
	}

	/**
	 * Asigna el nif del responsable
	 * 
	 * @param nifResponsable
	 */
	public void setNifResponsable(String nifResponsable) {
		this.nifResponsable = nifResponsable;
	}

	/**
	 * Obtiene el nombre del responsable
	 * 
	 * @return nombreResponsable
	 */
	public String getNombreReponsable() {
		return nombreReponsable;
	}

	/**
	 * Asigna el nombre del responsable
	 * 
	 * @param nombreReponsable
	 */
	public void setNombreReponsable(String nombreReponsable) {
		this.nombreReponsable = nombreReponsable;
	}

	/**
	 * @return the apellidosResponsable
	 */
	public String getApellidosResponsable() {
		return apellidosResponsable;
	}

	/**
	 * @param apellidosResponsable
	 *            the apellidosResponsable to set
	 */
	public void setApellidosResponsable(String apellidosResponsable) {
		this.apellidosResponsable = apellidosResponsable;
	}

	/**
	 * @return the idRepresentante
	 */
	public int getIdRepresentante() {
		return idRepresentante;
	}

	/**
	 * @param idRepresentante
	 *            the idRepresentante to set
	 */
	public void setIdRepresentante(int idRepresentante) {
		this.idRepresentante = idRepresentante;
	}

	/**
	 * @return the entidadesRepresentadas
	 */
	public Vector<es.elvoro.ayudasDGCC.Entidad> getEntidadesRepresentadas() {
		// Returns the stored Vector itself. It is null until the setter runs, and toString checks
		// for that.
		return entidadesRepresentadas;
	}

	/**
	 * @param entidadesRepresentadas
	 *            the entidadesRepresentadas to set
	 */
	public void setEntidadesRepresentadas(Vector<es.elvoro.ayudasDGCC.Entidad> entidadesRepresentadas) {
		this.entidadesRepresentadas = entidadesRepresentadas;
	}

	
	/**
	 * Prints the id, nif and name, plus only the count of represented entities. Apellidos and the
	 * format id are left out.
	 */
	@Override
	public String toString() {
		StringBuffer vuelta=new StringBuffer();
		
		vuelta.append("Valores del POJO es.elvoro.ayudasDGCC.POJO.Representante \n");
		vuelta.append("IdRepresentante: ");vuelta.append(getIdRepresentante());vuelta.append("\n");
		vuelta.append("NifResponsable: ");vuelta.append(getNifResponsable());vuelta.append("\n");
		vuelta.append("NombreReponsable: ");vuelta.append(getNombreReponsable());vuelta.append("\n");
		// A null list and an empty list print different lines: a null list gives the not-loaded
		// message, an empty one gives a count of 0.
		if (getEntidadesRepresentadas()!=null){
			vuelta.append("Numero de Entidades Representadas cargadas: ");vuelta.append(getEntidadesRepresentadas().size());vuelta.append("\n");
		}else{
			vuelta.append("No tiene cargadas Entidades Representadas: ");vuelta.append("\n");
		}		
		return vuelta.toString();
	}

	public int getId_FormatoDocumento() {
		return id_FormatoDocumento;
	}

	public void setId_FormatoDocumento(int id_FormatoDocumento) {
		this.id_FormatoDocumento = id_FormatoDocumento;
	}

}
