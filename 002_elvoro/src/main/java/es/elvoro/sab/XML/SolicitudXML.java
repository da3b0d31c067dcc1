/*
 * Holds the fields common to every exported application: applicant, centre, year, type, tax-agency
 * consent, additional data, annexes, curriculum and attached files. Subclasses add their own
 * fields, and obtainXStream ties all of them to one shared XStream configuration from XStreamSAB,
 * so every application type serializes with the same class aliases.
 */
package es.elvoro.sab.XML;

import com.thoughtworks.xstream.XStream;

import es.elvoro.sab.XML.xstream.XStreamSAB;
import es.elvoro.util.xml.XMLStream;

/**
 * Clase Solicitud para exportar en XML.
 */

public abstract class SolicitudXML extends XMLStream{
	private Integer id_Solicitante;
	private Integer id_Centro;
	private Integer year;
	private String denominacionTipo;
	private String tipo;
	/**
	 * Boolean rather than boolean, so consent can stay null when it was never set.
	 */
	private Boolean consienteAEAT;
	/**
	 * Arrays are stored and returned by reference; the setters do not copy them, so the caller and
	 * this object share the same array.
	 */
	private MetaDatoXML[] metaDatos;
	private AnexoXML[] anexos;
	private CurriculumXML curriculum;
	
	// Para la exportacion de la solicitud con sus ficheros
	private FicheroAnexoXML[] ficheros;
	// FIN Para la exportacion de la solicitud con sus ficheros

	public Integer getId_Solicitante() {
		return id_Solicitante;
	}

	public void setId_Solicitante(Integer id_Solicitante) {
		this.id_Solicitante = id_Solicitante;
	}

	public Integer getId_Centro() {
		return id_Centro;
	}

	public void setId_Centro(Integer id_Centro) {
		this.id_Centro = id_Centro;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public Boolean getConsienteAEAT() {
		return consienteAEAT;
	}

	public void setConsienteAEAT(Boolean consienteAEAT) {
		this.consienteAEAT = consienteAEAT;
	}

	public MetaDatoXML[] getMetaDatos() {
		return metaDatos;
	}

	public void setMetaDatos(MetaDatoXML[] metaDatos) {
		this.metaDatos = metaDatos;
	}
	
	public String getDenominacionTipo() {
		return denominacionTipo;
	}

	public void setDenominacionTipo(String denominacionTipo) {
		this.denominacionTipo = denominacionTipo;
	}

	public AnexoXML[] getAnexos(){
		return this.anexos;
	}

	public void setAnexos(AnexoXML[] anexos){
		this.anexos=anexos;
	}

	public CurriculumXML getCurriculum(){
		return this.curriculum;
	}

	public void setCurriculum(CurriculumXML curriculum){
		this.curriculum=curriculum;
	}
	
	@Override
	public final XStream obtainXStream() {
		return (new XStreamSAB()).getXStream();
	}

	/**
	 * @return the ficheros
	 */
	public final FicheroAnexoXML[] getFicheros() {
		return ficheros;
	}

	/**
	 * @param ficheros the ficheros to set
	 */
	public final void setFicheros(FicheroAnexoXML[] ficheros) {
		this.ficheros = ficheros;
	}
	
}
