package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes these fields itself and never calls the
 * accessors below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "nombre", "idAnexo", "textoCarta" })
@XmlRootElement(name = "anexo")
public class Anexo {

	// Marked required, but this is not checked on marshalling without schema validation, so a null
	// value is simply omitted.
	@XmlElement(required = true)
	protected Nombre nombre;
	@XmlElement(required = true)
	protected IdAnexo idAnexo;
	// Not required, unlike in Cuerpo, so an anexo may have no letter text.
	protected TextoCarta textoCarta;

	/**
	 * Obtiene el valor de la propiedad nombre.
	 *
	 * @return possible object is
	 *         {@link Nombre }
	 *
	 */
	public Nombre getNombre() {
		return nombre;
	}

	/**
	 * Define el valor de la propiedad nombre.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link Nombre }
	 *
	 */
	public void setNombre(Nombre value) {
		this.nombre = value;
	}

	/**
	 * Obtiene el valor de la propiedad idAnexo.
	 *
	 * @return possible object is
	 *         {@link IdAnexo }
	 *
	 */
	public IdAnexo getIdAnexo() {
		return idAnexo;
	}

	/**
	 * Define el valor de la propiedad idAnexo.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link IdAnexo }
	 *
	 */
	public void setIdAnexo(IdAnexo value) {
		this.idAnexo = value;
	}

	/**
	 * Obtiene el valor de la propiedad textoCarta.
	 *
	 * @return possible object is
	 *         {@link TextoCarta }
	 *
	 */
	public TextoCarta getTextoCarta() {
		return textoCarta;
	}

	/**
	 * Define el valor de la propiedad textoCarta.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link TextoCarta }
	 *
	 */
	public void setTextoCarta(TextoCarta value) {
		this.textoCarta = value;
	}

}
