/*
 * Composite key pairing a TIPOAYUDA with a TIPOACTIVIDAD; equals matches keys by the numeric ids
 * of both parts, while hashCode hashes the part objects and caches the result.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import java.io.Serializable;

public class REQUIERETIPOACTIVIDADID implements Serializable {
	
	/**
	 * Atributo para la serializacion 
	 */
	private static final long serialVersionUID = -4789103701803035782L;
	
	private TIPOAYUDA tipoAyuda;
	private TIPOACTIVIDAD tipoActividad;

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;
	
	public TIPOACTIVIDAD getTipoActividad() {
		return tipoActividad;
	}
	public void setTipoActividad(TIPOACTIVIDAD tipoActividad) {
		this.tipoActividad = tipoActividad;
	}
	public TIPOAYUDA getTipoAyuda() {
		return tipoAyuda;
	}
	public void setTipoAyuda(TIPOAYUDA tipoAyuda) {
		this.tipoAyuda = tipoAyuda;
	}
	  public boolean equals(Object obj) {
		    boolean igual = false;
		    REQUIERETIPOACTIVIDADID otro = null;

		    if (obj != null && obj instanceof REQUIERETIPOACTIVIDADID) {
		      otro = (REQUIERETIPOACTIVIDADID) obj;
		    }

		    // A null or non-key argument leaves otro null and gives false; otherwise both ids must
		    // match, so ayuda 3 with actividad 7 equals any other 3/7 key.
		    if (otro != null && 
		    		this.getTipoAyuda().getIdTipo()== otro.getTipoAyuda().getIdTipo()  
		    		&& this.getTipoActividad().getIdActividad() == otro.getTipoActividad().getIdActividad() 
		    ) {
		      igual = true;
		    }

		    return igual;
		  }
	  
	  public int hashCode() {
		    if (Integer.MIN_VALUE == this.hashCode) {
		      // The hash is taken from the text "hashAyuda:hashActividad:", e.g. "11:22:", and is
		      // then kept for later calls.
		      StringBuffer sb = new StringBuffer();

		      if (null == this.getTipoAyuda()) {
		        // A missing part falls back to the identity hash without caching it, so the check
		        // runs again on the next call.
		        return super.hashCode();
		      }
		      sb.append(this.getTipoAyuda().hashCode());
		      sb.append(":");

		      if (null == this.getTipoActividad()) {
		          return super.hashCode();
		        }
		        sb.append(this.getTipoActividad().hashCode());
		        sb.append(":");
		        this.hashCode = sb.toString().hashCode();

		    }

		    return this.hashCode;
		  }


}
