/*
 * Binds the pie XML element to three column objects through JAXB. With field access, JAXB reads
 * and writes the protected fields directly, so the getters and setters serve Java code only.
 */
package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Page footer made of three columns, like the header (Cabecera), written in the order izquierda,
 * centro, derecha.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "izquierda", "centro", "derecha" })
@XmlRootElement(name = "pie")
public class Pie {

	// The names in propOrder must match these fields, because JAXB rejects the class if they
	// differ. required marks each element mandatory in the schema, though the setters still accept
	// null.
	@XmlElement(required = true)
	protected Izquierda izquierda;
	@XmlElement(required = true)
	protected Centro centro;
	@XmlElement(required = true)
	protected Derecha derecha;

	public Izquierda getIzquierda() {
		return izquierda;
	}

	public void setIzquierda(Izquierda value) {
		this.izquierda = value;
	}

	public Centro getCentro() {
		return centro;
	}

	public void setCentro(Centro value) {
		this.centro = value;
	}

	public Derecha getDerecha() {
		return derecha;
	}

	public void setDerecha(Derecha value) {
		this.derecha = value;
	}

}
