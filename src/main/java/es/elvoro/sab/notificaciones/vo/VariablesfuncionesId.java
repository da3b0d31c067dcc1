/*
 * Serializable pair tying one Funcionescartas to one Variablescartas, held as the identifier of
 * Variablesfunciones; both references start null and are set independently.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class VariablesfuncionesId implements Serializable{
	private static final long serialVersionUID = -2238973098808258982L;
	private Funcionescartas funcion;
	private Variablescartas variable;

	public Funcionescartas getFuncion() {
		return this.funcion;
	}

	public void setFuncion(Funcionescartas funcion) {
		this.funcion = funcion;
	}

	public Variablescartas getVariable() {
		return this.variable;
	}

	public void setVariable(Variablescartas variable) {
		this.variable = variable;
	}
}
