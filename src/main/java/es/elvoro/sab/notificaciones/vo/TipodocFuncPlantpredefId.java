/*
 * Composite key of three int ids with value equality, so two keys built from the same three
 * numbers act as one entry in hash-based collections.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class TipodocFuncPlantpredefId implements Serializable {

    /**
     * Identificador de la función
     */
    private int idfuncion;

    /**
     * Identificador de Tipo de documento
     */
    private int idTipoDocumento;

    /**
     * Identificador de la plantilla predefinida
     */
    private int idPlantillapredefinida;

    /**
     * Constructor vacio
     */
    public TipodocFuncPlantpredefId() {
    }

    /**
     * Contructor principal
     * 
     * @param idfuncion
     * @param idTipoDocumento
     * @param idPlantillapredefinida
     */
    public TipodocFuncPlantpredefId(int idfuncion, int idTipoDocumento, int idPlantillapredefinida) {
        this.idfuncion = idfuncion;
        this.idTipoDocumento = idTipoDocumento;
        this.idPlantillapredefinida = idPlantillapredefinida;
    }

    /**
     * Metodos getters & setters
     */

    public int getIdfuncion() {
        return this.idfuncion;
    }

    /**
     * Each setter changes a field that equals and hashCode read. A key changed while stored in a
     * HashSet or HashMap can no longer be found in its old bucket.
     */
    public void setIdfuncion(int idfuncion) {
        this.idfuncion = idfuncion;
    }

    public int getIdTipoDocumento() {
        return this.idTipoDocumento;
    }

    public void setIdTipoDocumento(int idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    public int getIdPlantillapredefinida() {
        return this.idPlantillapredefinida;
    }

    public void setIdPlantillapredefinida(int idPlantillapredefinida) {
        this.idPlantillapredefinida = idPlantillapredefinida;
    }

    /**
     * Keys are equal only when all three ids match. The instanceof test lets a subclass instance
     * equal a base instance.
     */
    @Override
    public boolean equals(Object other) {
        if ((this == other))
            return true;
        if ((other == null))
            return false;
        if (!(other instanceof TipodocFuncPlantpredefId))
            return false;
        TipodocFuncPlantpredefId castOther = (TipodocFuncPlantpredefId) other;

        return (this.getIdfuncion() == castOther.getIdfuncion())
                && (this.getIdTipoDocumento() == castOther.getIdTipoDocumento())
                && (this.getIdPlantillapredefinida() == castOther.getIdPlantillapredefinida());
    }

    @Override
    public int hashCode() {
        // The ids are folded in a fixed order, starting at 17 and multiplying by 37 before each
        // one, so equal keys always hash alike. For ids 1, 2, 3 the result is
        // ((17*37+1)*37+2)*37+3 = 862547, while 3, 2, 1 gives a different value. Overflow wraps
        // silently and stays consistent.
        int result = 17;

        result = 37 * result + this.getIdfuncion();
        result = 37 * result + this.getIdTipoDocumento();
        result = 37 * result + this.getIdPlantillapredefinida();
        return result;
    }

}
