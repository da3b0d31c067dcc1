package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Right header column. Imagen is written before parrafo, as in Centro and unlike Izquierda.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "imagen", "parrafo" })
@XmlRootElement(name = "derecha")
public class Derecha {

	// Both children are optional. A null one is simply not written.
	protected Imagen imagen;
	protected Parrafo parrafo;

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
