/*
 * Holds a list record with a long id, its InformesCorreosCartas, an optional PDF as raw bytes, and
 * the set of Paquetecartasenvio packages tied to it. Paquetecartasenvio holds a reference back to
 * this class, and neither side updates the other. Getters and setters hand out and take the same
 * array and set references, so changes made through them reach this object.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ListaCorreosCartas implements Serializable {
	private static final long serialVersionUID = 1L;
	private long idListaCorreosCartas; 
	private InformesCorreosCartas informescorreoscartas; 

  private byte[] pdfListaCorreo;
  /**
   * Starts as an empty set so a new record can be read without a null check; the four-argument
   * constructor and the setter replace it with whatever they are given, null included.
   */
  private Set<Paquetecartasenvio> paquetecartasenvios = new HashSet<Paquetecartasenvio>(0);

  public ListaCorreosCartas () { }
  
  /**
   * Leaves the PDF null and the package set empty.
   */
  public ListaCorreosCartas ( long idListaCorreosCartas, InformesCorreosCartas informe) {
      this.idListaCorreosCartas = idListaCorreosCartas;
      this.informescorreoscartas = informe;
  }
   
   public ListaCorreosCartas(long idListaCorreosCartas,
		InformesCorreosCartas informescorreoscartas,
		byte[] pdfListaCorreo, 
		Set<Paquetecartasenvio> paquetecartasenvios) {
		super();
		this.idListaCorreosCartas = idListaCorreosCartas;
		this.informescorreoscartas = informescorreoscartas;
		this.pdfListaCorreo = pdfListaCorreo;
		this.paquetecartasenvios = paquetecartasenvios;
	}

	  public long getIdListaCorreosCartas() {
    return idListaCorreosCartas;
  }
  public void setIdListaCorreosCartas(long idListaCorreosCartas) {
    this.idListaCorreosCartas = idListaCorreosCartas;
  }

  public InformesCorreosCartas getInformescorreoscartas() {
    return informescorreoscartas;
  }
  public void setInformescorreoscartas(InformesCorreosCartas informescorreoscartas) {
    this.informescorreoscartas = informescorreoscartas;
  }
	

	public byte[] getPdfListaCorreo() {
		return pdfListaCorreo;
	}

	public void setPdfListaCorreo(byte[] pdfListaCorreo) {
		this.pdfListaCorreo = pdfListaCorreo;
	}

	public Set<Paquetecartasenvio> getPaquetecartasenvios() {
		return paquetecartasenvios;
	}

	public void setPaquetecartasenvios(Set<Paquetecartasenvio> paquetecartasenvios) {
		this.paquetecartasenvios = paquetecartasenvios;
	}	 
   
}
