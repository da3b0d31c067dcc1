/*
 * Models a CONVOCATORIA: a long id, a BOE number and dates, a year, a stored PDF as a byte array
 * with its file name, a display name, its REGULACION and a set of MODELOSOLICITUD objects.
 * Equality and hashing rest on idConvocatoria alone. The two lookup methods walk the model set and
 * match each entry's TIPOMODELO with equals. containsTipoModelo answers yes or no, while
 * getModeloSolicitud returns the first match or null. Both need the set to be non-null, so it must
 * be set, or filled through addToModelosSolicitud, before either is called.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.MODELOSOLICITUD;
import es.elvoro.ayudasDGCC.gesticon.hbo.REGULACION;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOMODELO;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

/**
 * Objeto base persistente del dominio BASE_CONVOCATORIA
 */
public abstract class BaseCONVOCATORIA implements Serializable  {

   /**
    * Cached-hash sentinel. setIdConvocatoria resets it, and hashCode falls back to the id while
    * the sentinel holds.
    */
   private int hashCode = Integer.MIN_VALUE;
   
   private long idConvocatoria;
   
   /**
    * A Long object, so it can be null when no BOE number is stored, unlike anyo, which reads 0
    * when unset.
    */
   private java.lang.Long numeroboe;
   private java.util.Date fechaconvocatoria;
   private long anyo;
   private java.util.Date fechaboeconvocatoria;
   /**
    * The getter and setter hand over this same array reference, so a caller changing its bytes
    * changes what this object holds.
    */
   private byte[] boepdf;
   private java.lang.String nombreyextensionboepdf;
   private java.lang.String nombreconvocatoria;
   private REGULACION regulacion;
   private java.util.Set modelosSolicitud;
   
   public BaseCONVOCATORIA() {}
   public BaseCONVOCATORIA(long idConvocatoria) {
      this.setIdConvocatoria(idConvocatoria);
   }
   public BaseCONVOCATORIA(long idConvocatoria,REGULACION regulacion,long anyo) {
      this.setIdConvocatoria(idConvocatoria);
      this.setRegulacion(regulacion);
      this.setAnyo(anyo);
   }
   public long getIdConvocatoria() {
      return idConvocatoria;
   }
   public void setIdConvocatoria(long idConvocatoria) {
      this.idConvocatoria = idConvocatoria;
      this.hashCode = Integer.MIN_VALUE;
   }
   public java.lang.Long getNumeroboe() {
      return numeroboe;
   }
   public void setNumeroboe(java.lang.Long campo) {
      this.numeroboe = campo;
   }
   public java.util.Date getFechaconvocatoria() {
      return fechaconvocatoria;
   }
   public void setFechaconvocatoria(java.util.Date campo) {
      this.fechaconvocatoria = campo;
   }
   public long getAnyo() {
      return anyo;
   }
   public void setAnyo(long campo) {
      this.anyo = campo;
   }
   public java.util.Date getFechaboeconvocatoria() {
      return fechaboeconvocatoria;
   }
   public void setFechaboeconvocatoria(java.util.Date campo) {
      this.fechaboeconvocatoria = campo;
   }
   public REGULACION getRegulacion() {		
      return this.regulacion;
   }
   public void setRegulacion(REGULACION regulacion) {
      this.regulacion = regulacion;	
   }
   public java.util.Set getModelosSolicitud() {
      return modelosSolicitud;
   }
   public void setModelosSolicitud(java.util.Set modelosSolicitud) {		
      this.modelosSolicitud = modelosSolicitud;	
   }
   public void addToModelosSolicitud(Object obj) {
      // A missing set is replaced by an empty HashSet first, so models can be added to a
      // convocatoria built by any constructor.
      if (null == modelosSolicitud) modelosSolicitud = new java.util.HashSet();
      modelosSolicitud.add(obj);
   }
   /**
    * @see java.lang.Object#equals(Object)
    */
   @Override
   public boolean equals(Object obj) {
      if ( null == obj ) return false;
      if ( !(obj instanceof BaseCONVOCATORIA) ) return false;
      else {
      	BaseCONVOCATORIA mObj = (BaseCONVOCATORIA) obj;         
         return (getIdConvocatoria() == mObj.getIdConvocatoria());
      }
   }
   public boolean containsTipoModelo(Object obj) {
	   if (obj == null) return false;
	   // Null, or any object that is not a BaseTIPOMODELO, returns false without touching the set.
	   if (! (obj instanceof BaseTIPOMODELO)) return false;
	   
	   BaseTIPOMODELO mObj = (BaseTIPOMODELO) obj;
	   BaseMODELOSOLICITUD ms;
	   Set modSol = getModelosSolicitud();
	   Iterator it = modSol.iterator();
	   while(it.hasNext()) {
		   ms = (BaseMODELOSOLICITUD) it.next();
		   // Stops at the first model whose tipoModelo equals the argument. With no match the loop
		   // ends and false is returned.
		   if (mObj.equals(ms.getTipoModelo()))
		    return true;		   		   
	   }
	   return false;
   }
   public MODELOSOLICITUD getModeloSolicitud(TIPOMODELO tipoModelo) {
	   MODELOSOLICITUD modS = null;
	   BaseMODELOSOLICITUD ms;
	   Set modSol = getModelosSolicitud();
	   Iterator it = modSol.iterator();
	   while(it.hasNext()) {
		   ms = (BaseMODELOSOLICITUD) it.next();
		   // tipoModelo must be non-null, because its equals is called on every entry. The first
		   // matching model is returned, and null comes back when none matches.
		   if (tipoModelo.equals(ms.getTipoModelo())) {
		    modS = (MODELOSOLICITUD) ms;
		    return modS;
		   }
	   }
	   return modS;
   }
   /**
    * @see java.lang.Object#hashCode()
    */
   @Override
   public int hashCode() {
      if ( Integer.MIN_VALUE == this.hashCode ) {
      	// Uses the same narrowing as the other classes: idConvocatoria 10 hashes to 10, and equal
      	// ids give equal hashes, matching equals.
      	return (int)this.getIdConvocatoria();
      }
      return this.hashCode;
      
   }

	/**
	 * @return the boepdf
	 */
	public byte[] getBoepdf() {
		return boepdf;
	}

	/**
	 * @param boepdf the boepdf to set
	 */
	public void setBoepdf(byte[] boepdf) {
		this.boepdf = boepdf;
	}

	/**
	 * @return the nombreyextensionboepdf
	 */
	public java.lang.String getNombreyextensionboepdf() {
		return nombreyextensionboepdf;
	}

	/**
	 * @param nombreyextensionboepdf the nombreyextensionboepdf to set
	 */
	public void setNombreyextensionboepdf(java.lang.String nombreyextensionboepdf) {
		this.nombreyextensionboepdf = nombreyextensionboepdf;
	}

	/**
	 * @return the nombre
	 */
	public java.lang.String getNombreconvocatoria() {
		return this.nombreconvocatoria;
	}

	/**
	 * @param nombre the nombre to set
	 */
	public void setNombreconvocatoria(java.lang.String nombre) {
		this.nombreconvocatoria = nombre;
	}

}
