package es.elvoro.sab.notificaciones.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Clase Java CERO para anonymous complex type.
 * 
 * 
 * <pre>
 * &lt;complexType&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 * 			&lt;sequence&gt;
 * 				&lt;element ref=&quot;{config}cabecera&quot;/&gt;
 * 				&lt;element ref=&quot;{config}pie&quot;/&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cabecera", "pie" })
@XmlRootElement(name = "restoPag")
public class RestoPag {

	// This has the same shape as PrimeraPag; only the root element name differs. required affects
	// the generated schema and is not checked when unmarshalling without validation.
	@XmlElement(required = true)
	protected Cabecera cabecera;
	// propOrder makes pie follow cabecera when marshalling. A null value is simply not written.
	@XmlElement(required = true)
	protected Pie pie;

	/**
	 * Gets the value of the cabecera property.
	 * 
	 * @return possible object is {@link Cabecera }
	 * 
	 */
	public Cabecera getCabecera() {
		// This can return null if the XML had no cabecera element and no schema validation was
		// applied. Callers must check for it.
		return cabecera;
	}

	/**
	 * Sets the value of the cabecera property.
	 * 
	 * @param value
	 *            allowed object is {@link Cabecera }
	 * 
	 */
	public void setCabecera(Cabecera value) {
		this.cabecera = value;
	}

	/**
	 * Gets the value of the pie property.
	 * 
	 * @return possible object is {@link Pie }
	 * 
	 */
	public Pie getPie() {
		return pie;
	}

	/**
	 * Sets the value of the pie property.
	 * 
	 * @param value
	 *            allowed object is {@link Pie }
	 * 
	 */
	public void setPie(Pie value) {
		this.pie = value;
	}

}
