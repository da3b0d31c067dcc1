/*
 * Serializable holder of three int identifiers that tie one record to a subtype and to an
 * applicant. The no-argument constructor leaves all three at 0 and the three-argument one sets
 * them. Plain getters and setters read and replace each value without checks.
 */
package es.elvoro.ayudasDGCC.POJO.basura;

import java.io.Serializable;

public class SolicitaBeca implements Serializable {
    private static final long serialVersionUID = 1L;
	private int idSolicita;
    private int idSubtipo;
    private int idSolicitante;
    
    public SolicitaBeca() {
	}
    
    public SolicitaBeca(int idSolicita, int idSubtipo, int idSolicitante) {
        this.idSolicita = idSolicita;
        this.idSubtipo = idSubtipo;
        this.idSolicitante = idSolicitante;
    }

    public int getIdSolicita() {
        return idSolicita;
    }

    public void setIdSolicita(int idSolicita) {
        this.idSolicita = idSolicita;
    }

    public int getIdSolicitante() {
        return idSolicitante;
    }

    public void setIdSolicitante(int idSolicitante) {
        this.idSolicitante = idSolicitante;
    }

    public int getIdSubtipo() {
        return idSubtipo;
    }

    public void setIdSubtipo(int idSubtipo) {
        this.idSubtipo = idSubtipo;
    }
}
