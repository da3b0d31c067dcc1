/*
 * Carries one stored letter and its applicant's contact data from a search to its callers. It is a
 * plain bean filled through setters, and no field is checked or derived here.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * A letter stored in ALMACENCARTAS with the data of its applicant, as the searches of
 * AlmacenCartasDAO return it.
 */
public class InfoCartaGeneradaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The boxed Long ids can be null when a search does not fill them. idSolicita is a primitive
	 * long and reads 0 instead.
	 */
	private Long idCarta;
	private Long idCartaAlmacen;
	private Long idAnual;
	private Long numExpediente;
	private Long idPaquete;
	private long idSolicita;
	/**
	 * The stream is transient, so it is not written when the object is serialized, and after
	 * deserialization getPdfCarta returns null. This class never reads or closes the stream;
	 * whoever holds it must close it.
	 */
	private transient InputStream pdfCarta;
	/**
	 * java.util.Date is mutable, and both dates are stored and returned by reference. Changing a
	 * Date passed in or returned changes this object's value too.
	 */
	private Date fechaGeneracion;
	private Date fechaEnvio;
	/**
	 * The setter keeps the StringBuffer it is given, so later appends to that buffer also change
	 * the name this object returns.
	 */
	private StringBuffer nombreSolicitante;
	private String nombreCarta;
	private String emailSolicitante;
	private String telefonoSolicitante;
	private String faxSolicitante;
	private String documento;
	private String estado;
	private String tipoSubvencion;
	private String ncc;
	/**
	 * This is a primitive boolean, so a result whose flag was never set reads false.
	 */
	private boolean telematica;

	public Long getIdCarta() {
		return idCarta;
	}

	public void setIdCarta(Long idCarta) {
		this.idCarta = idCarta;
	}

	public Long getIdCartaAlmacen() {
		return idCartaAlmacen;
	}

	public void setIdCartaAlmacen(Long idCartaAlmacen) {
		this.idCartaAlmacen = idCartaAlmacen;
	}

	public Long getIdAnual() {
		return idAnual;
	}

	public void setIdAnual(Long idAnual) {
		this.idAnual = idAnual;
	}

	public Long getNumExpediente() {
		return numExpediente;
	}

	public void setNumExpediente(Long numExpediente) {
		this.numExpediente = numExpediente;
	}

	public Long getIdPaquete() {
		return idPaquete;
	}

	public void setIdPaquete(Long idPaquete) {
		this.idPaquete = idPaquete;
	}

	public long getIdSolicita() {
		return idSolicita;
	}

	public void setIdSolicita(long idSolicita) {
		this.idSolicita = idSolicita;
	}

	public InputStream getPdfCarta() {
		return pdfCarta;
	}

	public void setPdfCarta(InputStream pdfCarta) {
		this.pdfCarta = pdfCarta;
	}

	public Date getFechaGeneracion() {
		return fechaGeneracion;
	}

	public void setFechaGeneracion(Date fechaGeneracion) {
		this.fechaGeneracion = fechaGeneracion;
	}

	public Date getFechaEnvio() {
		return fechaEnvio;
	}

	public void setFechaEnvio(Date fechaEnvio) {
		this.fechaEnvio = fechaEnvio;
	}

	public StringBuffer getNombreSolicitante() {
		return nombreSolicitante;
	}

	public void setNombreSolicitante(StringBuffer nombreSolicitante) {
		this.nombreSolicitante = nombreSolicitante;
	}

	public String getNombreCarta() {
		return nombreCarta;
	}

	public void setNombreCarta(String nombreCarta) {
		this.nombreCarta = nombreCarta;
	}

	public String getEmailSolicitante() {
		return emailSolicitante;
	}

	public void setEmailSolicitante(String emailSolicitante) {
		this.emailSolicitante = emailSolicitante;
	}

	public String getTelefonoSolicitante() {
		return telefonoSolicitante;
	}

	public void setTelefonoSolicitante(String telefonoSolicitante) {
		this.telefonoSolicitante = telefonoSolicitante;
	}

	public String getFaxSolicitante() {
		return faxSolicitante;
	}

	public void setFaxSolicitante(String faxSolicitante) {
		this.faxSolicitante = faxSolicitante;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getTipoSubvencion() {
		return tipoSubvencion;
	}

	public void setTipoSubvencion(String tipoSubvencion) {
		this.tipoSubvencion = tipoSubvencion;
	}

	public String getNcc() {
		return ncc;
	}

	public void setNcc(String ncc) {
		this.ncc = ncc;
	}

	public boolean isTelematica() {
		return telematica;
	}

	public void setTelematica(boolean telematica) {
		this.telematica = telematica;
	}
}
