package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Beca object.
 */
public class Beca extends Modelosolicitud implements Serializable {

	/**
	 * The serialVersionUID is fixed. Changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 3068902295894033914L;

	private Tipobeca tipobeca;
  /**
   * This is an Integer, so null means "not set", which is distinct from 0. Unboxing a null value
   * into an int throws NullPointerException.
   */
  private Integer plazas;
  private String requisitos;
  private Date fechamaxevaluacion;
  

	
	/**
	 * @return the tipobeca
	 */
	public Tipobeca getTipobeca() {
		return tipobeca;
	}



	/**
	 * @param tipobeca the tipobeca to set
	 */
	public void setTipobeca(final Tipobeca tipobeca) {
		this.tipobeca = tipobeca;
	}



	/**
	 * @return the plazas
	 */
	public Integer getPlazas() {
		return plazas;
	}



	/**
	 * @param plazas the plazas to set
	 */
	public void setPlazas(final Integer plazas) {
		this.plazas = plazas;
	}



	/**
	 * @return the requisitos
	 */
	public String getRequisitos() {
		return requisitos;
	}



	/**
	 * @param requisitos the requisitos to set
	 */
	public void setRequisitos(final String requisitos) {
		this.requisitos = requisitos;
	}



	/**
	 * @return the fechamaxevaluacion
	 */
	public Date getFechamaxevaluacion() {
		return fechamaxevaluacion;
	}



	/**
	 * @param fechamaxevaluacion the fechamaxevaluacion to set
	 */
	public void setFechamaxevaluacion(final Date fechamaxevaluacion) {
		this.fechamaxevaluacion = fechamaxevaluacion;
	}


}
