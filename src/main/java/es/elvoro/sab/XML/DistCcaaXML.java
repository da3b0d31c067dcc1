/*
 * Serializable holder pairing a numeric id with a display label and a numeric value, all three set
 * together by the single constructor.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class DistCcaaXML implements Serializable{
    
    private Integer ccaaId;
    private String ccaaNombre;
    private Double ccaaValue;

    public DistCcaaXML(int id, String nombre, double value) {
        ccaaId = id;
        // The label is built from the name and the value. For nombre "Norte" and value 12.5 it
        // becomes " Norte 12.5". A later setCcaaValue does not rebuild it.
        ccaaNombre = " " + nombre + " " + value;
        ccaaValue = value;
    }

    public Integer getCcaaId() {
        return ccaaId;
    }

    public void setCcaaId(Integer ccaaId) {
        this.ccaaId = ccaaId;
    }

    public String getCcaaNombre() {
        return ccaaNombre;
    }

    public void setCcaaNombre(String ccaaNombre) {
        this.ccaaNombre = ccaaNombre;
    }

    public Double getCcaaValue() {
        return ccaaValue;
    }

    public void setCcaaValue(double ccaaValue) {
        this.ccaaValue = ccaaValue;
    }
    
    
    
}
