/*
 * Holds the table and column names linking phase-model rows to states. Fasesmodelo joins on
 * IDFASEMODELO and filters on IDESTADO when a state is given; instances only hold the two ids.
 */
package es.elvoro.sabi.fases;

public class Fasesmodeloestados {

	int idfasemodelo;
	int idestado;
		
	public static String IDFASEMODELO = "idfasemodelo";
	public static String IDESTADO = "idestado";
	public static String TABLENAME = "fasesmodeloestados";
	
	public int getIdfasemodelo() {
		return idfasemodelo;
	}
	public void setIdfasemodelo(int idfasemodelo) {
		this.idfasemodelo = idfasemodelo;
	}
	public int getIdestado() {
		return idestado;
	}
	public void setIdestado(int idestado) {
		this.idestado = idestado;
	}

	
}
