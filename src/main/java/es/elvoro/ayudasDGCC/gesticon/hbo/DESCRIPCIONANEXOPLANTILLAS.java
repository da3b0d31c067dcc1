/*
 * Template row for an annex description, keyed by a composite identifier object and carrying the
 * template's file as a Blob.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseDESCRIPCIONANEXOPLANTILLAS;

import java.sql.Blob;

/**
 * Clase DESCRIPCIONANEXOPLANTILLAS.
 *
 */
public class DESCRIPCIONANEXOPLANTILLAS extends BaseDESCRIPCIONANEXOPLANTILLAS {

    public DESCRIPCIONANEXOPLANTILLAS() {}


    /**
     * The identifier combines the owning description and the template number.
     */
    public DESCRIPCIONANEXOPLANTILLAS (
       DESCRIPCIONANEXOPLANTILLASID idDescAnexoPlant, String descPlantilla, Blob archivoPlantilla) {
       super(idDescAnexoPlant, descPlantilla, archivoPlantilla);
    }
}
