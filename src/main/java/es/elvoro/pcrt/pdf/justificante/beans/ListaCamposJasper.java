package es.elvoro.pcrt.pdf.justificante.beans;

import java.util.List;

/**
 * A list being an instance of this type is what makes selSubReportDetalle choose the task
 * subreport over the form one.
 */
public interface ListaCamposJasper {
	/**
	 * Descripcion de la lista de campos
	 * @return descripcion de la lista de campos
	 */
	public String getDescListaCamposI18n();
	
	/**
	 * Devuelve la lista de campos
	 * @return lista de campos
	 */
	public List getListaCampos();

}
