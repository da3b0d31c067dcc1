/*
 * Composite key of a boxed Long carta id and an Integer report id, compared by value in equals and
 * hashed from both.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Objects;

public class ListaCorreosCartasId implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long idcarta;
	private Integer idInformeCorreos;
	  
	public Long getIdcarta() {
		return idcarta;
	}
	public void setIdcarta(Long idcarta) {
		this.idcarta = idcarta;
	}
	public Integer getIdInformeCorreos() {
		return idInformeCorreos;
	}
	public void setIdInformeCorreos(Integer idInformeCorreos) {
		this.idInformeCorreos = idInformeCorreos;
	}
   
  /**
   * Uses Objects.equals, so two null ids count as equal and a null never matches a non-null id.
   */
  public boolean equals(Object other) {
    if ( (this == other ) ) return true;
    if ( (other == null ) ) return false;
    if ( !(other instanceof ListaCorreosCartasId) ) return false;
    ListaCorreosCartasId castOther = ( ListaCorreosCartasId ) other; 
    
    return ( Objects.equals(this.getIdcarta(), castOther.getIdcarta()) )
      && ( Objects.equals(this.getIdInformeCorreos(), castOther.getIdInformeCorreos()) );
  }

  /**
   * Unboxes both ids, so both must be set before hashing; intValue keeps only the low 32 bits of
   * the long id. Ids 4 and 7 give (629+4)*37+7 = 23428.
   */
  public int hashCode() {
    int result = 17;
    
    result = 37 * result + this.getIdcarta().intValue();
    result = 37 * result + this.getIdInformeCorreos().intValue();
    return result;
  }
}
