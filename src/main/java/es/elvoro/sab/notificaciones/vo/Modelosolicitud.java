/*
 * Holds a request model: its Centrodirectivo and Tipomodelo, a Convocatoria, three deadline dates,
 * an internet flag, and sets of Ayuda and Beca. The Tipomodelo decides which side is read:
 * getAyuda answers only when tipomodelo.isAyuda() is true, and getBeca only when it is false. The
 * single-item setters replace the whole set, while the set setters store any set as given.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Modelosolicitud implements Serializable {
	private static final long serialVersionUID = 2101369482318504107L;
	private long idModelosolicitud;
	private Convocatoria convocatoria;
	private Centrodirectivo centrodirectivo;
	private Tipomodelo tipomodelo;
	private Date fechamaxpresentacion;
	private Date fechamaxresolucion;
	private boolean internet;
	private Date fechamaxdocumentacion;
	/**
	 * Both sets start empty; no constructor fills them or sets the convocatoria.
	 */
	private Set<Ayuda> ayudas = new HashSet<>(0);
	private Set<Beca> becas = new HashSet<>(0);
	
	public Modelosolicitud() {
		
	}
	/**
	 * The int id is widened to the long field; the dates and the convocatoria stay null.
	 */
	public Modelosolicitud(int idModelosolicitud, Centrodirectivo centrodirectivo, Tipomodelo tipomodelo, boolean internet) {
		
	 this.idModelosolicitud = idModelosolicitud;
	 this.centrodirectivo = centrodirectivo;
	 this.tipomodelo = tipomodelo;
	 this.internet = internet;
	 
	}
	/**
	 * Sets everything except the convocatoria and the two sets.
	 */
	public Modelosolicitud(int idModelosolicitud, Centrodirectivo centrodirectivo, Tipomodelo tipomodelo, Date fechaMaxPresentacion, Date fechaMaxResolucion, boolean internet, Date fechamaxdocumentacion) {
		
	 this.idModelosolicitud = idModelosolicitud;
	 this.centrodirectivo = centrodirectivo;
	 this.tipomodelo = tipomodelo;
	 this.fechamaxpresentacion = fechaMaxPresentacion;
	 this.fechamaxresolucion = fechaMaxResolucion;
	 this.internet = internet;
	 this.fechamaxdocumentacion= fechamaxdocumentacion;
	 
	}
	 
	public long getIdModelosolicitud() {
		return idModelosolicitud;
	}

	public void setIdModelosolicitud(long idModelosolicitud) {
		this.idModelosolicitud = idModelosolicitud;
	}

	public Centrodirectivo getCentrodirectivo() {
    return centrodirectivo;
  }
  public void setCentrodirectivo(Centrodirectivo centrodirectivo) {
    this.centrodirectivo = centrodirectivo;
  }
  
  public Tipomodelo getTipomodelo() {
    return tipomodelo;
  }
  public void setTipomodelo(Tipomodelo tipomodelo) {
    this.tipomodelo = tipomodelo;
  }
  
  public Date getFechamaxpresentacion() {
    return fechamaxpresentacion;
  }
  public void setFechamaxpresentacion(Date fechamaxpresentacion) {
    this.fechamaxpresentacion = fechamaxpresentacion;
  }
 
  public Date getFechamaxresolucion() {
    return fechamaxresolucion;
  }
  public void setFechamaxresolucion(Date fechamaxresolucion) {
    this.fechamaxresolucion = fechamaxresolucion;
  }
  
  public boolean isInternet() {
    return internet;
  }
  public void setInternet(boolean internet) {
    this.internet = internet;
  }

	public Date getFechamaxdocumentacion() {
		return fechamaxdocumentacion;
	}

	public void setFechamaxdocumentacion(Date fechamaxdocumentacion) {
		this.fechamaxdocumentacion = fechamaxdocumentacion;
	}

	public Convocatoria getConvocatoria() {
		return convocatoria;
	}

	public void setConvocatoria(Convocatoria convocatoria) {
		this.convocatoria = convocatoria;
	}


	/**
	 * Needs tipomodelo set, since it is read first. Returns the first element the set's iterator
	 * yields; with more than one entry in a HashSet, that choice follows hash order, not insertion
	 * order.
	 */
	public Ayuda getAyuda() {
		if ((tipomodelo.isAyuda()) && (ayudas != null) && (!ayudas.isEmpty()))
			return ayudas.iterator().next();
		else
			return null;
	}
	
	/**
	 * Swaps in a new one-element set rather than adding to the current one, so earlier ayudas are
	 * dropped. A null argument gives a set holding null, and getAyuda then returns null.
	 */
	public void setAyuda(Ayuda ayuda) {
		Set<Ayuda> tmpAyudas = new HashSet<Ayuda>();
		tmpAyudas.add(ayuda);
		this.ayudas = tmpAyudas;
	}
	
	/**
	 * Mirror of getAyuda: answers only when the model is not an ayuda, and also needs tipomodelo
	 * set.
	 */
	public Beca getBeca() {
		if ((!tipomodelo.isAyuda()) && (becas != null) && (!becas.isEmpty()))
			return becas.iterator().next();
		else
			return null;
	}
	
	/**
	 * Replaces the becas set with a new set holding just this beca, as setAyuda does.
	 */
	public void setBeca(Beca beca) {
		Set<Beca> tmpBecas = new HashSet<Beca>();
		tmpBecas.add(beca);
		this.becas = tmpBecas;
	}

	public Set<Ayuda> getAyudas() {
		return ayudas;
	}

	public void setAyudas(Set<Ayuda> ayudas) {
		this.ayudas = ayudas;
	}

	public Set<Beca> getBecas() {
		return becas;
	}

	public void setBecas(Set<Beca> becas) {
		this.becas = becas;
	}
		
}
