package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A search query and the values of its parameters, in order.
 */
public class QueryBusquedaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private StringBuffer query;
	private ArrayList<String> params;

	public StringBuffer getQuery() {
		return query;
	}

	public void setQuery(StringBuffer query) {
		this.query = query;
	}

	public ArrayList<String> getParams() {
		return params;
	}

	public void setParams(ArrayList<String> params) {
		this.params = params;
	}
}
