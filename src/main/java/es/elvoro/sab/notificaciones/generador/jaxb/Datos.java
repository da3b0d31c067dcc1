package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Page data is split into a first-page part and a part for the remaining pages. Both are required,
 * and primeraPag is written first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "primeraPag", "restoPag" })
@XmlRootElement(name = "datos")
public class Datos {

	// A null value is dropped from the output without error unless the marshaller validates
	// against a schema.
	@XmlElement(required = true)
	protected PrimeraPag primeraPag;
	@XmlElement(required = true)
	protected RestoPag restoPag;

	/**
	 * Obtiene el valor de la propiedad primeraPag.
	 *
	 * @return possible object is
	 *         {@link PrimeraPag }
	 *
	 */
	public PrimeraPag getPrimeraPag() {
		return primeraPag;
	}

	/**
	 * Define el valor de la propiedad primeraPag.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link PrimeraPag }
	 *
	 */
	public void setPrimeraPag(PrimeraPag value) {
		this.primeraPag = value;
	}

	/**
	 * Obtiene el valor de la propiedad restoPag.
	 *
	 * @return possible object is
	 *         {@link RestoPag }
	 *
	 */
	public RestoPag getRestoPag() {
		return restoPag;
	}

	/**
	 * Define el valor de la propiedad restoPag.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link RestoPag }
	 *
	 */
	public void setRestoPag(RestoPag value) {
		this.restoPag = value;
	}

}
