/*
 * Describes a procedure by int id, description and an array of information-field strings, each
 * readable and settable.
 */
package es.elvoro.registro.electronico;

public interface ProcedimientoType {

	public int getProcedimientoId() ;
	public void setProcedimientoId(int procedimientoId);
	public String getDescripcion();
	public void setDescripcion(String descripcion);

	public String[] getInformationFields();
	public void setInformationFields(String[] informationFields) ;

}
