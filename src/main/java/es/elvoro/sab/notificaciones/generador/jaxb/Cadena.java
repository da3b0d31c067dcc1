package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Text-only element. Because content is the value, adding a child element field here would make
 * JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "content" })
@XmlRootElement(name = "cadena")
public class Cadena {

	// The text is kept exactly as read, with no whitespace collapsing.
	@XmlValue
	protected String content;

	/**
	 * Obtiene el valor de la propiedad content.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Define el valor de la propiedad content.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setContent(String value) {
		this.content = value;
	}

}
