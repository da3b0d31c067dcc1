/*
 * Composite key pairing a REQUIERETIPOAPLICACION with a Tipoentidad, made serializable as
 * Hibernate needs for identifiers. Equality compares the two parts by their ids. The hash is built
 * from the parts' own hashCode values and cached once both parts are present.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import java.io.Serializable;

public class TIPOAPLICACIONENTIDADESID implements Serializable{
	
	
	private static final long serialVersionUID = -4789103701803035782L;
	
	private REQUIERETIPOAPLICACION requiereTipoAplicacion ;
	
	private Tipoentidad tipoentidad;
	
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed. Once the value is cached it is never
     * recomputed, so changing a part after hashing keeps the old value.
     */
    private int hashCode = Integer.MIN_VALUE;
	
	public REQUIERETIPOAPLICACION getRequiereTipoAplicacion() {
		return requiereTipoAplicacion;
	}
	public void setRequiereTipoAplicacion(REQUIERETIPOAPLICACION requiereTipoAplicacion) {
		this.requiereTipoAplicacion = requiereTipoAplicacion;
	}
	public Tipoentidad getTipoentidad() {
		return tipoentidad;
	}
	public void setTipoentidad(Tipoentidad tipoentidad) {
		this.tipoentidad = tipoentidad;
	}
	
	
	
	
    /**
     * Both keys need both parts set, since a null part on either side throws NullPointerException.
     * A null obj, or an object of another class, simply gives false.
     */
    public boolean equals(Object obj)
    {
        boolean igual = false;
        TIPOAPLICACIONENTIDADESID otro = null;
        if (obj != null && obj instanceof TIPOAPLICACIONENTIDADESID)
        {
            otro = (TIPOAPLICACIONENTIDADESID) obj;
        }

        if (otro != null 
        		&& this.getRequiereTipoAplicacion().getIdRequiereTipoAplicacion() == otro.getRequiereTipoAplicacion().getIdRequiereTipoAplicacion() 
        		&& this.getTipoentidad().getIdtipoentidad() == otro.getTipoentidad().getIdtipoentidad())
        {
            igual = true;
        }

        return igual;
    }
    
    /**
     * Joins the parts' hashes as "a:b:" and hashes that string; for example, part hashes 7 and 9
     * give "7:9:".hashCode(). If either part is null, it falls back to Object's identity hash and
     * caches nothing.
     */
    public int hashCode()
    {
        if (Integer.MIN_VALUE == this.hashCode)
        {
            StringBuffer sb = new StringBuffer();

            if (null == this.getRequiereTipoAplicacion())
            {
                return super.hashCode();
            }
            sb.append(this.getRequiereTipoAplicacion().hashCode());
            sb.append(":");

            if (null == this.getTipoentidad())
            {
                return super.hashCode();
            }
			sb.append(this.getTipoentidad().hashCode());
            sb.append(":");
            this.hashCode = sb.toString().hashCode();
        }

        return this.hashCode;
    }

	
	
}
