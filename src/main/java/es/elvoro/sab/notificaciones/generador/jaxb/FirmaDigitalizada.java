package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Empty element whose only data is the required tiene attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "firmaDigitalizada")
public class FirmaDigitalizada {

	/**
	 * On unmarshalling, outer whitespace is trimmed and inner runs collapse to one space, so " a
	 * b " reads as "a b". Marshalling writes the value unchanged.
	 */
	@XmlAttribute(name = "tiene", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String tiene;

	/**
	 * Obtiene el valor de la propiedad tiene.
	 *
	 * @return possible object is
	 *         {@link String }
	 *
	 */
	public String getTiene() {
		return tiene;
	}

	/**
	 * Define el valor de la propiedad tiene.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 *
	 */
	public void setTiene(String value) {
		this.tiene = value;
	}

}
