/*
 * Holds the fields an AYUDA model adds on top of MODELOSOLICITUD: two dates and text, numeric
 * codes, an amount, its TIPOAYUDA and two untyped sets of related objects. Both argument
 * constructors pass the id, or the id with CONVOCATORIA, TIPOMODELO and CENTRODIRECTIVO, straight
 * to the superclass, so every field declared here starts at null or zero. Getters and setters read
 * and write the fields directly. The two addTo methods create their set on first use, so callers
 * can add elements without first calling the matching setter.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Objeto base persistente del dominio AYUDA
 */
public abstract class BaseAYUDA extends es.elvoro.ayudasDGCC.gesticon.hbo.MODELOSOLICITUD implements Serializable  {

   private java.util.Date fechainicialjustificacion;
   private java.lang.String quienpuede;
   /**
    * This field and tipoactividad are primitive longs, so a value that was never set reads as 0
    * rather than null.
    */
   private long conceptosypartidas;
   private long tipoactividad;
   private es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAYUDA tipoAyuda;
   /**
    * Raw sets with no element type: any Object can be added, so code reading them back has to cast
    * each element.
    */
   private java.util.Set subtiposayuda;
   private java.util.Set solicitudes;
   private long importe;
   
   public BaseAYUDA() {}
   
   public BaseAYUDA(long idModelosolicitud) {
      super(idModelosolicitud);
   }
   public BaseAYUDA(long idModelosolicitud, es.elvoro.ayudasDGCC.gesticon.hbo.CONVOCATORIA convocatoria,es.elvoro.ayudasDGCC.gesticon.hbo.TIPOMODELO tipoModelo,es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO centroDirectivo) {
      super(idModelosolicitud, convocatoria, tipoModelo, centroDirectivo);
   }
   public java.util.Date getFechainicialjustificacion() {
      return fechainicialjustificacion;
   }
   public void setFechainicialjustificacion(java.util.Date fechainicialjustificacion) {
      this.fechainicialjustificacion = fechainicialjustificacion;
   }
   public java.lang.String getQuienpuede() {
      return quienpuede;
   }
   public void setQuienpuede(java.lang.String quienpuede) {
      this.quienpuede = quienpuede;
   }
   public long getConceptosypartidas() {
      return conceptosypartidas;
   }
   public void setConceptosypartidas(long conceptosypartidas) {
      this.conceptosypartidas = conceptosypartidas;
   }
   public long getTipoactividad() {
      return tipoactividad;
   }
   public void setTipoactividad(long tipoactividad) {
      this.tipoactividad = tipoactividad;
   }
   public es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAYUDA getTipoAyuda() {
      return tipoAyuda;
   }
   public void setTipoAyuda(es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAYUDA idTipoAyuda) {
      this.tipoAyuda = idTipoAyuda;
   }
   public java.util.Set getSubtiposayuda() {
      return subtiposayuda;
   }
   public void setSubtiposayuda(java.util.Set subtiposayuda) {
      this.subtiposayuda = subtiposayuda;
   }
   public void addToSubtiposayuda(Object obj) {
      // A null set is replaced by an empty HashSet first, so the first add cannot fail on null. An
      // element already present, by its own equals, is not added twice.
      if (null == subtiposayuda) subtiposayuda = new java.util.HashSet();
      subtiposayuda.add(obj);
   }
   public java.util.Set getSolicitudes() {
      return solicitudes;
   }
   public void setSolicitudes(java.util.Set solicitudes) {
      this.solicitudes = solicitudes;
   }
   public void addToSolicitudes(Object obj) {
      // Same lazy creation as for subtiposayuda: adding to an object built by any constructor
      // works without a prior setSolicitudes call.
      if (null == solicitudes) solicitudes = new java.util.HashSet();
      solicitudes.add(obj);
   }
   
   /**
	 * @return the importe
	 */
	public long getImporte() {
		return importe;
	}
	/**
	 * @param importe the importe to set
	 */
	public void setImporte(long importe) {
		this.importe = importe;
	}
   
   

}
