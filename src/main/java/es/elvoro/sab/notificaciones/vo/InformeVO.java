/*
 * Copies a report's directory, file name and subreport directory out of an Informescartas entity
 * when built. It also carries a list of parameters that callers fill afterwards, and the three
 * copied values have no setters.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A Jasper report attached to a letter, with the parameters it is filled with.
 */
public class InformeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dirInforme;
	private String nombreFichero;
	private String subreportDir;
	/**
	 * Starts as an empty list, so getParametros returns null only after setParametros(null). The
	 * getter returns the live list, so adding to it changes this object.
	 */
	private ArrayList<ParametroInformeVO> parametros = new ArrayList<ParametroInformeVO>();

	public InformeVO(Informescartas informe) {
		this.dirInforme = informe.getDirInforme();
		this.nombreFichero = informe.getNombreFichero();
		this.subreportDir = informe.getSubreportDir();
	}

	public String getDirInforme() {
		return dirInforme;
	}

	public String getNombreFichero() {
		return nombreFichero;
	}

	public String getSubreportDir() {
		return subreportDir;
	}

	public ArrayList<ParametroInformeVO> getParametros() {
		return parametros;
	}

	public void setParametros(ArrayList<ParametroInformeVO> parametros) {
		this.parametros = parametros;
	}
}
