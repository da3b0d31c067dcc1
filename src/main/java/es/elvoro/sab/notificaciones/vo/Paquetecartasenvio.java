/*
 * Holds one shipped package: its long id, its EtiquetasCartas, the ListaCorreosCartas it belongs
 * to and the send date. ListaCorreosCartas keeps a set of these packages, so this class holds the
 * other side of that link. The no-argument constructor leaves every reference null.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Date;

public class Paquetecartasenvio implements Serializable {
	private static final long serialVersionUID = 1L;
	private long idPaquete;
	private EtiquetasCartas etiquetascartas;
	/**
	 * Back reference to the owning list; setting it does not add this package to that list's set.
	 */
	private ListaCorreosCartas listacorreoscartas;
	private Date fechaEnvio;
	
	public Paquetecartasenvio() {	}
	
	public Paquetecartasenvio(long idPaquete, 
							  EtiquetasCartas etiquetascartas, 
							  ListaCorreosCartas listacorreoscartas, 
							  Date fechaEnvio) {
		this.idPaquete = idPaquete;
		this.etiquetascartas = etiquetascartas;
		this.listacorreoscartas = listacorreoscartas;
		this.fechaEnvio = fechaEnvio;
	}
	
	public long getIdPaquete() {
		return idPaquete;
	}
	public void setIdPaquete(long idPaquete) {
		this.idPaquete = idPaquete;
	}
	public EtiquetasCartas getEtiquetascartas() {
		return etiquetascartas;
	}
	public void setEtiquetascartas(EtiquetasCartas etiquetascartas) {
		this.etiquetascartas = etiquetascartas;
	}
	public ListaCorreosCartas getListacorreoscartas() {
		return listacorreoscartas;
	}
	public void setListacorreoscartas(ListaCorreosCartas listacorreoscartas) {
		this.listacorreoscartas = listacorreoscartas;
	}
	public Date getFechaEnvio() {
		return fechaEnvio;
	}
	public void setFechaEnvio(Date fechaEnvio) {
		this.fechaEnvio = fechaEnvio;
	}
	
}
