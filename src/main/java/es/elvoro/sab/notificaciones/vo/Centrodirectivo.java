/*
 * Serializable, cloneable Centrodirectivo whose identity is its idCentro alone: equals and
 * hashCode look only at that number, and clone builds a field-by-field copy through the setters.
 * Two instances with the same idCentro but different centro or nombrelargo therefore count as
 * equal and land in the same hash bucket.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * Centrodirectivo object.
 */
public class Centrodirectivo implements Serializable , Cloneable  {
    private static final long serialVersionUID = 4321447102544965939L;
    private long idCentro;
    private String centro;
    private String nombrelargo;
    private boolean internet;
    private Integer idSubDirgeneral;
    /**
     * Neither constructor sets evaluador; it stays null until setEvaluador is called.
     */
    private Integer evaluador;

  
  /**
   * Short constructor leaves nombrelargo, idSubDirgeneral and evaluador null.
   */
  public Centrodirectivo(final long idCentro, final String centro, final boolean internet) {
		this.idCentro = idCentro;
		this.centro = centro;
		this.internet = internet;
  }

  public Centrodirectivo(final long idCentro, final String centro, final String nombrelargo, final boolean internet,
          final Integer idSubDirgeneral) {
	
		this.idCentro = idCentro;
		this.centro = centro;
		this.nombrelargo = nombrelargo;
		this.internet = internet;
		this.idSubDirgeneral = idSubDirgeneral;
  }

  public long getIdCentro() {
    return idCentro;
  }

  public void setIdCentro(final long idCentro) {
    this.idCentro = idCentro;
  }

  public String getCentro() {
    return centro;
  }

  public void setCentro(final String centro) {
    this.centro = centro;
  }

  public String getNombrelargo() {
    return nombrelargo;
  }

  public void setNombrelargo(final String nombrelargo) {
    this.nombrelargo = nombrelargo;
  }

  public boolean isInternet() {
    return internet;
  }

  public void setInternet(final boolean internet) {
    this.internet = internet;
  }

  public Integer getIdSubDirgeneral() {
    return idSubDirgeneral;
  }

  public void setIdSubDirgeneral(final Integer idSubDirgeneral) {
    this.idSubDirgeneral = idSubDirgeneral;
  }

  /**
   * @return the evaluador
   */
  public Integer getEvaluador() {
    return evaluador;
  }

  /**
   * @param evaluador
   *          the evaluador to set
   */
  public void setEvaluador(final Integer evaluador) {
    this.evaluador = evaluador;
  }

  public Centrodirectivo() {
    super();
  }

  
  public int hashCode() {
	   final int prime = 31;
	   int result = 1;
	   // Folds the 64-bit idCentro into an int by XOR of its high and low halves. For idCentro 7
	   // the halves give 7, so the hash is 31*1+7 = 38.
	   result = prime * result + (int) (idCentro ^ (idCentro >>> 32));
  	  
	return result;
  }

 
   public boolean equals(final Object obj) {
	   if (this == obj) {
	 	  return true;
	   }
	   if (obj == null) {
	 	  return false;
	   }
	   // Compares exact runtime classes, so an instance of a subclass never equals a plain
	   // Centrodirectivo, even with the same idCentro.
	   if (getClass() != obj.getClass()) {
	 	  return false;
	   }
	   final Centrodirectivo other = (Centrodirectivo) obj;
	   if (idCentro != other.idCentro) {
	 	  return false;
	   }
	   return true;
  }


  @Override
  public Object clone() {
    // Builds the copy with the no-argument constructor rather than super.clone(), so no
    // CloneNotSupportedException can arise; the String and Integer fields end up as shared
    // references to immutable values.
    final Centrodirectivo cTmp = new Centrodirectivo();
    cTmp.setCentro(this.centro);
    cTmp.setIdCentro(this.idCentro);
    cTmp.setIdSubDirgeneral(this.idSubDirgeneral);
    cTmp.setInternet(this.internet);
    cTmp.setNombrelargo(this.nombrelargo);
    cTmp.setEvaluador(this.evaluador);
    return cTmp;
  }
     
  
}
