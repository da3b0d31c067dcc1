/*
 * Mutable, serializable description of a Carta: its id, nombre and anyo, the two Estados it refers
 * to, the Modelosolicitud, Plantillacarta, Centrodirectivo and other linked objects, the subject
 * and body texts for email and non-telematic notices, and two collections of EtiquetasCartas and
 * ListaCorreosCartas. Nothing here validates or derives values; each property is a plain field
 * with a getter and setter. The class defines no equals or hashCode, so sets holding Carta
 * instances, such as those in Estados, compare them by identity.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Carta object definition.
 */

public class Carta implements Serializable, Cloneable {

  private static final long serialVersionUID = 4957980885008679765L;

  private Long idcarta;
  private String nombre;
  /**
   * estadoInicial and estadoFinal are independent references; setting them does not add this Carta
   * to the matching sets kept in an Estados.
   */
  private Estados estadoInicial;
  private Estados estadoFinal;
  private Modelosolicitud modeloSolicitud;
  private Plantillacarta plantillacarta;
  private Centrodirectivo centrodirectivo;
  private Tipodocumento tipodocumento;
  private InformesEtiquetasCartas informesetiquetascartas;
  private TipoInformesListadosCorreo tipoinformeslistadoscorreo;
  private Fasesmodelo fasesmodelo;

  /**
   * Boxed Long, so it reads as null when neither the constructor nor the setter has given it a
   * value.
   */
  private Long anyo;
  private String asuntoNotTelematicas;
  private String asuntoEmail;
  private String cuerpoEmail;
  
  /**
   * Both collections start as empty HashSets, so a new Carta returns a set from their getters
   * unless a setter later stores null; the 0 is only the initial capacity.
   */
  private Set<EtiquetasCartas> etiquetascartases = new HashSet<EtiquetasCartas>(0);
  private Set<ListaCorreosCartas> listacorreoscartases = new HashSet<ListaCorreosCartas>(0);
  
  public Carta() {
    // Vacio por defecto
  }
  /**
   * Parameters arrive in a different order from the fields, with nombre last. Centrodirectivo,
   * Tipodocumento, both report links, Fasesmodelo, the email texts and asuntoNotTelematicas are
   * left null, and the two collections keep their empty defaults.
   */
  public Carta(final Long idcarta, final Estados estadoInicial,
          final Estados estadoFinal, final Modelosolicitud modeloSolicitud,
          final Plantillacarta plantillacarta,
          final Long anyo, final String nombre) {    
      this.idcarta = idcarta;
      this.nombre = nombre;
      this.estadoInicial = estadoInicial;
      this.estadoFinal = estadoFinal;
      this.modeloSolicitud = modeloSolicitud;
      this.plantillacarta = plantillacarta;
      this.anyo = anyo;
   }
  
  public Long getIdcarta() {
    return idcarta;
  }

  public void setIdcarta(final Long idcarta) {
    this.idcarta = idcarta;
  }

  /**
   * @return the plantillacarta
   */
  public Plantillacarta getPlantillacarta() {
    return plantillacarta;
  }

  /**
   * @param plantillacarta
   *          the plantillacarta to set
   */
  public void setPlantillacarta(final Plantillacarta plantillacarta) {
    this.plantillacarta = plantillacarta;
  }

  public Long getAnyo() {
    return anyo;
  }

  public void setAnyo(final Long anyo) {
    this.anyo = anyo;
  }

  /**
   * @return the nombre
   */
  public String getNombre() {
    return nombre;
  }

  /**
   * @param nombre
   *          the nombre to set
   */
  public void setNombre(final String nombre) {
    this.nombre = nombre;
  }

  /**
   * @return the estadoFinal
   */
  public Estados getEstadoFinal() {
    return estadoFinal;
  }

  /**
   * @param estadoFinal
   *          the estadoFinal to set
   */
  public void setEstadoFinal(final Estados estadoFinal) {
    this.estadoFinal = estadoFinal;
  }

