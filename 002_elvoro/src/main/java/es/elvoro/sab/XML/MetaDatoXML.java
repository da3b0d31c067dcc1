/*
 * Pairs a numeric data identifier with its text value; the shared XStream setup writes each
 * instance as a DatoAdicional element.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class MetaDatoXML implements Serializable {
	
	private int id_Dato;
	private String valor;
	
	public MetaDatoXML(){
		
	}
	
	public MetaDatoXML(int idDato){
		this.id_Dato = idDato;
	}
	
	public int getId_Dato() {
		return id_Dato;
	}
	
	public void setId_Dato(int id_Dato) {
		this.id_Dato = id_Dato;
	}
	
	public String getValor() {
		return valor;
	}
	
	public void setValor(String valor) {
		this.valor = valor;
	}

}
