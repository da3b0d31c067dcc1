/*
 * Builds a composite key whose equality and hash come from its three referenced objects, so
 * matching keys depend on how those classes define their own equals and hashCode.
 */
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

	/**
	 * Two keys match when each of the three parts is null in both or equal by that part's equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ParametrosinformeId)) return false;
		ParametrosinformeId other = (ParametrosinformeId) o;
		return igual(funcion, other.getFuncion()) && igual(variable, other.getVariable())
				&& igual(informe, other.getInforme());
	}

	@Override
	public int hashCode() {
		// A null part adds 0, so the hash agrees with equals treating two nulls as equal; with all
		// three null the result is 17*31*31*31 = 506447.
		int result = 17;
		result = 31 * result + (funcion == null ? 0 : funcion.hashCode());
		result = 31 * result + (variable == null ? 0 : variable.hashCode());
		result = 31 * result + (informe == null ? 0 : informe.hashCode());
		return result;
	}

	/**
	 * Null-safe comparison, so a key with missing parts compares without throwing.
	 */
	private static boolean igual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	
	
}