  /**
   * @return the estadoInicial
   */
  public Estados getEstadoInicial() {
    return estadoInicial;
  }

  /**
   * @param estadoInicial
   *          the estadoInicial to set
   */
  public void setEstadoInicial(final Estados estadoInicial) {
    this.estadoInicial = estadoInicial;
  }

  /**
   * @return the modeloSolicitud
   */
  public Modelosolicitud getModeloSolicitud() {
    return modeloSolicitud;
  }

  /**
   * @param modeloSolicitud
   *          the modeloSolicitud to set
   */
  public void setModeloSolicitud(final Modelosolicitud modeloSolicitud) {
    this.modeloSolicitud = modeloSolicitud;
  }
  
  /**
   * @return the centrodirectivo
   */
  public Centrodirectivo getCentrodirectivo() {
    return centrodirectivo;
  }

  /**
   * @param centrodirectivo
   *          the centrodirectivo to set
   */
  public void setCentrodirectivo(final Centrodirectivo centrodirectivo) {
    this.centrodirectivo = centrodirectivo;
  }


  public String getAsuntoNotTelematicas() {
    return asuntoNotTelematicas;
  }


  public void setAsuntoNotTelematicas(final String asuntoNotTelematicas) {
    this.asuntoNotTelematicas = asuntoNotTelematicas;
  }

  


  public String getAsuntoEmail() {
    return asuntoEmail;
  }


  public void setAsuntoEmail(final String asuntoEmail) {
    this.asuntoEmail = asuntoEmail;
  }


  public String getCuerpoEmail() {
    return cuerpoEmail;
  }


  public void setCuerpoEmail(final String cuerpoEmail) {
    this.cuerpoEmail = cuerpoEmail;
  }


/**
 * @return the informesetiquetascartas
 */
public InformesEtiquetasCartas getInformesetiquetascartas() {
	return informesetiquetascartas;
}


/**
 * @param informesetiquetascartas the informesetiquetascartas to set
 */
public void setInformesetiquetascartas(final InformesEtiquetasCartas informesetiquetascartas) {
	this.informesetiquetascartas = informesetiquetascartas;
}


/**
 * Returns the live set, so adding or removing elements through it changes this Carta directly.
 */
public Set<EtiquetasCartas> getEtiquetascartases() {
	return etiquetascartases;
}


/**
 * Stores the caller's set reference without copying it, so later changes to that set appear here
 * and passing null replaces the empty default.
 */
public void setEtiquetascartases(final Set<EtiquetasCartas> etiquetascartases) {
	this.etiquetascartases = etiquetascartases;
}


/**
 * Returns the live set, with the same shared-reference behaviour as the etiquetas collection.
 */
public Set<ListaCorreosCartas> getListacorreoscartases() {
	return listacorreoscartases;
}


public void setListacorreoscartases(final Set<ListaCorreosCartas> listacorreoscartases) {
	this.listacorreoscartases = listacorreoscartases;
}

public TipoInformesListadosCorreo getTipoinformeslistadoscorreo() {
	return tipoinformeslistadoscorreo;
}
public void setTipoinformeslistadoscorreo(final TipoInformesListadosCorreo tipoinformeslistadoscorreo) {
	this.tipoinformeslistadoscorreo = tipoinformeslistadoscorreo;
}

/**
 * @return the tipodocumento
 */
public Tipodocumento getTipodocumento() {
  return tipodocumento;
}

/**
 * @param tipodocumento
 *          the tipodocumento to set
 */
public void setTipodocumento(final Tipodocumento tipodocumento) {
  this.tipodocumento = tipodocumento;
}
/**
 * Fasesmodelo can only be set through this setter; neither constructor touches it.
 */
public void setFasesmodelo(Fasesmodelo fasesmodelo) {
	this.fasesmodelo = fasesmodelo;
}
public Fasesmodelo getFasesmodelo() {
	return fasesmodelo;
}

}
