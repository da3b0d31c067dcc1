package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Anexo que ya está en poder de la administración (elemento anexoEnAdmin): qué anexo,
 * cuándo se entregó (texto que ControlFecha interpreta) y a qué organismo.
 */
public class AnexoEnAdminXML implements Serializable{
    
    private Integer id_requiereanexo;
    private String fechaEntrega;
    private String organismo;

    public Integer getId_requiereanexo() {
        return id_requiereanexo;
    }

    public void setId_requiereanexo(Integer id_requiereanexo) {
        this.id_requiereanexo = id_requiereanexo;
    }

    public String getFechaEntrega() {
        return fechaEntrega;
    }

    public void setFechaEntrega(String fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }

    public String getOrganismo() {
        return organismo;
    }

    public void setOrganismo(String organismo) {
        this.organismo = organismo;
    }

}
