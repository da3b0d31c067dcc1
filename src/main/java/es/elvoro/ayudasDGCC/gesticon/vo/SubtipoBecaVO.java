/*
 * Holds one grant subtype entry: idModSol, places, grant type and subtype ids, start and end
 * dates, centro id and solicitudDestinos. Three constructors set overlapping subsets. Only the
 * first sets the type ids, and only the third sets solicitudDestinos. Nothing checks that the
 * start date comes before the end date.
 */
package es.elvoro.ayudasDGCC.gesticon.vo;

import java.sql.Date;

public class SubtipoBecaVO extends BaseVO {

    private Long idModSol = null;
    private long plazas;
    private Long idTipoBeca = null;
    private Long idTipoSubtipoBeca = null;
    private java.sql.Date fechaInicio = null;
    private java.sql.Date fechaFin = null;
    private Long centro = null;
    /**
     * Primitive, so it stays 0 unless the constructor that takes it, or setSolicitudDestinos, sets
     * it.
     */
    private int solicitudDestinos;

    /**
     * idTipoBeca and idTipoSubtipoBeca are adjacent Long parameters after plazas. Swapping them,
     * or either one with idModSol, still compiles, so callers must keep this order.
     */
    public SubtipoBecaVO(Long idModSol, long plazas,
            Long idTipoBeca, Long idTipoSubtipoBeca,
            java.sql.Date fechaInicio, java.sql.Date fechaFin, Long centro) {
        this.centro = centro;
        this.fechaFin = fechaFin;
        this.fechaInicio = fechaInicio;
        this.idModSol = idModSol;
        this.idTipoBeca = idTipoBeca;
        this.idTipoSubtipoBeca = idTipoSubtipoBeca;
        this.plazas = plazas;
    }

    /**
     * Leaves idTipoBeca and idTipoSubtipoBeca null and solicitudDestinos at 0.
     */
    public SubtipoBecaVO(Long idModSol, long plazas,
            java.sql.Date fechaInicio, java.sql.Date fechaFin, Long centro) {
        this.centro = centro;
        this.fechaFin = fechaFin;
        this.fechaInicio = fechaInicio;
        this.idModSol = idModSol;
        this.plazas = plazas;
    }

    /**
     * Sets the same fields as the five-argument constructor, plus solicitudDestinos. The type ids
     * stay null here as well.
     */
    public SubtipoBecaVO(Long idModSol, long plazas,
            java.sql.Date fechaInicio, java.sql.Date fechaFin, Long centro, int solicitudDestinos) {
        this.idModSol = idModSol;
        this.plazas = plazas;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.centro = centro;
        this.solicitudDestinos = solicitudDestinos;
    }

    public int getSolicitudDestinos() {
        return solicitudDestinos;
    }

    public void setSolicitudDestinos(int solicitudDestinos) {
        this.solicitudDestinos = solicitudDestinos;
    }

    public Long getCentro() {
        return centro;
    }

    public void setCentro(Long centro) {
        this.centro = centro;
    }

    public java.sql.Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(java.sql.Date fechaFin) {
        this.fechaFin = fechaFin;
    }

    public java.sql.Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(java.sql.Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public Long getIdModSol() {
        return idModSol;
    }

    public void setIdModSol(Long idModSol) {
        this.idModSol = idModSol;
    }

    public Long getIdTipoBeca() {
        return idTipoBeca;
    }

    public void setIdTipoBeca(Long idTipoBeca) {
        this.idTipoBeca = idTipoBeca;
    }

    public long getPlazas() {
        return plazas;
    }

    public void setPlazas(long plazas) {
        this.plazas = plazas;
    }

    public Long getIdTipoSubtipoBeca() {
        return idTipoSubtipoBeca;
    }

    public void setIdTipoSubtipoBeca(Long idTipoSubtipoBeca) {
        this.idTipoSubtipoBeca = idTipoSubtipoBeca;
    }
}
