/*
 * Value key made of idSolicita and idcarta. Both equals and hashCode use the two fields, so two
 * keys with the same pair match in hash-based collections.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class AlmacencartasId implements Serializable{

	private long idSolicita;
    private int idcarta;

    public AlmacencartasId() {
    }

    public AlmacencartasId(final long idSolicita, final int idcarta) {
    	this.idSolicita = idSolicita;
        this.idcarta = idcarta;
    }

    public long getIdSolicita() {
        return this.idSolicita;
    }

    public void setIdSolicita(final long idSolicita) {
        this.idSolicita = idSolicita;
    }
     
    public int getIdcarta () {
        return this.idcarta;
    }

    public void setIdcarta (final int idcarta) {
        this.idcarta = idcarta;
    }

    public boolean equals(final Object other) {
        if (this == other ) {
			return true;
		}
        if ( other == null ) {
			return false;
		}
        if ( !(other instanceof AlmacencartasId)) {
			return false;
		}
        final AlmacencartasId castOther = (AlmacencartasId) other;
        return (this.getIdSolicita() == castOther.getIdSolicita())
        	&& (this.getIdcarta () == castOther.getIdcarta ());
	}
    public int hashCode() {
    	int result = 17;
        // The cast keeps only the low 32 bits of idSolicita. For idSolicita 5 and idcarta 2 the
        // hash is 37*17+5 = 634, then 37*634+2 = 23460. Ids that differ only in their high bits
        // hash alike, but equals still tells them apart.
        result = 37 * result + (int) this.getIdSolicita();
        result = 37 * result + this.getIdcarta ();
        return result;
    }
}
