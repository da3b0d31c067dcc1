package es.elvoro.ayudasDGCC.gesticon.vo;

import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAYUDA;

import java.util.Hashtable;

/**
 * Copia de TipoAyuda + subtipos. Es un VO de pojo (tipoAyuda: del package hbo, e hijos se guardan en una coleccion).
 *
 */
public class TipoAyudaDuplicadaVO extends BaseVO {

	/**
	 * Holds a TIPOAYUDA object as it is, not its values copied into VO fields.
	 */
	private TIPOAYUDA tipoAyuda = null;

	/**
	 * A raw table, so keys and values are untyped and must be cast; as a Hashtable it rejects null
	 * keys and values.
	 */
	private Hashtable correspondenciaIdSubtipos = null; // id_subtipo
															// original,id_subtipo
															// duplicado

	public TipoAyudaDuplicadaVO(TIPOAYUDA tipoAyuda,
			Hashtable correspondenciaIdSubtipos) {
		this.tipoAyuda = tipoAyuda;
		this.correspondenciaIdSubtipos = correspondenciaIdSubtipos;
	}

	/**
	 * Leaves both fields null until the setters are called.
	 */
	public TipoAyudaDuplicadaVO() {
	}

	public Hashtable getCorrespondenciaIdSubtipos() {
		return correspondenciaIdSubtipos;
	}

	public void setCorrespondenciaIdSubtipos(Hashtable correspondenciaIdSubtipos) {
		this.correspondenciaIdSubtipos = correspondenciaIdSubtipos;
	}

	public TIPOAYUDA getTipoAyuda() {
		return tipoAyuda;
	}

	public void setTipoAyuda(TIPOAYUDA tipoAyuda) {
		this.tipoAyuda = tipoAyuda;
	}
};
