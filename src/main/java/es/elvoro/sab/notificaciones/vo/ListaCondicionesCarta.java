/*
 * Holds one link between a Carta and a CondicionesCartas, keyed by a ListaCondicionesCartaId that
 * carries both numeric ids. The no-argument constructor leaves all three references null. The
 * other constructor stores them as given, with no check that the key's ids match the linked
 * objects.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class ListaCondicionesCarta implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Composite key; key equality is defined in ListaCondicionesCartaId by its two int fields, not
	 * by the Carta and CondicionesCartas references below.
	 */
	private ListaCondicionesCartaId id;
  private Carta carta;
  private CondicionesCartas condicionescartas;
  
  public ListaCondicionesCarta() {
  }

  public ListaCondicionesCarta ( ListaCondicionesCartaId id,
      Carta carta, CondicionesCartas condicionescartas) {
    this.id = id;
    this.carta =carta;
    this.condicionescartas = condicionescartas;
    
  }


  public ListaCondicionesCartaId getId() {
    return id;
  }
  public void setId(ListaCondicionesCartaId id) {
    this.id = id;
  }
  public Carta getCarta() {
    return carta;
  }
  public void setCarta(Carta carta) {
    this.carta = carta;
  }
  
  public CondicionesCartas getCondicionescartas() {
    return condicionescartas;
  }
  public void setCondicionescartas(
      CondicionesCartas condicionescartas) {
    this.condicionescartas = condicionescartas;
  }
}
