package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Letter body, written in the order oficio, datosNotificacion, textoCarta, firma.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "oficio", "datosNotificacion", "textoCarta", "firma" })
@XmlRootElement(name = "cuerpo")
public class Cuerpo {

	// Every part is marked required, but without schema validation a null part is silently omitted
	// instead of raising an error.
	@XmlElement(required = true)
	protected Oficio oficio;
	@XmlElement(required = true)
	protected DatosNotificacion datosNotificacion;
	// Required here, although the same TextoCarta type is optional inside Anexo.
	@XmlElement(required = true)
	protected TextoCarta textoCarta;
	// Required; the signer details live in the Firma element itself.
	@XmlElement(required = true)
	protected Firma firma;

	/**
	 * Obtiene el valor de la propiedad oficio.
	 *
	 * @return possible object is
	 *         {@link Oficio }
	 *
	 */
	public Oficio getOficio() {
		return oficio;
	}

	/**
	 * Define el valor de la propiedad oficio.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Oficio }
	 *
	 */
	public void setOficio(Oficio value) {
		this.oficio = value;
	}

	/**
	 * Obtiene el valor de la propiedad datosNotificacion.
	 *
	 * @return possible object is
	 *         {@link DatosNotificacion }
	 *
	 */
	public DatosNotificacion getDatosNotificacion() {
		return datosNotificacion;
	}

	/**
	 * Define el valor de la propiedad datosNotificacion.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link DatosNotificacion }
	 *
	 */
	public void setDatosNotificacion(DatosNotificacion value) {
		this.datosNotificacion = value;
	}

	/**
	 * Obtiene el valor de la propiedad textoCarta.
	 *
	 * @return possible object is
	 *         {@link TextoCarta }
	 *
	 */
	public TextoCarta getTextoCarta() {
		return textoCarta;
	}

	/**
	 * Define el valor de la propiedad textoCarta.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link TextoCarta }
	 *
	 */
	public void setTextoCarta(TextoCarta value) {
		this.textoCarta = value;
	}

	/**
	 * Obtiene el valor de la propiedad firma.
	 *
	 * @return possible object is
	 *         {@link Firma }
	 *
	 */
	public Firma getFirma() {
		return firma;
	}

	/**
	 * Define el valor de la propiedad firma.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Firma }
	 *
	 */
	public void setFirma(Firma value) {
		this.firma = value;
	}

}
