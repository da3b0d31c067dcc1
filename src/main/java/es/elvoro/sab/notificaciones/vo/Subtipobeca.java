package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable value holder for a subtype of a grant. It links a Beca to a Tiposubtipobeca and
 * adds a date range, a number of places and a destination-request flag.
 */
public class Subtipobeca implements Serializable {

	/**
	 * <p>Parámetro de serialización.</p>
	 * {@linkplain long}
	 */
	private static final long serialVersionUID = 9149483137672218984L;
	
	/**
	 * <p>Código del subtipo de la beca.</p>
	 * {@linkplain long}
	 */
	private long idSubtipo;
	
	/**
	 * <p>Beca a la que pertenece el subtipo.</p>
	 * {@linkplain Beca}
	 */
	private Beca beca;
	
	/**
	 * <p>Tipo de subtipo de la beca.</p>
	 * {@linkplain Tiposubtipobeca}
	 */
	private Tiposubtipobeca tiposubtipobeca;
	
	/**
	 * <p>Fecha inicio del subtipo de la beca.</p>
	 * {@linkplain Date}
	 */
	private Date fechainicio;
	
	/**
	 * <p>Fecha fin del subtipo de la beca.</p>
	 * {@linkplain Date}
	 */
	private Date fechafin;
	
	/**
	 * <p>Número de plazas.</p>
	 * {@linkplain int}
	 */
	private int nplazas;
	
	/**
	 * <p>Solicitud de destinos.</p>
	 * {@linkplain boolean}
	 */
	private boolean solicituddestinos;

	/**
	 * <p>Constructor por defecto sin parámetros.</p>
	 */
	public Subtipobeca() {
	}

	/**
	 * <p>Constructor que toma todos los miembros como parámetros.</p>
	 * @param idSubtipo
	 * @param beca
	 * @param tiposubtipobeca
	 * @param fechainicio
	 * @param fechafin
	 * @param nplazas
	 * @param solicituddestinos
	 */
	public Subtipobeca(long idSubtipo, Beca beca, Tiposubtipobeca tiposubtipobeca, Date fechainicio, Date fechafin, int nplazas, boolean solicituddestinos) {
		// Values are stored as given, with no null, date-order or range checks, so any rule on
		// them is up to the caller.
		this.idSubtipo = idSubtipo;
		this.beca = beca;
		this.tiposubtipobeca = tiposubtipobeca;
		// The Date objects are kept by reference, so a later change to the caller's Date also
		// changes this subtype's dates.
		this.fechainicio = fechainicio;
		this.fechafin = fechafin;
		this.nplazas = nplazas;
		this.solicituddestinos = solicituddestinos;
	}

	/**
	 * @return Devuelve el/la idSubtipo.
	 */
	public long getIdSubtipo() {
		return idSubtipo;
	}

	/**
	 * @param idSubtipo Establece el/la idSubtipo a idSubtipo.
	 */
	public void setIdSubtipo(long idSubtipo) {
		this.idSubtipo = idSubtipo;
	}

	/**
	 * @return Devuelve el/la beca.
	 */
	public Beca getBeca() {
		return beca;
	}

	/**
	 * @param beca Establece el/la beca a beca.
	 */
	public void setBeca(Beca beca) {
		this.beca = beca;
	}

	/**
	 * @return Devuelve el/la tiposubtipobeca.
	 */
	public Tiposubtipobeca getTiposubtipobeca() {
		return tiposubtipobeca;
	}

	/**
	 * @param tiposubtipobeca Establece el/la tiposubtipobeca a tiposubtipobeca.
	 */
	public void setTiposubtipobeca(Tiposubtipobeca tiposubtipobeca) {
		this.tiposubtipobeca = tiposubtipobeca;
	}

	/**
	 * @return Devuelve el/la fechainicio.
	 */
	public Date getFechainicio() {
		// Returns the stored Date itself, so changing it changes this object.
		return fechainicio;
	}

	/**
	 * @param fechainicio Establece el/la fechainicio a fechainicio.
	 */
	public void setFechainicio(Date fechainicio) {
		// As in the constructor, the Date is stored by reference rather than copied.
		this.fechainicio = fechainicio;
	}

	/**
	 * @return Devuelve el/la fechafin.
	 */
	public Date getFechafin() {
		return fechafin;
	}

	/**
	 * @param fechafin Establece el/la fechafin a fechafin.
	 */
	public void setFechafin(Date fechafin) {
		this.fechafin = fechafin;
	}

	/**
	 * @return Devuelve el/la nplazas.
	 */
	public int getNplazas() {
		// This is 0 on an object built with the no-argument constructor.
		return nplazas;
	}

	/**
	 * @param nplazas Establece el/la nplazas a nplazas.
	 */
	public void setNplazas(int nplazas) {
		this.nplazas = nplazas;
	}

	/**
	 * @return Devuelve el/la solicituddestinos.
	 */
	public boolean isSolicituddestinos() {
		return solicituddestinos;
	}

	/**
	 * @param solicituddestinos Establece el/la solicituddestinos a solicituddestinos.
	 */
	public void setSolicituddestinos(boolean solicituddestinos) {
		this.solicituddestinos = solicituddestinos;
	}
	

}
