/*
 * Grant application built on SolicitudXML. It adds a subtype id and denomination, an array of
 * DestinoXML destinations and an array of other persons. Both arrays are stored and returned by
 * reference, and unlike SolicitudAyudaXML no getter here derives its result from other fields.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class SolicitudBecaXML extends SolicitudXML implements Serializable{
    
    private String denominacionSubTipo;
    /**
     * Boxed Integer, so an unset subtype id is null and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id_SubTipo;
    private DestinoXML[] destinos;
    private OtraPersonaXML[] otrasPersonas;

    public Integer getId_SubTipo() {
        return id_SubTipo;
    }

    public void setId_SubTipo(Integer id_SubTipo) {
        this.id_SubTipo = id_SubTipo;
    }

    public String getDenominacionSubTipo() {
        return denominacionSubTipo;
    }

    public void setDenominacionSubTipo(String denominacionSubTipo) {
        this.denominacionSubTipo = denominacionSubTipo;
    }

    public DestinoXML[] getDestinos() {
        return destinos;
    }

    public void setDestinos(DestinoXML[] destinos) {
        this.destinos = destinos;
    }

    public void setOtrasPersonas(OtraPersonaXML[] otrasPersonas) {
        this.otrasPersonas = otrasPersonas;
    }

    public OtraPersonaXML[] getOtrasPersonas() {
        return otrasPersonas;
    }
        
    
}
