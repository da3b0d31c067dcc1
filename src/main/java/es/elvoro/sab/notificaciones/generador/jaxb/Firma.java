package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Signature block, written in the order cargoFirmante, nombreFirmante, firmaDigitalizada.
 * Reordering propOrder changes the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cargoFirmante", "nombreFirmante", "firmaDigitalizada" })
@XmlRootElement(name = "firma")
public class Firma {

	// All three are marked required, but this is not enforced on marshalling, so a null child just
	// disappears from the output.
	@XmlElement(required = true)
	protected CargoFirmante cargoFirmante;
	@XmlElement(required = true)
	protected NombreFirmante nombreFirmante;
	// Must be present as an element. Its only content is the tiene attribute.
	@XmlElement(required = true)
	protected FirmaDigitalizada firmaDigitalizada;

	/**
	 * Obtiene el valor de la propiedad cargoFirmante.
	 *
	 * @return possible object is
	 *         {@link CargoFirmante }
	 *
	 */
	public CargoFirmante getCargoFirmante() {
		return cargoFirmante;
	}

	/**
	 * Define el valor de la propiedad cargoFirmante.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link CargoFirmante }
	 *
	 */
	public void setCargoFirmante(CargoFirmante value) {
		this.cargoFirmante = value;
	}

	/**
	 * Obtiene el valor de la propiedad nombreFirmante.
	 *
	 * @return possible object is
	 *         {@link NombreFirmante }
	 *
	 */
	public NombreFirmante getNombreFirmante() {
		return nombreFirmante;
	}

	/**
	 * Define el valor de la propiedad nombreFirmante.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link NombreFirmante }
	 *
	 */
	public void setNombreFirmante(NombreFirmante value) {
		this.nombreFirmante = value;
	}

	/**
	 * Obtiene el valor de la propiedad firmaDigitalizada.
	 *
	 * @return possible object is
	 *         {@link FirmaDigitalizada }
	 *
	 */
	public FirmaDigitalizada getFirmaDigitalizada() {
		return firmaDigitalizada;
	}

	/**
	 * Define el valor de la propiedad firmaDigitalizada.
	 *
	 * @param value
	 *            allowed object is
	 *            {@link FirmaDigitalizada }
	 *
	 */
	public void setFirmaDigitalizada(FirmaDigitalizada value) {
		this.firmaDigitalizada = value;
	}

}
