/*
 * Holds a predefined template: a long id, a name, the template content as bytes, and the set of
 * TipodocFuncPlantpredef entries that use it. Its clone method copies the id, the name and the
 * byte array reference, but not that set.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PlantillasPredefinidas implements Serializable, Cloneable {

  private static final long serialVersionUID = -7870883269108720522L;
  
	private long idPlantillapredefinida;
  private byte[] plantillapredefinida;
  private String nombreplantillapredefinida;
  
  /**
   * Starts empty; a clone gets its own fresh empty set, not these entries.
   */
  private Set<TipodocFuncPlantpredef> tipodocFuncPlantpredefs = new HashSet<TipodocFuncPlantpredef>(0);
  
  public PlantillasPredefinidas() {
    
  }
  
  public PlantillasPredefinidas(long idPlantillapredefinida,
      String nombreplantillapredefinida) {
    
  	this.idPlantillapredefinida = idPlantillapredefinida;
    this.nombreplantillapredefinida = nombreplantillapredefinida;
  }

  public PlantillasPredefinidas(long idPlantillapredefinida,
      byte[] plantillapredefinida, String nombreplantillapredefinida) {
    
  	this.idPlantillapredefinida = idPlantillapredefinida;
    this.plantillapredefinida = plantillapredefinida;
    this.nombreplantillapredefinida = nombreplantillapredefinida;
  }

  public long getIdPlantillapredefinida() {
    return idPlantillapredefinida;
  }
  
  public void setIdPlantillapredefinida(long idPlantillapredefinida) {
    this.idPlantillapredefinida = idPlantillapredefinida;
  }
  
  public byte[] getPlantillapredefinida() {
    return plantillapredefinida;
  }
  public void setPlantillapredefinida(byte[] plantillapredefinida) {
    this.plantillapredefinida = plantillapredefinida;
  }
  
  public String getNombreplantillapredefinida() {
    return nombreplantillapredefinida;
  }
  public void setNombreplantillapredefinida(
      String nombreplantillapredefinida) {
    this.nombreplantillapredefinida = nombreplantillapredefinida;
  }
  
  /**
   * Builds the copy through the no-argument constructor instead of super.clone, so the Cloneable
   * marker plays no part in how the copy is made. The id and name are copied and the byte array is
   * shared, so a change to its contents shows in both objects. tipodocFuncPlantpredefs is left at
   * the new instance's empty set.
   */
  public Object clone(){
      PlantillasPredefinidas pTmp = new PlantillasPredefinidas();
      pTmp.setIdPlantillapredefinida(this.idPlantillapredefinida);
      pTmp.setNombreplantillapredefinida(this.nombreplantillapredefinida);
      pTmp.setPlantillapredefinida(this.plantillapredefinida);
      return pTmp;
  }

	public Set<TipodocFuncPlantpredef> getTipodocFuncPlantpredefs() {
		return tipodocFuncPlantpredefs;
	}

	public void setTipodocFuncPlantpredefs(Set<TipodocFuncPlantpredef> tipodocFuncPlantpredefs) {
		this.tipodocFuncPlantpredefs = tipodocFuncPlantpredefs;
	}
   
}
