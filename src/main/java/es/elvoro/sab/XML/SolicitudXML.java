package es.elvoro.sab.XML;

import com.thoughtworks.xstream.XStream;

import es.elvoro.sab.XML.xstream.XStreamSAB;
import es.elvoro.util.xml.XMLStream;

/**
 * Representación de una solicitud de una ayuda en XML
 */
public abstract class SolicitudXML extends XMLStream{
	/**
	 * Identificador del solicitante
	 */
	private Integer id_Solicitante;
	/**
	 * Identificador del modelo de solicitud
	 */
	private Integer id_ModeloSolicitud;
	/**
	 * Identificador del centro directivo
	 */
	private Integer id_Centro;
	
	/**
	 * Nombre del centro directivo
	 */
	private String nombreCentroDirectivo;

	/**
	 * Año de la solicitud
	 */
	private Integer year;
	/**
	 * Tipo concreto de la ayuda solicitada
	 */
	private String denominacionTipo;
	/**
	 * Tipo de la ayuda
	 */
	private String tipo;
	/**
	 * true si se consiente en los datos fiscales de la AEAT
	 */
	private Boolean consienteAEAT;
	/**
	 * Permisos sobre los datos solicitados
	 */
	private PermisoSolicitaXML[] permisosSolicita;
	/**
	 * Metadatos globales de la solicitud
	 */
	private MetaDatoXML[] metaDatos;
	/**
	 * Anexos de la solicitud
	 */
	private AnexoXML[] anexos;
	/**
	 * Currículum del solicitante
	 */
	private CurriculumXML curriculum;
	/**
	 * Ficheros anexos
	 */
	private FicheroAnexoXML[] ficheros;
	/**
	 * Identificador de la solicitud padre
	 */
	private Integer id_SolicitudPadre;
	/**
	 * Identificador de la solicitud en el SAB padre
	 */
	private Integer id_SolicitudSABPadre;
	/**
	 * Código del tipo de rectificación
	 */
	private Integer tipo_rectificacion;
	/**
	 * Dirección de contacto
	 */
	private DireccionYContactoXML direccionYContacto;
	/**
	 * Cargo del representante
	 */
	private String cargoRepresentante;
	/**
	 * true si no tiene otras ayudas solicitadas
	 */
	private Boolean noTieneOtrasAyudas;
	/**
	 * Observaciones de la solicitud
	 */
	private String observacionesSolicitud;
	/**
	 * Datos personales del solicitante
	 */
	private PersonaSolicitanteXML solicitante;
	/**
	 * Identificador del procedimiento
	 */
	private int idprocedimiento;



	/**
	 * @return the id_Solicitante
	 */
	public Integer getId_Solicitante() {
		return id_Solicitante;
	}

	/**
	 * @param id_Solicitante The id_Solicitante to set.
	 */
	public void setId_Solicitante(Integer id_Solicitante) {
		this.id_Solicitante = id_Solicitante;
	}

	/**
	 * @return the id_Centro
	 */
	public Integer getId_Centro() {
		return id_Centro;
	}

	/**
	 * @param id_Centro The id_Centro to set.
	 */
	public void setId_Centro(Integer id_Centro) {
		this.id_Centro = id_Centro;
	}

	/**
	 * @return the year
	 */
	public Integer getYear() {
		return year;
	}

