/*
 * Holds one work-experience entry as four mutable strings that are null until set. The dates stay
 * as unparsed text, so nothing here checks their format or that fechaFin does not come before
 * fechaComienzo.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Experiencia profesional del currículum (elemento ExperienciaProfesional); las fechas
 * son texto que ControlFecha interpreta.
 */
public class ExperienciaXML implements Serializable{
    
    private String fechaComienzo;
    /**
     * Nothing requires this value to be set, so code that reads it must allow for null.
     */
    private String fechaFin;
    private String nombreEmpresa;
    private String resumen;

    public String getFechaComienzo() {
        return fechaComienzo;
    }

    public void setFechaComienzo(String fechaComienzo) {
        this.fechaComienzo = fechaComienzo;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    public String getResumen() {
        return resumen;
    }

    public void setResumen(String resumen) {
        this.resumen = resumen;
    }

}
