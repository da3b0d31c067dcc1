package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root letter element. Its four parts are written in the order datos, cuerpo, informes, anexos,
 * and changing propOrder changes the document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "datos", "cuerpo", "informes", "anexos" })
@XmlRootElement(name = "carta")
public class Carta {

	@XmlElement(required = true)
	protected Datos datos;
	@XmlElement(required = true)
	protected Cuerpo cuerpo;
	// Required even with no reports. A non-null empty Informes still writes the informes wrapper,
	// whereas null omits it.
	@XmlElement(required = true)
	protected Informes informes;
	// The same applies to anexos: an empty Anexos keeps the wrapper element, and null leaves it
	// out.
	@XmlElement(required = true)
	protected Anexos anexos;

	/**
	 * Obtiene el valor de la propiedad datos.
	 *
	 * @return possible object is
	 *         {@link Datos }
	 *
	 */
	public Datos getDatos() {
		return datos;
	}

	/**
	 * Define el valor de la propiedad datos.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Datos }
	 *
	 */
	public void setDatos(Datos value) {
		this.datos = value;
	}

	/**
	 * Obtiene el valor de la propiedad cuerpo.
	 *
	 * @return possible object is
	 *         {@link Cuerpo }
	 *
	 */
	public Cuerpo getCuerpo() {
		return cuerpo;
	}

	/**
	 * Define el valor de la propiedad cuerpo.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Cuerpo }
	 *
	 */
	public void setCuerpo(Cuerpo value) {
		this.cuerpo = value;
	}

	/**
	 * Obtiene el valor de la propiedad informes.
	 *
	 * @return possible object is
	 *         {@link Informes }
	 *
	 */
	public Informes getInformes() {
		return informes;
	}

	/**
	 * Define el valor de la propiedad informes.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Informes }
	 *
	 */
	public void setInformes(Informes value) {
		this.informes = value;
	}

	/**
	 * Obtiene el valor de la propiedad anexos.
	 *
	 * @return possible object is
	 *         {@link Anexos }
	 *
	 */
	public Anexos getAnexos() {
		return anexos;
	}

	/**
	 * Define el valor de la propiedad anexos.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Anexos }
	 *
	 */
	public void setAnexos(Anexos value) {
		this.anexos = value;
	}

}
