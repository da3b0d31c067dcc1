/*
 * Named group of fields holding a raw List and its description. Because it implements
 * ListaCamposJasper, ProcJusManager.selSubReportDetalle picks the DetalleTarea subreport when an
 * instance is the first element of the list it is given.
 */
package es.elvoro.pcrt.pdf.justificante.beans;

import java.util.List;

public class ListaCamposJasperImp implements ListaCamposJasper, ObjetoJasper {
	
	/**
	 * Lista de Campos
	 */
	private List listaCampos;
	/**
	 * Descripcion de la lista de los campos
	 */
	private String descListaCamposI18n;


	public String getDescListaCamposI18n() {
		return descListaCamposI18n;
	}

	public void setDescListaCamposI18n(String descListaCampoI18n) {
		this.descListaCamposI18n = descListaCampoI18n;
	}

	/**
	 * Keeps the given list reference as is, and getListaCampos hands back that same reference.
	 */
	public void setListaCampos(List listaCampos) {
		this.listaCampos = listaCampos;
	}

	public List getListaCampos() {
		return listaCampos;
	}
	public String toString() {
	    	   	
		StringBuilder salida = new StringBuilder("descListaCamposI18n =>");
				salida.append(descListaCamposI18n);
	        	salida.append(", listaCampos =>");
	        	// Appends the list's own toString, or "null" while the list is unset.
	        	salida.append( listaCampos);
	   	return salida.toString();
	}

	//devuelve la propia instancia
	public Object getObjeto() {
		return this;
	}

}
