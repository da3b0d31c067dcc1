package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPODESCRIPCIONDATO;

import java.io.Serializable;

/**
 * Abstract base whose identity is idDescripcion alone, compared with the same rule as in the annex
 * description class.
 */
public abstract class BaseDESCRIPCIONDATO implements Serializable {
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
    private String nombre;
    /**
     * Stays null unless it is set through the six-argument constructor or the setter.
     */
    private String valorPorDefecto;

    /**
     * Many to one
     */
    private CENTRODIRECTIVO centroDirectivo;

    /**
     * Many to one
     */
    private TIPODESCRIPCIONDATO tipoDescripcionDato;

    /**
     * Default constructor
     */
    public BaseDESCRIPCIONDATO() {
    }

    /**
     * Simple constructor
     */
    public BaseDESCRIPCIONDATO(long idDescripcion) {
        this.setIdDescripcion(idDescripcion);
    }

    /**
     * Compound constructor
     */
    public BaseDESCRIPCIONDATO(long idDescripcion, String descripcion, String nombre) {
        // Uses the setters, so the hash cache is reset here too; the constructors that follow
        // assign fields directly, which leaves the cache at its initial MIN_VALUE.
        setIdDescripcion(idDescripcion);
        setDescripcion(descripcion);
        setNombre(nombre);
    }

    /**
     * Compound constructor
     */
    public BaseDESCRIPCIONDATO(long idDescripcion, String descripcion, String nombre,
                               CENTRODIRECTIVO centroDirectivo) {
        // This constructor leaves tipoDescripcionDato and valorPorDefecto null.
        super();
        this.idDescripcion = idDescripcion;
        this.descripcion = descripcion;
        this.nombre = nombre;
        this.centroDirectivo = centroDirectivo;
    }

    /**
     * Compound constructor
     */
    public BaseDESCRIPCIONDATO(long idDescripcion, String descripcion, String nombre,
                               CENTRODIRECTIVO centroDirectivo,
                               TIPODESCRIPCIONDATO tipoDescripcionDato) {
        // This constructor leaves valorPorDefecto null.
        super();
        this.idDescripcion = idDescripcion;
        this.descripcion = descripcion;
        this.nombre = nombre;
        this.centroDirectivo = centroDirectivo;
        this.tipoDescripcionDato = tipoDescripcionDato;
    }

    /**
     * Compound constructor
     */
    public BaseDESCRIPCIONDATO(long idDescripcion, String descripcion, String nombre,
                               String valorPorDefecto,
                               CENTRODIRECTIVO centroDirectivo,
                               TIPODESCRIPCIONDATO tipoDescripcionDato) {
        super();
        this.idDescripcion = idDescripcion;
        this.descripcion = descripcion;
        this.nombre = nombre;
        this.valorPorDefecto = valorPorDefecto;
        this.centroDirectivo = centroDirectivo;
        this.tipoDescripcionDato = tipoDescripcionDato;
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
        // Puts the cache back to "not computed" so the hash follows a changed id.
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
     * Return the value associated with the column: nombre
     */
    public String getNombre() {
        return this.nombre;
    }

    /**
     * Set the value related to the column: nombre
     * @param nombre the nombre value
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public CENTRODIRECTIVO getCentroDirectivo() {
        return this.centroDirectivo;
    }

    public void setCentroDirectivo(
        CENTRODIRECTIVO centroDirectivo) {
        this.centroDirectivo = centroDirectivo;
    }

    public TIPODESCRIPCIONDATO getTipoDescripcionDato() {
        return this.tipoDescripcionDato;
    }

    public void setTipoDescripcionDato(
        TIPODESCRIPCIONDATO tipoDescripcionDato) {
        this.tipoDescripcionDato = tipoDescripcionDato;
    }

    /**
     * Return the value associated with the column: valorPorDefecto
     */
    public String getValorPorDefecto() {
        return valorPorDefecto;
    }

    /**
     * Set the value related to the column: valorPorDefecto
     * @param valorPorDefecto the valorPorDefecto value
     */
    public void setValorPorDefecto(String valorPorDefecto) {
        this.valorPorDefecto = valorPorDefecto;
    }


    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseDESCRIPCIONDATO))
            return false;
        else {
            BaseDESCRIPCIONDATO descripcionDato =
                (BaseDESCRIPCIONDATO)obj;

            // Only the id is compared. Two unsaved instances that both have id 0 count as equal,
            // even with different names.
            if (getIdDescripcion() != descripcionDato.getIdDescripcion())
                return false;

            return true;
        }
    }

    @Override
    public int hashCode() {
        // The cache always holds MIN_VALUE, so the hash is recomputed from the id on every call.
        if (Integer.MIN_VALUE == this.hashCode) {
            // The long id is truncated to int. For example, 4294967301 hashes to 5, the same as id
            // 5.
            return (int)getIdDescripcion();
        } else
            return this.hashCode;
    }

}
