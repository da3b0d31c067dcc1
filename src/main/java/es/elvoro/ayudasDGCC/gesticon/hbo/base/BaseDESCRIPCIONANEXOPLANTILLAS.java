package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONANEXOPLANTILLASID;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;

import java.io.Serializable;
import java.sql.Blob;

/**
 * Abstract base keyed by a composite id object. It defines no equals or hashCode of its own here,
 * so equality comes from BaseVO or from Object.
 */
public abstract class BaseDESCRIPCIONANEXOPLANTILLAS extends BaseVO implements Serializable
{

    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;
    
    /**
     * Composite primary key
     */
    private DESCRIPCIONANEXOPLANTILLASID idDescAnexoPlantillas;
    
    /**
     * Mapped properties
     */
    private String descripcionPlantilla;
    /**
     * The template file is a JDBC Blob. Its contents can be read only while the connection or
     * session that produced it is still open.
     */
    private Blob archivoPlantilla = null;
    
    /**
     * Default constructor
     */
    public BaseDESCRIPCIONANEXOPLANTILLAS()
    {
    }
    
    /**
     * Compound constructor
     */
    public BaseDESCRIPCIONANEXOPLANTILLAS(
         DESCRIPCIONANEXOPLANTILLASID idDescAnexoPlantillas, String descripcionPlantilla, Blob archivoPlantilla)
    {
        // Calls the BaseVO constructor explicitly before copying the three fields; no argument is
        // checked for null.
        super();
        this.idDescAnexoPlantillas = idDescAnexoPlantillas;
        this.descripcionPlantilla = descripcionPlantilla;
        this.archivoPlantilla = archivoPlantilla;
    }

    /**
     * Return the value associated with the column: archivoPlantilla
     */
    public Blob getArchivoPlantilla ()
    {
        return this.archivoPlantilla;
    }
    /**
     * Set the value related to the column: archivoPlantilla
     * @param archivoPlantilla the archivoPlantilla value
     */
    public void setArchivoPlantilla (Blob archivoPlantilla)
    {
        this.archivoPlantilla = archivoPlantilla;
    }

    /**
     * Return the value associated with the column: descripcionPlantilla
     */
    public String getDescripcionPlantilla ()
    {
        return this.descripcionPlantilla;
    }
    /**
     * Set the value related to the column: descripcionPlantilla
     * @param descripcionPlantilla the descripcionPlantilla value
     */
    public void setDescripcionPlantilla (String descripcionPlantilla)
    {
        this.descripcionPlantilla = descripcionPlantilla;
    }



    /**
     * Return the value associated with the columns: idDescAnexoPlantillas
     */
    public DESCRIPCIONANEXOPLANTILLASID getIdDescAnexoPlantillas ()
    {
        return this.idDescAnexoPlantillas;
    }
    
    /**
     * Set the value related to the columns: idDescAnexoPlantillas
     * @param idDescAnexoPlantillas the idDescAnexoPlantillas value
     */
    public void setIdDescAnexoPlantillas (DESCRIPCIONANEXOPLANTILLASID idDescAnexoPlantillas)
    {
        // No cache reset happens here, unlike the id setters in the sibling classes.
        this.idDescAnexoPlantillas = idDescAnexoPlantillas;
    }

}
