/*
 * Extends MODELOSOLICITUD with the fields of a BECA model: requirement text, number of places, an
 * amount, a latest evaluation date, its TIPOBECA and a set of subtypes. The constructors only
 * forward to the superclass, leaving these fields null or zero. The subtype set can be replaced
 * through its setter or grown one element at a time through addToSubtiposbeca, which creates it
 * when missing.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Objeto base persistente del dominio BECA
 */
public abstract class BaseBECA extends es.elvoro.ayudasDGCC.gesticon.hbo.MODELOSOLICITUD implements Serializable  {

   private java.lang.String requisitos;
   /**
    * plazas and importe are primitive longs, so a value that was never set reads as 0.
    */
   private long plazas;
   private long importe;
   private java.util.Date fechamaxevaluacion;
   private es.elvoro.ayudasDGCC.gesticon.hbo.TIPOBECA tipoBeca;
   /**
    * Raw set: elements are stored as Object, and readers must cast them.
    */
   private java.util.Set subtiposbeca;
   
   public BaseBECA() {}

   public BaseBECA(long idModelosolicitud) {
      super(idModelosolicitud);
   }
   public BaseBECA(long idModelosolicitud, es.elvoro.ayudasDGCC.gesticon.hbo.CONVOCATORIA convocatoria,es.elvoro.ayudasDGCC.gesticon.hbo.TIPOMODELO tipoModelo,es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO centroDirectivo) {
      super(idModelosolicitud, convocatoria, tipoModelo, centroDirectivo);
   }
   public java.lang.String getRequisitos() {
      return requisitos;
   }
   public void setRequisitos(java.lang.String requisitos) {
      this.requisitos = requisitos;
   }
   public long getPlazas() {
      return plazas;
   }
   public void setPlazas(long plazas) {
      this.plazas = plazas;
   }
   public es.elvoro.ayudasDGCC.gesticon.hbo.TIPOBECA getTipoBeca() {
      return tipoBeca;
   }
   public void setTipoBeca(es.elvoro.ayudasDGCC.gesticon.hbo.TIPOBECA idTipoBeca) {
      this.tipoBeca = idTipoBeca;
   }
   public java.util.Set getSubtiposbeca() {
      return subtiposbeca;
   }
   public void setSubtiposbeca(java.util.Set subtiposbeca) {
      this.subtiposbeca = subtiposbeca;
   }
   public void addToSubtiposbeca(Object obj) {
      // An empty HashSet is created when none exists yet, so adding before any setter call works.
      // Adding an element already present leaves the set unchanged.
      if (null == subtiposbeca) subtiposbeca = new java.util.HashSet();
      subtiposbeca.add(obj);
   }
   public java.util.Date getFechamaxevaluacion() {
      return fechamaxevaluacion;
   }

   public void setFechamaxevaluacion(java.util.Date fechamaxevaluacion) {
      this.fechamaxevaluacion = fechamaxevaluacion;
   }
   
   public long getImporte() {
      return importe;
   }

   public void setImporte(long importe) {
      this.importe = importe;
   }
   

}
