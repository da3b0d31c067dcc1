package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * </p>
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}cabecera"/>
 *         &lt;element ref="{}pie"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * <pre>
 * &lt;restoPag xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:noNamespaceSchemaLocation="carta.xsd">
 * 	  &lt;cabecera>
 *      ...
 *    &lt;/cabecera>
 *
 *    &lt;pie>
 *      ...
 *    &lt;/pie>
 * &lt;/restoPag>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cabecera", "pie" })
@XmlRootElement(name = "restoPag")
public class RestoPag {

	// cabecera and pie are mandatory elements, and propOrder places cabecera first.
	@XmlElement(required=true)
	protected Cabecera cabecera;

	@XmlElement(required=true)
	protected Pie pie;

	/**
	 * Gets the value of the cabecera property.
	 *
	 * @return possible object is {@link Cabecera }
	 *
	 */
	public Cabecera getCabecera() {
		// Stays null until set or unmarshalled.
		return cabecera;
	}

	/**
	 * Sets the value of the cabecera property.
	 *
	 * @param value
	 *            allowed object is {@link Cabecera }
	 *
	 */
	public void setCabecera(Cabecera value) {
		// Nothing here rejects null. required only affects the XML mapping.
		this.cabecera = value;
	}

	/**
	 * Gets the value of the pie property.
	 *
	 * @return possible object is {@link Pie }
	 *
	 */
	public Pie getPie() {
		// Stays null until set or unmarshalled.
		return pie;
	}

	/**
	 * Sets the value of the pie property.
	 *
	 * @param value
	 *            allowed object is {@link Pie }
	 *
	 */
	public void setPie(Pie value) {
		// Nothing here rejects null. required only affects the XML mapping.
		this.pie = value;
	}

}
