package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Fases object.
 */
public class Fases implements Serializable {

  /**
   * The serialVersionUID is fixed at 1. Changing it makes instances serialized earlier fail to
   * deserialize.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Fases overrides neither equals nor hashCode. Two instances with the same idfase are therefore
   * distinct in Sets and maps.
   */
  private long idfase;
  private String nombre;
  private String descripcion;
  /**
   * As a byte, this field holds values from -128 to 127 and reads 0 when unset.
   */
  private byte faseanexoaccesible;
  private String consultasabisolicitudes;
  private String consultasabiasientotemp;
  /**
   * Through the no-argument constructor, orden and idfase read 0, and the strings stay null.
   */
  private int orden;

  /**
   * These are raw Sets, so their element types are unchecked. They start empty rather than null,
   * so a new Fases can be iterated without a check.
   */
  private Set fasesmodelos = new HashSet(0);
  private Set cartas = new HashSet(0);

  public Fases() {
    // Vacio por defecto
  }

  /**
   * This constructor leaves both consulta strings null and both sets empty.
   */
  public Fases(final long idfase, final String nombre,
          final String descripcion, final byte faseanexoaccesible,
          final int orden) {
    this.idfase = idfase;
    this.nombre = nombre;
    this.descripcion = descripcion;
    this.faseanexoaccesible = faseanexoaccesible;
    this.orden = orden;
  }

  /**
   * This constructor stores the given sets themselves, not copies, so later changes by the caller
   * show through. Passing null replaces the empty defaults with null.
   */
  public Fases(final long idfase, final String nombre,
          final String descripcion, final byte faseanexoaccesible,
          final String consultasabisolicitudes,
          final String consultasabiasientotemp, final int orden,
          final Set fasesmodelos, final Set cartas) {
    this.idfase = idfase;
    this.nombre = nombre;
    this.descripcion = descripcion;
    this.faseanexoaccesible = faseanexoaccesible;
    this.consultasabisolicitudes = consultasabisolicitudes;
    this.consultasabiasientotemp = consultasabiasientotemp;
    this.orden = orden;
    this.fasesmodelos = fasesmodelos;
    this.cartas = cartas;
  }

  /**
   * @return the idfase
   */
  public long getIdfase() {
    return idfase;
  }

  /**
   * @param idfase
   *          the idfase to set
   */
  public void setIdfase(final long idfase) {
    this.idfase = idfase;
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
   * @return the descripcion
   */
  public String getDescripcion() {
    return descripcion;
  }

  /**
   * @param descripcion
   *          the descripcion to set
   */
  public void setDescripcion(final String descripcion) {
    this.descripcion = descripcion;
  }

  /**
   * @return the faseanexoaccesible
   */
  public byte getFaseanexoaccesible() {
    return faseanexoaccesible;
  }

  /**
   * @param faseanexoaccesible
   *          the faseanexoaccesible to set
   */
  public void setFaseanexoaccesible(final byte faseanexoaccesible) {
    this.faseanexoaccesible = faseanexoaccesible;
  }

  /**
   * @return the consultasabisolicitudes
   */
  public String getConsultasabisolicitudes() {
    return consultasabisolicitudes;
  }

  /**
   * @param consultasabisolicitudes
   *          the consultasabisolicitudes to set
   */
  public void setConsultasabisolicitudes(final String consultasabisolicitudes) {
    this.consultasabisolicitudes = consultasabisolicitudes;
  }

  /**
   * @return the consultasabiasientotemp
   */
  public String getConsultasabiasientotemp() {
    return consultasabiasientotemp;
  }

  /**
   * @param consultasabiasientotemp
   *          the consultasabiasientotemp to set
   */
  public void setConsultasabiasientotemp(final String consultasabiasientotemp) {
    this.consultasabiasientotemp = consultasabiasientotemp;
  }

  /**
   * @return the orden
   */
  public int getOrden() {
    return orden;
  }

  /**
   * @param orden
   *          the orden to set
   */
  public void setOrden(final int orden) {
    this.orden = orden;
  }

  /**
   * @return the fasesmodelos
   */
  public Set getFasesmodelos() {
    return fasesmodelos;
  }

  /**
   * @param fasesmodelos
   *          the fasesmodelos to set
   */
  public void setFasesmodelos(final Set fasesmodelos) {
    this.fasesmodelos = fasesmodelos;
  }

  /**
   * @return the cartas
   */
  public Set getCartas() {
    return cartas;
  }

  /**
   * @param cartas
   *          the cartas to set
   */
  public void setCartas(final Set cartas) {
    // This stores the given set itself. Passing null makes getCartas return null.
    this.cartas = cartas;
  }

}
