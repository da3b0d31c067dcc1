/*
 * Holds a letter template: an id, its Centrodirectivo, name and description, the template body as
 * raw bytes, a Funcionescartas, a Tipodocumento, and the sets of Carta and FirmaDigitalizada
 * linked to it. Neither constructor sets the function or the document type, and both leave the two
 * sets empty. The setters store the references they receive, so arrays and sets are shared with
 * the caller.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Plantillacarta implements Serializable {

	private static final long serialVersionUID = -7963685306668584129L; 

	private long idplantilla;
  private Centrodirectivo centrodirectivo;
  private String nombre;
  private String descripcion;
  /**
   * Raw template bytes, returned and stored by reference with no copy.
   */
  private byte[] formato;
  private Funcionescartas funcionescartas;
  private Tipodocumento tipodocumento;
  /**
   * Both sets start empty, never null, until a setter puts another set, null included, in their
   * place.
   */
  private Set<Carta> cartas = new HashSet<Carta>(0);
  private Set<FirmaDigitalizada> firmaDigitalizada = new HashSet<FirmaDigitalizada>(0);
  
  public Plantillacarta() {
    
  }
  
  /**
   * Short form: description, format, function and document type stay null.
   */
  public Plantillacarta(long idplantilla, Centrodirectivo centrodirectivo, String nombre) {

  	this.idplantilla = idplantilla;
    this.centrodirectivo = centrodirectivo;
    this.nombre = nombre;
  }

  /**
   * Takes an int id, which is widened to the long field.
   */
  public Plantillacarta(int idplantilla, Centrodirectivo centrodirectivo, String nombre,
      String descripcion, byte[] formato) {

  	this.idplantilla = idplantilla;
    this.centrodirectivo = centrodirectivo;
    this.nombre = nombre;
    this.descripcion = descripcion;
    this.formato = formato;
  }
  
  public long getIdplantilla() {
    return idplantilla;
  }
  
  public void setIdplantilla(long idplantilla) {
    this.idplantilla = idplantilla;
  }
  
  public Centrodirectivo getCentrodirectivo() {
    return centrodirectivo;
  }
  public void setCentrodirectivo(Centrodirectivo centrodirectivo) {
    this.centrodirectivo = centrodirectivo;
  }
 
  public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public byte[] getFormato() {
    return formato;
  }
  public void setFormato(byte[] formato) {
    this.formato = formato;
  }

	public Funcionescartas getFuncionescartas() {
		return funcionescartas;
	}
	
	public void setFuncionescartas(Funcionescartas funcionescartas) {
		this.funcionescartas = funcionescartas;
	}

	public Set<Carta> getCartas() {
		return cartas;
	}

	public void setCartas(Set<Carta> cartas) {
		this.cartas = cartas;
	}

	public Set<FirmaDigitalizada> getFirmaDigitalizada() {
		return firmaDigitalizada;
	}

	public void setFirmaDigitalizada(Set<FirmaDigitalizada> firmadigitals) {
		this.firmaDigitalizada = firmadigitals;
	}

	public Tipodocumento getTipodocumento() {
		return tipodocumento;
	}

	public void setTipodocumento(Tipodocumento tipodocumento) {
		this.tipodocumento = tipodocumento;
	}

}
