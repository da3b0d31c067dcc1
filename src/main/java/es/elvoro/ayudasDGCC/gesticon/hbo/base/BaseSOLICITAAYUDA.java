/*
 * Holds the persistent fields of an aid application: project dates, texts, amount and links to
 * AYUDA, SUBTIPOAYUDA and TIPOACTIVIDAD, each behind a plain getter and setter pair. Identity
 * rests on idSolicita alone. equals compares only that value and hashCode derives from it, so two
 * instances with the same id match whatever their other fields hold. There are three constructors:
 * empty, id-only and all-field. The all-field one assigns the fields directly instead of calling
 * setIdSolicita.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.AYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.SUBTIPOAYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOACTIVIDAD;

import java.io.Serializable;
import java.util.Date;

public abstract class BaseSOLICITAAYUDA  implements Serializable {

    /**
     * Cached hash slot; Integer.MIN_VALUE marks it as not computed, in which case hashCode falls
     * back to the id, and setIdSolicita puts this marker back whenever the key changes.
     */
    private int hashCode = Integer.MIN_VALUE;

    /**
     * Key used by equals and hashCode; it stays 0 with the no-argument constructor, so such
     * unkeyed instances compare equal to each other.
     */
    private long idSolicita;
    private Date fechafin;
    private String descripcionproyecto;
    private Date fechainicio;
    private String tituloproyecto;
    private String resultadosprevistos;
    private double cuantia;
    private String observaciones;
    private SUBTIPOAYUDA subtipoAyuda;
    private AYUDA ayuda;
    private TIPOACTIVIDAD tipoActividad;
    
    public BaseSOLICITAAYUDA() {
    }

    public BaseSOLICITAAYUDA(long idSolicita)   {
        setIdSolicita(idSolicita);
    }

    /**
     * Stores every argument as given, nulls included, with no checks; the hash slot keeps its
     * initial marker because the key is written directly.
     */
    public BaseSOLICITAAYUDA(long idSolicita, Date fechafin, String descripcionproyecto, Date fechainicio, String tituloproyecto, String resultadosprevistos, double cuantia, String observaciones, SUBTIPOAYUDA subtipoAyuda, AYUDA ayuda, TIPOACTIVIDAD tipoActividad) {
        this.idSolicita = idSolicita;
        this.fechafin = fechafin;
        this.descripcionproyecto = descripcionproyecto;
        this.fechainicio = fechainicio;
        this.tituloproyecto = tituloproyecto;
        this.resultadosprevistos = resultadosprevistos;
        this.cuantia = cuantia;
        this.observaciones = observaciones;
        this.subtipoAyuda = subtipoAyuda;
        this.ayuda = ayuda;
        this.tipoActividad = tipoActividad;
    }
    
    public TIPOACTIVIDAD getTipoActividad() {
            return tipoActividad;
}

public void setTipoActividad(TIPOACTIVIDAD tipoActividad) {
            this.tipoActividad = tipoActividad;
}

    /**
     * Return the unique identifier of this class
     */
    public long getIdSolicita () {
        return idSolicita;
    }

    /**
     * Set the unique identifier of this class
     * @param idSolicita the new ID
     */
    public void setIdSolicita (long idSolicita) {
        this.idSolicita = idSolicita;
        // Reset even when the new id equals the old one, which does no harm because hashCode then
        // derives the same value again.
        this.hashCode = Integer.MIN_VALUE;
    }

    public Date getFechafin () {
        return fechafin;
    }

    public void setFechafin (Date fechafin) {
        this.fechafin = fechafin;
    }



    public String getDescripcionproyecto () {
        return descripcionproyecto;
    }

    public void setDescripcionproyecto (String descripcionproyecto) {
        this.descripcionproyecto = descripcionproyecto;
    }



    public Date getFechainicio () {
        return fechainicio;
    }

    public void setFechainicio (Date fechainicio) {
        this.fechainicio = fechainicio;
    }



    public String getTituloproyecto () {
        return tituloproyecto;
    }

    public void setTituloproyecto (String tituloproyecto) {
        this.tituloproyecto = tituloproyecto;
    }



    public String getResultadosprevistos () {
        return resultadosprevistos;
    }

    public void setResultadosprevistos (String resultadosprevistos) {
        this.resultadosprevistos = resultadosprevistos;
    }



    public double getCuantia () {
        return cuantia;
    }

    public void setCuantia (double cuantia) {
        this.cuantia = cuantia;
    }



    public String getObservaciones () {
        return observaciones;
    }

    public void setObservaciones (String observaciones) {
        this.observaciones = observaciones;
    }



    public SUBTIPOAYUDA getSubtipoAyuda () {
        return subtipoAyuda;
    }

    public void setSubtipoAyuda (SUBTIPOAYUDA subtipoAyuda) {
        this.subtipoAyuda = subtipoAyuda;
    }



    public AYUDA getAyuda () {
        return ayuda;
    }

    public void setAyuda (AYUDA ayuda) {
        this.ayuda = ayuda;
    }


    /**
     * Equality is by key only: any BaseSOLICITAAYUDA, including any subclass instance, with the
     * same idSolicita is equal, and null or other types give false. Two records with id 7 but
     * different titles or amounts are therefore equal.
     */
    public boolean equals (Object obj) {
        if (null == obj) return false;
        if (!(obj instanceof BaseSOLICITAAYUDA)) return false;
        else {
            BaseSOLICITAAYUDA mObj = (BaseSOLICITAAYUDA) obj;
            if (this.getIdSolicita() != mObj.getIdSolicita()) {
                return false;
            }
            return true;
        }
    }

    public int hashCode () {
        // While the slot holds the marker, the hash is the id narrowed to int, keeping its low 32
        // bits: id 5 gives 5, and id 4294967301 (2^32 + 5) also gives 5, which stays consistent
        // with equals because equal ids always hash alike.
        if (Integer.MIN_VALUE == this.hashCode) return (int)this.getIdSolicita();
        return this.hashCode;
    }


}
