/*
 * Adds only a subtype identifier and name to the common application export; the shared XStream
 * setup writes it as SolicitudBeca.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class SolicitudBecaXML extends SolicitudXML implements Serializable {

	private String denominacionSubTipo;

	private Integer id_SubTipo;

	public Integer getId_SubTipo(){
		return id_SubTipo;
	}

	public void setId_SubTipo(Integer id_SubTipo){
		this.id_SubTipo=id_SubTipo;
	}

	public String getDenominacionSubTipo() {
		return denominacionSubTipo;
	}

	public void setDenominacionSubTipo(String denominacionSubTipo) {
		this.denominacionSubTipo = denominacionSubTipo;
	}
}
