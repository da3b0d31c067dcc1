/*
 * Holds a named text value with an int id, and compares instances on all three fields rather than
 * on the id alone.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class Literales implements Serializable {

  private int idLiteral;
  
  private String nombre;
  
  private String valor;
  
  /**
   * Constructor
   */
  public Literales() {
    
  }

  /**
   * Constructor
   * 
   * @param idLiteral
   * @param nombre
   * @param valor
   */
  public Literales(int idLiteral, String nombre, String valor) {
    this.idLiteral = idLiteral;
    this.nombre = nombre;
    this.valor = valor;
  }

  public int getIdLiteral() {
    return idLiteral;
  }

  public void setIdLiteral(int idLiteral) {
    this.idLiteral = idLiteral;
  }

  public String getNombre() {
    return nombre;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public String getValor() {
    return valor;
  }

  public void setValor(String valor) {
    this.valor = valor;
  }

 
  /**
   * Each string matches when both references are the same, two nulls included, or when both are
   * non-null and equal by value; so a null never matches a non-null string.
   */
  public boolean equals(Object other) {
    if ( (this == other ) ) return true;
      if ( (other == null ) ) return false;
      if ( !(other instanceof Literales) ) return false;
      Literales castOther = ( Literales ) other; 
         
      return (this.getIdLiteral()==castOther.getIdLiteral())
      && ( (this.getNombre()==castOther.getNombre()) || ( this.getNombre()!=null && castOther.getNombre()!=null && this.getNombre().equals(castOther.getNombre()) ) )
      && ( (this.getValor()==castOther.getValor()) || ( this.getValor()!=null && castOther.getValor()!=null && this.getValor().equals(castOther.getValor()) ) );
  }
   
   /**
    * Stays consistent with equals by hashing the same three fields, using 0 for a null string: id
    * 1 with null name and value gives (630*37)*37 = 862470.
    */
   public int hashCode() {
     int result = 17;
     
     result = 37 * result + this.getIdLiteral();
     result = 37 * result + (getNombre() == null ? 0 : this.getNombre().hashCode() );
     result = 37 * result + (getValor() == null ? 0 : this.getValor().hashCode() );
     return result;
   }
}
