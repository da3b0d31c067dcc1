package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * A report parameter: the name of the letter variable it takes its value from, and that value.
 */
public class ParametroInformeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nombreParam;
	private String valorParam;

	public ParametroInformeVO(Parametrosinforme parametro) {
		this.nombreParam = parametro.getIdParametroInforme().getVariable().getNombrevariable();
	}

	public String getNombreParam() {
		return nombreParam;
	}

	public String getValorParam() {
		return valorParam;
	}

	public void setValorParam(String valorParam) {
		this.valorParam = valorParam;
	}
}
