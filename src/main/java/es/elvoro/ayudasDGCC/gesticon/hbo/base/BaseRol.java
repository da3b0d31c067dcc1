package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import java.io.Serializable;

/**
 * Abstract base whose identity is idrol alone.
 */
public abstract class BaseRol implements Serializable {
    /**
     * Class instance variables
     */
    private int hashCode = java.lang.Integer.MIN_VALUE;

    /**
     * Simple primary key
     */
    private int idrol;

    /**
     * Mapped properties
     */
    private String rol;

    /**
     * Default constructor
     */
    public BaseRol() {
    }

    /**
     * Compound constructor
     */
    public BaseRol(int idrol, String rol) {
        setIdrol(idrol);
        setRol(rol);
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof BaseRol))
            return false;
        else {
            BaseRol rol =
                (BaseRol)obj;

            if (getIdrol() != rol.getIdrol())
                return false;

            return true;
        }

    }

    @Override
    public int hashCode() {
        if (Integer.MIN_VALUE == this.hashCode) {
            return getIdrol();
        } else
            return this.hashCode;
    }

    /**
     * Return the value associated with the column: rol
     */
    public String getRol() {
        return rol;
    }

    /**
     * Set the value related to the column: rol
     * @param rol the rol value
     */
    public void setRol(String rol) {
        this.rol = rol;
    }

    /**
     * Return the value associated with the column: idrol
     */
    public int getIdrol() {
        return idrol;
    }

    /**
     * Set the value related to the column: idrol
     * @param idrol the idrol value
     */
    public void setIdrol(int idrol) {
        this.idrol = idrol;
    }

}
