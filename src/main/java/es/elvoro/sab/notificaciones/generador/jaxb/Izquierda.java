package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Left header column. Parrafo is written before imagen, the reverse of Centro and Derecha, so
 * swapping this list changes the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "parrafo", "imagen" })
@XmlRootElement(name = "izquierda")
public class Izquierda {

	// Both children are optional. A null one is omitted.
	protected Parrafo parrafo;
	protected Imagen imagen;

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

	/**
	 * Obtiene el valor de la propiedad imagen.
	 *
	 * @return possible object is
	 *         {@link Imagen }
	 *
	 */
	public Imagen getImagen() {
		return imagen;
	}

	/**
	 * Define el valor de la propiedad imagen.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Imagen }
	 *
	 */
	public void setImagen(Imagen value) {
		this.imagen = value;
	}

}
