package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * Serializable value holder for a subtype of an aid. It stores the references it is given, without
 * copying or checking them.
 */
public class Subtipoayuda implements Serializable {

    /**
	 * <p>
	 * Parámetro de serialización.
	 * </p>
	 * {@linkplain long}
	 */
	private static final long serialVersionUID = -5032650114557510931L;
	
	/**
	 * <p>
	 * Código del subtipo de la ayuda.
	 * </p>
	 * {@linkplain long}
	 */
	private long idSubtipo;
	
	/**
	 * <p>
	 * Tipo de subtipo de la ayuda.
	 * </p>
	 * {@linkplain Tiposubtipoayuda}
	 */
	private Tiposubtipoayuda tiposubtipoayuda;
	
	/**
	 * <p>
	 * Ayuda a la que pertenece el subtipo.
	 * </p>
	 * {@linkplain Ayuda}
	 */
	private Ayuda ayuda;
    
	/**
	 * <p>
	 * Quién puede solicitar esta ayuda.
	 * </p>
	 * {@linkplain String}
	 */
	private String quienpuede;

    /**
	 * <p>
	 * Constructor vacío por defecto.
	 * </p>
	 */
	public Subtipoayuda() {
	}

    /**
	 * <p>
	 * Constructor principal.
	 * </p>
	 */
	public Subtipoayuda(long idSubtipo, Tiposubtipoayuda tiposubtipoayuda,
			Ayuda ayuda) {
		// This constructor leaves quienpuede null until setQuienpuede runs. It accepts
		// tiposubtipoayuda and ayuda as passed, null included.
		this.idSubtipo = idSubtipo;
		this.tiposubtipoayuda = tiposubtipoayuda;
		this.ayuda = ayuda;
	}

	/**
	 * @return Devuelve el/la idSubtipo.
	 */
	public long getIdSubtipo() {
		return idSubtipo;
	}

	/**
	 * @param idSubtipo Establece el/la idSubtipo a idSubtipo.
	 */
	public void setIdSubtipo(long idSubtipo) {
		this.idSubtipo = idSubtipo;
	}

	/**
	 * @return Devuelve el/la tiposubtipoayuda.
	 */
	public Tiposubtipoayuda getTiposubtipoayuda() {
		return tiposubtipoayuda;
	}

	/**
	 * @param tiposubtipoayuda Establece el/la tiposubtipoayuda a tiposubtipoayuda.
	 */
	public void setTiposubtipoayuda(Tiposubtipoayuda tiposubtipoayuda) {
		this.tiposubtipoayuda = tiposubtipoayuda;
	}

	/**
	 * @return Devuelve el/la ayuda.
	 */
	public Ayuda getAyuda() {
		return ayuda;
	}

	/**
	 * @param ayuda Establece el/la ayuda a ayuda.
	 */
	public void setAyuda(Ayuda ayuda) {
		this.ayuda = ayuda;
	}

	/**
	 * @return Devuelve el/la quienpuede.
	 */
	public String getQuienpuede() {
		return quienpuede;
	}

	/**
	 * @param quienpuede Establece el/la quienpuede a quienpuede.
	 */
	public void setQuienpuede(String quienpuede) {
		this.quienpuede = quienpuede;
	}
	
}
