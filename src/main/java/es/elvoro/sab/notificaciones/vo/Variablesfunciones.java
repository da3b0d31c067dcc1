/*
 * Serializable wrapper whose only state is a VariablesfuncionesId, which stays null until the
 * setter is called.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class Variablesfunciones implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private VariablesfuncionesId idVariablesFunciones;

	public VariablesfuncionesId getIdVariablesFunciones() {
		return this.idVariablesFunciones;
	}
	
	public void setIdVariablesFunciones(
			VariablesfuncionesId idVariablesFunciones) {
		this.idVariablesFunciones = idVariablesFunciones;
	}
}
