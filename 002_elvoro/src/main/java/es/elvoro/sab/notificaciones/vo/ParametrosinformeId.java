package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * Key made of a function, a variable and a report, each held as a whole object rather than a
 * numeric id.
 */
public class ParametrosinformeId implements Serializable {

	private static final long serialVersionUID = -2238973098808258982L;
	
	private Funcionescartas funcion;
	private Variablescartas variable;
	private Informescartas informe;
	
	public Funcionescartas getFuncion() {
		return funcion;
	}
	
	public void setFuncion(Funcionescartas funcion) {
		this.funcion = funcion;
	}
	
	public Informescartas getInforme() {
		return informe;
	}
	
	public void setInforme(Informescartas informe) {
		this.informe = informe;
	}
	
	public Variablescartas getVariable() {
		return variable;
	}
	
	public void setVariable(Variablescartas variable) {
		this.variable = variable;
	}

	
	
}
