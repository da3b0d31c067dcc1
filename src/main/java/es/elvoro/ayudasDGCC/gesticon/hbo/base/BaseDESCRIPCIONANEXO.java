package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;

import java.io.Serializable;

/**
 * Abstract base whose identity is idDescripcion alone: equals compares only that id and ignores
 * every other field.
 */
public abstract class BaseDESCRIPCIONANEXO implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private long idDescripcion;

    /**
     * Mapped properties
     */
    private String descripcion;
    private String nombreanexo;
    private String descripcionNotificaciones;

    /**
     * Many to one
     */
    private CENTRODIRECTIVO centroDirectivo;

    /**
     * Default constructor
     */
    public BaseDESCRIPCIONANEXO() {
    }

    /**
     * Simple constructor
     */
    public BaseDESCRIPCIONANEXO(long idDescripcion) {
        this.setIdDescripcion(idDescripcion);
    }

    /**
     * Compound constructor
     */
    public BaseDESCRIPCIONANEXO(
        long idDescripcion, String descripcion, String nombreanexo) {
        setIdDescripcion(idDescripcion);
        setDescripcion(descripcion);
        setNombreanexo(nombreanexo);
    }

    /**
     * Compound constructor
     */
    public BaseDESCRIPCIONANEXO(
        long idDescripcion,
        String descripcion,
        String nombreanexo,
        CENTRODIRECTIVO centroDirectivo) {
        // This constructor leaves descripcionNotificaciones null, as do the others.
        super();
        this.idDescripcion = idDescripcion;
        this.descripcion = descripcion;
        this.nombreanexo = nombreanexo;
        this.centroDirectivo = centroDirectivo;
    }

    /**
     * Return the value associated with the column: idDescripcion
     */
    public long getIdDescripcion() {
        return this.idDescripcion;
    }

    /**
     * Set the value related to the column: idDescripcion
     * @param idDescripcion the idDescripcion value
     */
    public void setIdDescripcion(long idDescripcion) {
        this.idDescripcion = idDescripcion;
        // Resets the cached hash to the "not computed" marker whenever the id changes, so hashCode
        // follows the new id.
        this.hashCode = java.lang.Integer.MIN_VALUE;
    }

    /**
     * Return the value associated with the column: descripcion
     */
    public String getDescripcion() {
        return this.descripcion;
    }

    /**
     * Set the value related to the column: descripcion
     * @param descripcion the descripcion value
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Return the value associated with the column: nombreanexo
     */
    public String getNombreanexo() {
        return this.nombreanexo;
    }

    /**
     * Set the value related to the column: nombreanexo
     * @param nombreanexo the nombreanexo value
     */
    public void setNombreanexo(String nombreanexo) {
        this.nombreanexo = nombreanexo;
    }

    public CENTRODIRECTIVO getCentroDirectivo() {
        return this.centroDirectivo;
    }

    public void setCentroDirectivo(
        CENTRODIRECTIVO centroDirectivo) {
        this.centroDirectivo = centroDirectivo;
    }

    public String getDescripcionNotificaciones() {
        return descripcionNotificaciones;
    }

    public void setDescripcionNotificaciones(String descripcionNotificaciones) {
        this.descripcionNotificaciones = descripcionNotificaciones;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseDESCRIPCIONANEXO))
            return false;
        else {
            BaseDESCRIPCIONANEXO descripcionAnexo =
                (BaseDESCRIPCIONANEXO)obj;

            // Objects that differ only in description, name or centre still compare equal.
            if (getIdDescripcion() != descripcionAnexo.getIdDescripcion())
                return false;

            return true;
        }

    }

    @Override
    public int hashCode() {
        // The cached field is never assigned anything but MIN_VALUE, so this branch always derives
        // the hash from the id.
        if (Integer.MIN_VALUE == this.hashCode) {
            // The cast keeps only the low 32 bits. For example, ids 1 and 4294967297 (2^32 + 1)
            // both hash to 1; equals still tells them apart.
            return (int)getIdDescripcion();
        } else
            return this.hashCode;
    }

}
