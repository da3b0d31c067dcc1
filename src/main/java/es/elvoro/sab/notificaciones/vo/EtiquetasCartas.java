/*
 * Serializable EtiquetasCartas record holding an id, PDF bytes and the Paquetecartasenvio objects
 * it relates to; Carta keeps a set of these.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class EtiquetasCartas implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private long idEtiquetasCartas;
	/**
	 * The byte array is stored and returned by reference in the constructor, getter and setter, so
	 * writing into it changes the content held here.
	 */
	private byte[] pdfEtiquetas;
	private Set<Paquetecartasenvio> paquetecartasenvios = new HashSet<>(0);
	
	public EtiquetasCartas() {
		
	}
	
    /**
     * Leaves pdfEtiquetas null and the Paquetecartasenvio set at its empty default.
     */
    public EtiquetasCartas(final long idEtiquetasCartas) {
        super();
        this.idEtiquetasCartas = idEtiquetasCartas;
    }

    public EtiquetasCartas(final long idEtiquetasCartas, final byte[] pdfEtiquetas,
            final Set<Paquetecartasenvio> paquetecartasenvios) {
        super();
        this.idEtiquetasCartas = idEtiquetasCartas;
        this.pdfEtiquetas = pdfEtiquetas;
        this.paquetecartasenvios = paquetecartasenvios;
    }
	
	public long getIdEtiquetasCartas() {
		return idEtiquetasCartas;
	}
	public void setIdEtiquetasCartas(final long idEtiquetasCartas) {
		this.idEtiquetasCartas = idEtiquetasCartas;
	}
	public byte[] getPdfEtiquetas() {
		return pdfEtiquetas;
	}
	public void setPdfEtiquetas(final byte[] pdfEtiquetas) {
		this.pdfEtiquetas = pdfEtiquetas;
	}
	public Set<Paquetecartasenvio> getPaquetecartasenvios() {
		return paquetecartasenvios;
	}
	public void setPaquetecartasenvios(final Set<Paquetecartasenvio> paquetecartasenvios) {
		this.paquetecartasenvios = paquetecartasenvios;
	}
	

}
