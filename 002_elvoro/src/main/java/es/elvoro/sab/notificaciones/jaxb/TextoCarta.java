package es.elvoro.sab.notificaciones.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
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
 * 				&lt;choice maxOccurs=&quot;unbounded&quot;&gt;
 * 					&lt;element ref=&quot;{}parrafo&quot;/&gt;
 * 					&lt;element ref=&quot;{}nuevaPag&quot;/&gt;
 * 				&lt;/choice&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "parrafoOrNuevaPag" })
@XmlRootElement(name = "textoCarta")
public class TextoCarta {

	// Parrafo and NuevaPag elements share one list, so their relative order in the XML is
	// preserved.
	@XmlElements({ @XmlElement(name = "parrafo", type = Parrafo.class),
			@XmlElement(name = "nuevaPag", type = NuevaPag.class) })
	protected List<Object> parrafoOrNuevaPag;

	/**
	 * Gets the value of the parrafoOrNuevaPag property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the parrafoOrNuevaPag property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParrafoOrNuevaPag().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Parrafo }
	 * {@link NuevaPag }
	 * 
	 * 
	 */
	public List<Object> getParrafoOrNuevaPag() {
		// With field access, JAXB leaves this field null when no parrafo or nuevaPag element is
		// present. It is created here on first access.
		if (parrafoOrNuevaPag == null) {
			parrafoOrNuevaPag = new ArrayList<Object>();
		}
		// This is the live list: adding or removing elements changes what is marshalled.
		return this.parrafoOrNuevaPag;
	}

}
