/*
 * Composite key of two ints, a carta id and a condicion id, whose equals and hashCode work on both
 * values so that keys built separately match.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class ListaCondicionesCartaId implements Serializable {
  
	public ListaCondicionesCartaId() {
		
	}
	  
  public ListaCondicionesCartaId(int idcarta,
			int idcondicion) {
		super();
		this.idcarta = idcarta;
		this.idcondicion = idcondicion;
	}
	private int idcarta;
  private int idcondicion;
  
  public int  getIdcarta() {
    return this.idcarta;
  }  
  public void setIdcarta(int idcarta) {
    this.idcarta = idcarta;
  }
  public int getIdcondicion() {
    return this.idcondicion;
  }
  public void setIdcondicion(int idcondicion) {
    this.idcondicion = idcondicion;
  }
  
 
   /**
    * Two keys are equal when both ids match; instanceof also admits subclasses, and null returns
    * false before the cast.
    */
   public boolean equals(Object other) {
     if ( (this == other ) ) return true;
     if ( (other == null ) ) return false;
     if ( !(other instanceof ListaCondicionesCartaId) ) return false;
     ListaCondicionesCartaId castOther = ( ListaCondicionesCartaId ) other; 
     
     return (  this.getIdcarta() == castOther.getIdcarta() )
      && (this.getIdcondicion() == castOther.getIdcondicion());
  }
   
   /**
    * Combines the ids in order with the 17/37 scheme, so swapping them changes the hash: ids 2 and
    * 5 give (17*37+2)*37+5 = 23352.
    */
   public int hashCode() {
     int result = 17;
     
     result = 37 * result + this.getIdcarta();
     result = 37 * result + this.getIdcondicion();
     return result;
   }

  
}
