package es.elvoro.ayudasDGCC.gesticon.vo;

import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOBECA;

import java.util.Hashtable;

/**
 * The table maps each original subtype id to its duplicate's id, so looking up an original finds
 * its copy.
 */
public class TipoBecaDuplicadaVO extends BaseVO {
    /**
     * Copia de TipoBeca + subtipos.
     * Es un VO de pojo (tipoBeca: del package hbo, e hijos se guardan en una coleccion)
     * 
     *
     */

    private TIPOBECA tipoBeca = null;
    /**
     * Raw Hashtable: entries must be cast, and null keys or values are rejected.
     */
    private Hashtable correspondenciaIdSubtipos = null;	// id_subtipo original,id_subtipo duplicado
    
    public TipoBecaDuplicadaVO(TIPOBECA tipoBeca, Hashtable correspondenciaIdSubtipos) {
        this.tipoBeca = tipoBeca;
        this.correspondenciaIdSubtipos = correspondenciaIdSubtipos;
    }
    
    /**
     * Both fields stay null until set.
     */
    public TipoBecaDuplicadaVO() {}

	public Hashtable getCorrespondenciaIdSubtipos() {
		return correspondenciaIdSubtipos;
	}

	public void setCorrespondenciaIdSubtipos(Hashtable correspondenciaIdSubtipos) {
		this.correspondenciaIdSubtipos = correspondenciaIdSubtipos;
	}

	public TIPOBECA getTipoBeca() {
		return tipoBeca;
	}

	public void setTipoBeca(TIPOBECA tipoBeca) {
		this.tipoBeca = tipoBeca;
	}
};
