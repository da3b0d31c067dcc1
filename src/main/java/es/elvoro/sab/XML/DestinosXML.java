/*
 * Wraps an array of DestinoXML, keeping and returning the same array reference that was passed in,
 * without copying it.
 */
package es.elvoro.sab.XML;

public class DestinosXML {
    private DestinoXML[] destino;

    public DestinoXML[] getDestino() {
        return destino;
    }

    public void setDestino(DestinoXML[] destino) {
        this.destino = destino;
    }    
}
