package es.elvoro.sab.notificaciones.generador.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper around a repeated informe element, with no attributes or text of its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "informe" })
@XmlRootElement(name = "informes")
public class Informes {

	// Stays null until getInforme is first called or until unmarshalling finds an informe child.
	protected List<Informe> informe;

	/**
	 * Gets the value of the informe property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the informe property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getInforme().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Informe }
	 *
	 *
	 */
	public List<Informe> getInforme() {
		// Created on demand so callers never see null. An empty list still writes the informes
		// wrapper.
		if (informe == null) {
			informe = new ArrayList<Informe>();
		}
		return this.informe;
	}

}
