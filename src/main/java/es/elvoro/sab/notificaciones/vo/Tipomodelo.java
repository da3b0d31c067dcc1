package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * Serializable value holder for a model type, holding a numeric code and a name.
 */
public class Tipomodelo implements Serializable {

    /**
	 * <p>
	 * Parámetro de serialización.
	 * </p>
	 * {@linkplain long}
	 */
    private static final long serialVersionUID = -5687572003368177189L;

    /**
	 * <p>
	 * Código del tipo de modelo.
	 * </p>
	 * {@linkplain int}
	 */
    private int idTipomodelo;

    /**
	 * <p>
	 * Nombre del tipo de modelo.
	 * </p>
	 * {@linkplain String}
	 */
    private String tipo;

    /**
	 * <p>
	 * Constructor vacío por defecto.
	 * </p>
	 */
    public Tipomodelo() {
    }

    /**
	 * <p>
	 * Constructor principal.
	 * </p>
	 */
    public Tipomodelo(int idTipomodelo, String tipo) {
        this.idTipomodelo = idTipomodelo;
        this.tipo = tipo;
    }

    /**
	 * @return Devuelve el/la idTipomodelo.
	 */
    public int getIdTipomodelo() {
        return this.idTipomodelo;
    }

    /**
	 * @param idTipomodelo
	 *        Establece el/la idTipomodelo a idTipomodelo.
	 */
    public void setIdTipomodelo(int idTipomodelo) {
        this.idTipomodelo = idTipomodelo;
    }

    /**
	 * @return Devuelve el/la tipo.
	 */
    public String getTipo() {
        return this.tipo;
    }

    /**
	 * @param tipo
	 *        Establece el/la tipo a tipo.
	 */
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
	 * <p>
	 * Devuelve si el modelo es de Ayudas.
	 * </p>
	 * 
	 * @return true si el código del tipo de modelo es 1
	 */
    public boolean isAyuda() {
        // Only the exact code 1 gives true. Any other value gives false, including the 0 of an
        // object from the no-argument constructor.
        return this.idTipomodelo == 1;
    }

}
