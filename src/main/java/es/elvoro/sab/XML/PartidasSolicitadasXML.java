/*
 * Serializable bean for one requested budget line: its name, the id of the requested concept and
 * the amount asked for.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class PartidasSolicitadasXML implements Serializable {

    private String nombrepartida;
    private int idconceptosolicitado;
    /**
     * Primitive double, so an unset amount reads as 0.0 rather than null, unlike the boxed amounts
     * in OtraAyudaXML.
     */
    private double cantidadsolicitada;

    public String getNombrepartida() {
        return nombrepartida;
    }

    public void setNombrepartida(String nombrepartida) {
        this.nombrepartida = nombrepartida;
    }

    public int getIdconceptosolicitado() {
        return idconceptosolicitado;
    }

    public void setIdconceptosolicitado(int idconceptosolicitado) {
        this.idconceptosolicitado = idconceptosolicitado;
    }

    public double getCantidadsolicitada() {
        return cantidadsolicitada;
    }

    public void setCantidadsolicitada(double cantidadsolicitada) {
        this.cantidadsolicitada = cantidadsolicitada;
    }
    
}
