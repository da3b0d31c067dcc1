/*
 * Holds one link between a Funcionescartas and an InformesEtiquetasCartas, keyed by a
 * ListaEtiquetasFuncionId of their two int ids. The constructor and setters store fields as given,
 * with no check that the key agrees with the linked objects.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class ListaEtiquetasFuncion implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Key whose equals and hashCode, in ListaEtiquetasFuncionId, compare the function id and the
	 * label report id.
	 */
	private ListaEtiquetasFuncionId id;
  private Funcionescartas funcionescartas;
  private InformesEtiquetasCartas informesetiquetascartas;
  
  
  public ListaEtiquetasFuncion() {
    
  }
  
  public ListaEtiquetasFuncion ( ListaEtiquetasFuncionId id,
      Funcionescartas funcion, InformesEtiquetasCartas informes) {
    this.id = id;
    this.funcionescartas = funcion;
    this.informesetiquetascartas = informes;
    
  }
  

  public ListaEtiquetasFuncionId getId() {
    return id;
  }
  
  
  
  public void setId(ListaEtiquetasFuncionId id) {
    this.id = id;
  }
  
  public Funcionescartas getFuncionescartas() {
    return funcionescartas;
  }
  public void setFuncionescartas(Funcionescartas funcionescartas) {
    this.funcionescartas = funcionescartas;
  }
  
  public InformesEtiquetasCartas getInformesetiquetascartas() {
    return informesetiquetascartas;
  }
  public void setInformesetiquetascartas(
      InformesEtiquetasCartas informes) {
    this.informesetiquetascartas = informes;
  }
}
