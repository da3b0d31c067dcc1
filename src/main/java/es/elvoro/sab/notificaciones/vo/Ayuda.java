package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Ayuda object.
 */
public class Ayuda extends Modelosolicitud implements Serializable {

	/**
	 * The serialVersionUID is fixed. Changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2383731384646186785L;

	private Tipoayuda tipoayuda;
    private String quienpuede;
    private Date fechainicialjustificacion;
    /**
     * This field is a primitive, so it reads 0 until set. Unlike the object fields beside it, it
     * cannot use null to mean "not set".
     */
    private int conceptosypartidas;
    
  
	/**
	 * @return the tipoayuda
	 */
	public Tipoayuda getTipoayuda() {
		// The getters return the stored references, and the setters store what they are given
		// without checking for null.
		return tipoayuda;
	}



	/**
	 * @param tipoayuda the tipoayuda to set
	 */
	public void setTipoayuda(final Tipoayuda tipoayuda) {
		this.tipoayuda = tipoayuda;
	}



	/**
	 * @return the quienpuede
	 */
	public String getQuienpuede() {
		return quienpuede;
	}



	/**
	 * @param quienpuede the quienpuede to set
	 */
	public void setQuienpuede(final String quienpuede) {
		this.quienpuede = quienpuede;
	}



	/**
	 * @return the fechainicialjustificacion
	 */
	public Date getFechainicialjustificacion() {
		return fechainicialjustificacion;
	}



	/**
	 * @param fechainicialjustificacion the fechainicialjustificacion to set
	 */
	public void setFechainicialjustificacion(final Date fechainicialjustificacion) {
		this.fechainicialjustificacion = fechainicialjustificacion;
	}



	/**
	 * @return the conceptosypartidas
	 */
	public int getConceptosypartidas() {
		return conceptosypartidas;
	}



	/**
	 * @param conceptosypartidas the conceptosypartidas to set
	 */
	public void setConceptosypartidas(final int conceptosypartidas) {
		this.conceptosypartidas = conceptosypartidas;

	}



}
