/*
 * Holds the data of a granted application: several dates, the rfe integer, incremento and
 * importeinicial amounts, the nexpeconomico and tipoaplicacion texts and a DESTINO link. As in the
 * sibling base entities, idSolicita is the sole identity: equals compares it and hashCode is
 * derived from it. Every other field is a plain getter and setter pair with no checks. The
 * five-argument constructor sets the key, the destination and the three numeric fields through
 * their setters and leaves the dates and texts null.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.DESTINO;

import java.io.Serializable;
import java.util.Date;

public abstract class BaseSOLICITACONCEDIDAS  implements Serializable {

    /**
     * Integer.MIN_VALUE means no stored hash; setIdSolicita restores this marker each time the key
     * changes.
     */
    private int hashCode = Integer.MIN_VALUE;

    private long idSolicita;
    private Date fechacomienzobeca;
    /**
     * Primitive int, so it reads 0 rather than null until set.
     */
    private int rfe;
    private Date fechatopejustificacion;
    private Date fechafinbeca;
    /**
     * Plain double with no rounding or range check; negative values are accepted as given, and 0.0
     * is the default.
     */
    private double incremento;
    private Date fechapresentacionjustificacion;
    private String nexpeconomico;
    private double importeinicial;
    private String tipoaplicacion;
    private DESTINO destino;
    
    public BaseSOLICITACONCEDIDAS() {
    }

    public BaseSOLICITACONCEDIDAS(long idSolicita)   {
        setIdSolicita(idSolicita);
    }

    /**
     * Dates, nexpeconomico and tipoaplicacion stay null after this constructor and must be set
     * separately if needed.
     */
    public BaseSOLICITACONCEDIDAS(long idSolicita, DESTINO destino, int rfe, double incremento, double importeinicial) {
        setIdSolicita(idSolicita);
        setDestino(destino);
        setRfe(rfe);
        setIncremento(incremento);
        setImporteinicial(importeinicial);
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
        this.hashCode = Integer.MIN_VALUE;
    }

    public Date getFechacomienzobeca () {
        return fechacomienzobeca;
    }

    public void setFechacomienzobeca (Date fechacomienzobeca) {
        this.fechacomienzobeca = fechacomienzobeca;
    }



    public int getRfe () {
        return rfe;
    }

    public void setRfe (int rfe) {
        this.rfe = rfe;
    }



    public Date getFechatopejustificacion () {
        return fechatopejustificacion;
    }

    public void setFechatopejustificacion (Date fechatopejustificacion) {
        this.fechatopejustificacion = fechatopejustificacion;
    }



    public Date getFechafinbeca () {
        return fechafinbeca;
    }

    public void setFechafinbeca (Date fechafinbeca) {
        this.fechafinbeca = fechafinbeca;
    }



    public double getIncremento () {
        return incremento;
    }

    public void setIncremento (double incremento) {
        this.incremento = incremento;
    }



    public Date getFechapresentacionjustificacion () {
        return fechapresentacionjustificacion;
    }

    public void setFechapresentacionjustificacion (Date fechapresentacionjustificacion) {
        this.fechapresentacionjustificacion = fechapresentacionjustificacion;
    }



    public String getNexpeconomico () {
        return nexpeconomico;
    }

    public void setNexpeconomico (String nexpeconomico) {
        this.nexpeconomico = nexpeconomico;
    }



    public double getImporteinicial () {
        return importeinicial;
    }

    public void setImporteinicial (double importeinicial) {
        this.importeinicial = importeinicial;
    }



    public String getTipoaplicacion () {
        return tipoaplicacion;
    }

    public void setTipoaplicacion (String tipoaplicacion) {
        this.tipoaplicacion = tipoaplicacion;
    }



    public DESTINO getDestino () {
        return destino;
    }

    public void setDestino (DESTINO destino) {
        this.destino = destino;
    }


    /**
     * Compares only idSolicita after rejecting null and objects outside this class hierarchy;
     * amounts, dates and destination play no part.
     */
    public boolean equals (Object obj) {
        if (null == obj) return false;
        if (!(obj instanceof BaseSOLICITACONCEDIDAS)) return false;
        else {
            BaseSOLICITACONCEDIDAS mObj = (BaseSOLICITACONCEDIDAS) obj;
            if (this.getIdSolicita() != mObj.getIdSolicita()) {
                return false;
            }
            return true;
        }
    }

    public int hashCode () {
        // With the slot at its marker the result is the key cast to int: id 42 hashes to 42, and
        // id 4294967338 (2^32 + 42) also hashes to 42.
        if (Integer.MIN_VALUE == this.hashCode) return (int)this.getIdSolicita();
        return this.hashCode;
    }


}
