/*
 * Pairs a DESCRIPCIONANEXOPLANTILLASID key with a template description and the raw bytes of the
 * template file. The no-argument constructor leaves all three null so they can be filled through
 * the setters. The three-argument constructor sets them at once.
 */
package es.elvoro.ayudasDGCC.gesticon.vo;

import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONANEXOPLANTILLASID;

public class DescripcionAnexoPlantillasVO extends BaseVO {

    /**
     * A key of type DESCRIPCIONANEXOPLANTILLASID from the hbo package; this class only stores and
     * returns the reference.
     */
    private DESCRIPCIONANEXOPLANTILLASID idDescAnexoPlantillas;
    private String descripcionPlantilla;
    /**
     * The same array reference is stored and returned, with no copy. Changing the bytes after
     * setting or getting them changes what this object holds.
     */
    private byte[] archivoPlantilla = null;

    // Constructor
    public DescripcionAnexoPlantillasVO() {
        super();
    }

    public DescripcionAnexoPlantillasVO(
            DESCRIPCIONANEXOPLANTILLASID idDescAnexoPlantillas,
            String descripcionPlantilla,
            byte[] archivoPlantilla) {
        this.idDescAnexoPlantillas = idDescAnexoPlantillas;
        this.descripcionPlantilla = descripcionPlantilla;
        this.archivoPlantilla = archivoPlantilla;
    }

    /**
     * @return the archivoPlantilla
     */
    public byte[] getArchivoPlantilla() {
        return archivoPlantilla;
    }

    /**
     * @param archivoPlantilla the archivoPlantilla to set
     */
    public void setArchivoPlantilla(byte[] archivoPlantilla) {
        this.archivoPlantilla = archivoPlantilla;
    }

    /**
     * @return the descripcionPlantilla
     */
    public String getDescripcionPlantilla() {
        return descripcionPlantilla;
    }

    /**
     * @param descripcionPlantilla the descripcionPlantilla to set
     */
    public void setDescripcionPlantilla(String descripcionPlantilla) {
        this.descripcionPlantilla = descripcionPlantilla;
    }

    /**
     * @return the idDescAnexoPlantillas
     */
    public DESCRIPCIONANEXOPLANTILLASID getIdDescAnexoPlantillas() {
        return idDescAnexoPlantillas;
    }

    /**
     * @param idDescAnexoPlantillas the idDescAnexoPlantillas to set
     */
    public void setIdDescAnexoPlantillas(DESCRIPCIONANEXOPLANTILLASID idDescAnexoPlantillas) {
        this.idDescAnexoPlantillas = idDescAnexoPlantillas;
    }
}
