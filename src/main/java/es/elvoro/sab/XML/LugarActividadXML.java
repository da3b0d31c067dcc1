package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Lugar donde se realiza la actividad (elemento lugarActividad); pais es el identificador
 * del país y codProvincia el código numérico de la provincia en texto.
 */
public class LugarActividadXML implements Serializable{
    
    private String centro;
    private String localidad;
    private String pais;
    private String codProvincia;

    public String getCentro() {
        return centro;
    }

    public void setCentro(String centro) {
        this.centro = centro;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getCodProvincia() {
        return codProvincia;
    }

    public void setCodProvincia(String codProvincia) {
        this.codProvincia = codProvincia;
    }

}