	/**
	 * @param year The year to set.
	 */
	public void setYear(Integer year) {
		this.year = year;
	}

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @param tipo The tipo to set.
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}


	/**
	 * @return the metaDatos
	 */
	public MetaDatoXML[] getMetaDatos() {
		return metaDatos;
	}
	/**
	 * @param metaDatos the metaDatos to set
	 */
	public void setMetaDatos(MetaDatoXML[] metaDatos) {
		this.metaDatos = metaDatos;
	}

	/**
	 * @return the denominacionTipo
	 */
	public String getDenominacionTipo() {
		return denominacionTipo;
	}

	/**
	 * @param denominacionTipo the denominacionTipo to set
	 */
	public void setDenominacionTipo(String denominacionTipo) {
		this.denominacionTipo = denominacionTipo;
	}

	/**
	 * @return the anexos
	 */
	public AnexoXML[] getAnexos() {
		return anexos;
	}

	/**
	 * @param anexos the anexos to set
	 */
	public void setAnexos(AnexoXML[] anexos) {
		this.anexos = anexos;
	}

	/**
	 * @return the curriculum
	 */
	public CurriculumXML getCurriculum() {
		return curriculum;
	}

	/**
	 * @param curriculum the curriculum to set
	 */
	public void setCurriculum(CurriculumXML curriculum) {
		this.curriculum = curriculum;
	}

	/*
	 * (non-Javadoc)
	 * @see es.elvoro.util.xml.XMLStream#obtainXStream()
	 */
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

	/**
	 * @return the id_SolicitudPadre
	 */
	public final Integer getId_SolicitudPadre() {
		return id_SolicitudPadre;
	}

	/**
	 * @param id_SolicitudPadre the id_SolicitudPadre to set
	 */
	public final void setId_SolicitudPadre(Integer id_SolicitudPadre) {
		this.id_SolicitudPadre = id_SolicitudPadre;
	}

	/**
	 * @return the tipo_rectificacion
	 */
	public final Integer getTipo_rectificacion() {
		return tipo_rectificacion;
	}

	/**
	 * @param tipo_rectificacion the tipo_rectificacion to set
	 */
	public final void setTipo_rectificacion(Integer tipo_rectificacion) {
		this.tipo_rectificacion = tipo_rectificacion;
	}

	/**
	 * @return the direccionYContacto
	 */
	public DireccionYContactoXML getDireccionYContacto() {
		return direccionYContacto;
	}

	/**
	 * @param direccionYContacto The direccionYContacto to set.
	 */
	public void setDireccionYContacto(DireccionYContactoXML direccionYContacto) {
		this.direccionYContacto = direccionYContacto;
	}

	/**
	 * @return the cargoRepresentante
	 */
	public String getCargoRepresentante() {
		return cargoRepresentante;
	}

	/**
	 * @param cargoRepresentante The cargoRepresentante to set.
	 */
	public void setCargoRepresentante(String cargoRepresentante) {
		this.cargoRepresentante = cargoRepresentante;
	}

	/**
	 * @return the noTieneOtrasAyudas
	 */
	public Boolean getNoTieneOtrasAyudas() {
		return noTieneOtrasAyudas;
	}

	/**
	 * @param noTieneOtrasAyudas The noTieneOtrasAyudas to set.
	 */
	public void setNoTieneOtrasAyudas(Boolean noTieneOtrasAyudas) {
		this.noTieneOtrasAyudas = noTieneOtrasAyudas;
	}

	/**
	 * @return the observacionesSolicitud
	 */
	public String getObservacionesSolicitud() {
		return observacionesSolicitud;
	}

	/**
	 * @param observacionesSolicitud The observacionesSolicitud to set.
	 */
	public void setObservacionesSolicitud(String observacionesSolicitud) {
		this.observacionesSolicitud = observacionesSolicitud;
	}

	/**
	 * @return the nombreCentroDirectivo
	 */
	public String getNombreCentroDirectivo() {
		return nombreCentroDirectivo;
	}

	/**
	 * @param nombreCentroDirectivo the nombreCentroDirectivo to set
	 */
	public void setNombreCentroDirectivo(String nombreCentroDirectivo) {
		this.nombreCentroDirectivo = nombreCentroDirectivo;
	}

	/**
	 * @return the solicitante
	 */
	public PersonaSolicitanteXML getSolicitante() {
		return solicitante;
	}

	/**
	 * @param solicitante The solicitante to set.
	 */
	public void setSolicitante(PersonaSolicitanteXML solicitante) {
		this.solicitante = solicitante;
	}

	/**
	 * @return the permisosSolicita
	 */
	public PermisoSolicitaXML[] getPermisosSolicita() {
		return permisosSolicita;
	}

	/**
	 * @param permisosSolicita The permisosSolicita to set.
	 */
	public void setPermisosSolicita(PermisoSolicitaXML[] permisosSolicita) {
		this.permisosSolicita = permisosSolicita;
	}

	/**
	 * @return the id_ModeloSolicitud
	 */
	public Integer getId_ModeloSolicitud() {
		return id_ModeloSolicitud;
	}

	/**
	 * @param id_ModeloSolicitud the id_ModeloSolicitud to set
	 */
	public void setId_ModeloSolicitud(Integer id_ModeloSolicitud) {
		this.id_ModeloSolicitud = id_ModeloSolicitud;
	}


	/**
	 * @return the id_SolicitudSABPadre
	 */
	public Integer getId_SolicitudSABPadre() {
		return id_SolicitudSABPadre;
	}

	/**
	 * @param id_SolicitudSABPadre the id_SolicitudSABPadre to set
	 */
	public void setId_SolicitudSABPadre(Integer id_SolicitudSABPadre) {
		this.id_SolicitudSABPadre = id_SolicitudSABPadre;
	}

	/**
	 * @return the consienteAEAT
	 */
	public Boolean getConsienteAEAT() {
		return consienteAEAT;
	}

	/**
	 * @param consienteAEAT the consienteAEAT to set
	 */
	public void setConsienteAEAT(Boolean consienteAEAT) {
		this.consienteAEAT = consienteAEAT;
	}

	/**
	 * @return the idprocedimiento
	 */
	public int getIdprocedimiento() {
		return idprocedimiento;
	}

	/**
	 * @param idprocedimiento the idprocedimiento to set
	 */
	public void setIdprocedimiento(int idprocedimiento) {
		this.idprocedimiento = idprocedimiento;
	}

}
