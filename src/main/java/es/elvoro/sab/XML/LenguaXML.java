/*
 * Serializable bean pairing a numeric language id with its name. A new instance holds id 0 and a
 * null name until the setters run.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class LenguaXML implements Serializable{
    
    private int idlengua;
    private String lengua;

    public int getIdlengua() {
        return idlengua;
    }

    public void setIdlengua(int idlengua) {
        this.idlengua = idlengua;
    }

    public String getLengua() {
        return lengua;
    }

    public void setLengua(String lengua) {
        this.lengua = lengua;
    }    
    
}
