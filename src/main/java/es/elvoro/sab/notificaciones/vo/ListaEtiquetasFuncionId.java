/*
 * Composite key of a function id and a label report id, both int, compared and hashed by value.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class ListaEtiquetasFuncionId implements Serializable {
  public ListaEtiquetasFuncionId() {
    
  }
  
  /**
   * The second parameter is stored as idInformeEtiqueta, the same field its setter writes.
   */
  public ListaEtiquetasFuncionId(int idfuncion,
			int idetiqueta) {
		super();
		this.idfuncion = idfuncion;
		this.idInformeEtiqueta = idetiqueta;
	}

	private static final long serialVersionUID = 1L;
	private int idfuncion;
	private int idInformeEtiqueta;
	  
	public int getIdfuncion() {
		return idfuncion;
	}

	public void setIdfuncion(int idfuncion) {
		this.idfuncion = idfuncion;
	}

	public int getIdInformeEtiqueta() {
		return idInformeEtiqueta;
	}

	public void setIdInformeEtiqueta(int idetiqueta) {
		this.idInformeEtiqueta = idetiqueta;
	}

	/**
	 * Equal only when both ids match; null or another type returns false.
	 */
	public boolean equals(Object other) {
    if ( (this == other ) ) return true;
    if ( (other == null ) ) return false;
    if ( !(other instanceof ListaEtiquetasFuncionId) ) return false;
    ListaEtiquetasFuncionId castOther = ( ListaEtiquetasFuncionId ) other; 
    
    return (  this.getIdfuncion() == castOther.getIdfuncion() )
      && (this.getIdInformeEtiqueta() == castOther.getIdInformeEtiqueta());
  }
   
   /**
    * Hashes the function id first: (1, 3) gives 630*37+3 = 23313 while (3, 1) gives 632*37+1 =
    * 23385, so order matters.
    */
   public int hashCode() {
     int result = 17;
     
     result = 37 * result + this.getIdfuncion();
     result = 37 * result + this.getIdInformeEtiqueta();
     return result;
   }

  
}
