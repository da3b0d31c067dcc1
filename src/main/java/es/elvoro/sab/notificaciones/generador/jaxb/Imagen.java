package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Element with text content plus a required id attribute. While content is the value, no child
 * element fields may be added.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "content" })
@XmlRootElement(name = "imagen")
public class Imagen {

	@XmlValue
	protected String content;
	// Bound as anySimpleType, so the id is kept verbatim with no whitespace collapsing. A null id
	// omits the attribute instead of failing.
	@XmlAttribute(name = "id", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String id;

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

	/**
	 * Obtiene el valor de la propiedad id.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getId() {
		return id;
	}

	/**
	 * Define el valor de la propiedad id.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setId(String value) {
		this.id = value;
	}

}
