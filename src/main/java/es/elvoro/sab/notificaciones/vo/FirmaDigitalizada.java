package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * No equals or hashCode is defined, so two instances with the same template id are still distinct
 * in sets.
 */
public class FirmaDigitalizada implements Serializable {

    private static final long serialVersionUID = 1L;
    private long idplantilla;
    private Plantillacarta plantillacarta;
    private byte[] firmadigitalizada;

    public FirmaDigitalizada() {

    }

    /**
     * @param idplantilla
     * @param plantillacarta
     * @param firmadigital
     */
    public FirmaDigitalizada( int idplantilla,
                              Plantillacarta plantillacarta,
                              byte[] firmadigital ) {
        // The int argument widens into the long field, so this constructor only accepts ids within
        // int range.
        this.idplantilla = idplantilla;
        this.plantillacarta = plantillacarta;
        this.firmadigitalizada = firmadigital;
    }


    /**
     * @return the idplantilla
     */
    public long getIdplantilla() {
        return idplantilla;
    }


    /**
     * @param idplantilla the idplantilla to set
     */
    public void setIdplantilla( long idplantilla ) {
        this.idplantilla = idplantilla;
    }


    /**
     * @return the plantillacarta
     */
    public Plantillacarta getPlantillacarta() {
        return plantillacarta;
    }


    /**
     * @param plantillacarta the plantillacarta to set
     */
    public void setPlantillacarta( Plantillacarta plantillacarta ) {
        this.plantillacarta = plantillacarta;
    }


    /**
     * @return the firmadigitalizada
     */
    public byte[] getFirmadigitalizada() {
        // Returns the stored array itself; writing into it changes this object's bytes.
        return firmadigitalizada;
    }


    /**
     * @param firmadigital the firmadigitalizada to set
     */
    public void setFirmadigitalizada( byte[] firmadigital ) {
        this.firmadigitalizada = firmadigital;
    }

}
