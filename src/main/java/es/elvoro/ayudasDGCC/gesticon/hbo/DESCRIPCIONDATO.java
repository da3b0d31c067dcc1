/*
 * Data description entity whose constructors forward their arguments unchanged to the base class.
 * Each overload adds one more optional part: a name, a directive centre, a type, then a default
 * value.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseDESCRIPCIONDATO;

/**
 * Clase DESCRIPCIONDATO.
 *
 */
public class DESCRIPCIONDATO extends BaseDESCRIPCIONDATO {

    public DESCRIPCIONDATO() {}


    public DESCRIPCIONDATO(long idDescripcion) {
        super(idDescripcion);
    }

    /**
     * Both descripcion and nombre are Strings, so the compiler cannot catch them swapped.
     */
    public DESCRIPCIONDATO(long idDescripcion,
                           String descripcion, String nombre) {
        super(idDescripcion, descripcion, nombre);
    }

    public DESCRIPCIONDATO(long idDescripcion,
                           String descripcion, String nombre,
                           CENTRODIRECTIVO centroDirectivo) {
        super(idDescripcion, descripcion, nombre, centroDirectivo);
    }

    /**
     * Same as the previous overload, plus the data type.
     */
    public DESCRIPCIONDATO(long idDescripcion,
                           String descripcion, String nombre,
                           CENTRODIRECTIVO centroDirectivo,
                           TIPODESCRIPCIONDATO tipoDescripcionDato) {
        super(idDescripcion, descripcion, nombre, centroDirectivo,
              tipoDescripcionDato);
    }

    /**
     * This overload places valorPorDefecto between nombre and the centre. That makes three
     * consecutive String parameters whose order must be kept by every caller.
     */
    public DESCRIPCIONDATO(long idDescripcion,
                           String descripcion, String nombre,
                           String valorPorDefecto,
                           CENTRODIRECTIVO centroDirectivo,
                           TIPODESCRIPCIONDATO tipoDescripcionDato) {
        super(idDescripcion, descripcion, nombre, valorPorDefecto,
              centroDirectivo, tipoDescripcionDato);
    }
}
