package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Header made of three columns, written in the order izquierda, centro, derecha. Changing
 * propOrder changes the output layout.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "izquierda", "centro", "derecha" })
@XmlRootElement(name = "cabecera")
public class Cabecera {

	// All three columns are required, but nothing here enforces that. A null column is left out of
	// the output unless the marshaller validates against a schema.
	@XmlElement(required = true)
	protected Izquierda izquierda;
	@XmlElement(required = true)
	protected Centro centro;
	@XmlElement(required = true)
	protected Derecha derecha;

	/**
	 * Obtiene el valor de la propiedad izquierda.
	 *
	 * @return possible object is
	 *         {@link Izquierda }
	 *
	 */
	public Izquierda getIzquierda() {
		return izquierda;
	}

	/**
	 * Define el valor de la propiedad izquierda.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Izquierda }
	 *
	 */
	public void setIzquierda(Izquierda value) {
		this.izquierda = value;
	}

	/**
	 * Obtiene el valor de la propiedad centro.
	 *
	 * @return possible object is
	 *         {@link Centro }
	 *
	 */
	public Centro getCentro() {
		return centro;
	}

	/**
	 * Define el valor de la propiedad centro.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Centro }
	 *
	 */
	public void setCentro(Centro value) {
		this.centro = value;
	}

	/**
	 * Obtiene el valor de la propiedad derecha.
	 *
	 * @return possible object is
	 *         {@link Derecha }
	 *
	 */
	public Derecha getDerecha() {
		return derecha;
	}

	/**
	 * Define el valor de la propiedad derecha.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Derecha }
	 *
	 */
	public void setDerecha(Derecha value) {
		this.derecha = value;
	}

}
