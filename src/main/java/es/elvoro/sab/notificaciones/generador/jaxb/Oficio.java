package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds at most one optional parrafo. Cuerpo requires the oficio element itself, but not its
 * paragraph.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "parrafo" })
@XmlRootElement(name = "oficio")
public class Oficio {

	protected Parrafo parrafo;

	/**
	 * Obtiene el valor de la propiedad parrafo.
	 *
	 * @return possible object is
	 *         {@link Parrafo }
	 *
	 */
	public Parrafo getParrafo() {
		return parrafo;
	}

	/**
	 * Define el valor de la propiedad parrafo.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Parrafo }
	 *
	 */
	public void setParrafo(Parrafo value) {
		this.parrafo = value;
	}

}
