package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

/**
 *
 * Instancia tipo solicitud en funcion de los ID y tipo de formulario
 *
 * Se debe pasar a la clase, junto con el ID, la traducción del ID
 * al tipo de modelo de formulario.
 *
 */
public class IDSolicitudAyuda {

    private int id;
    private String centro;
    private long formularioModelo;

    /**
     * constructor "hard-coded". No hace ninguna comprobación
     * de que sea correcto el tipo de formulario.
     *
     * @param i, int que contiene el ID
     * @param c, String que contiene el centro
     * @param fm, long que contiene el modelo de formulario (preguntas)
     */
    public IDSolicitudAyuda(int i, String c, long fm) {
        this.id = i;
        // Concatenating with an empty string turns a null centro into the text "null" rather than
        // leaving the field null.
        this.centro = c + "";
        this.formularioModelo = -1; //por defecto
        // Only positive models are kept. Zero or a negative value leaves -1, which matches none of
        // the three type checks, so getSolicitud then returns null.
        if (fm > 0) //para evitar que un formulario con -1 se fije
        {
            formularioModelo = fm;
        }
    }

    /**
     * Indica si una Solicitud es del tipo Edicion.
     *
     * @return boolean
     */
    public boolean esEdicion() {
        try {
            // The Long is unboxed and compared by value, so this is true only for model 1. The
            // type checks below do the same for 2 and 3.
            if (this.formularioModelo != new Long(1)) {
                return false;
            } else {
                return true;
            }
        } catch (NullPointerException npe) {
            return false;
        }
    }

    /**
     * Indica si una Solicitud es del tipo Traduccion.
     *
     * @return boolean
     */
    public boolean esTraduccion() {
        try {
            if (this.formularioModelo != new Long(2)) {
                return false;
            } else {
                return true;
            }
        } catch (NullPointerException npe) {
            return false;
        }
    }

    /**
     * Indica si una Solicitud es del tipo Revista.
     *
     * @return boolean
     */
    public boolean esRevista() {
        try {
            if (this.formularioModelo != new Long(3)) {
                return false;
            } else {
                return true;
            }
        } catch (NullPointerException npe) {
            return false;
        }
    }

    /**
     * getID
     *
     * @return, int
     */
    public int getId() {
        return this.id;
    }

    /***
     * Devuelve la solicitud que corresponde a este identificador
     * Solo se devuelve edicion, traduccion y revista, ya que son las unicas soportadas
     *
     * @throws : SQLException, NamingException
     */
    public Solicitud getSolicitud() throws SQLException, NamingException {
        // Models 1, 2 and 3 map to edition, translation and journal. The checks cannot overlap
        // because each tests one exact value.
        if (this.esEdicion()) {
            return new SolicitudEdicion(this.id, this.centro);
        } else if (this.esTraduccion()) {
            return new SolicitudTraduccion(this.id, this.centro);
        } else if (this.esRevista()) {
            return new SolicitudRevista(this.id, this.centro);
        }
        
        // Callers must handle null for any other model, including the -1 default.
        return null; //ningún modelo conocido
    }
}
