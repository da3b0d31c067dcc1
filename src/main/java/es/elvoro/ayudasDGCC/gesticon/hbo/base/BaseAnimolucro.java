/*
 * Pairs a numeric id with a description string, filled either by the two-argument constructor or
 * by the setters after the no-argument one. No equals or hashCode is declared, so two instances
 * with the same id are still different objects to sets and maps.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
* Objeto base persistente del dominio AnimoLucro
*/
public class BaseAnimolucro implements Serializable  {

	private static final long serialVersionUID = -517917129126895832L;
	
	private long idanimolucro;
   private java.lang.String descanimolucro;
   
   public BaseAnimolucro() {}
   public BaseAnimolucro(long idanimolucro, java.lang.String descanimolucro) {
      this.idanimolucro = idanimolucro;
      this.descanimolucro = descanimolucro;
   }
   public long getIdanimolucro() {
      return idanimolucro;
   }
   public void setIdanimolucro(long idanimolucro) {
      this.idanimolucro = idanimolucro;
   }
   public java.lang.String getDescanimolucro() {
      return descanimolucro;
   }
   public void setDescanimolucro(java.lang.String descanimolucro) {
      this.descanimolucro = descanimolucro;
   }

}
