package es.elvoro.sab.notificaciones.generador.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper around a repeated anexo element, with no attributes or text of its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "anexo" })
@XmlRootElement(name = "anexos")
public class Anexos {

	// Stays null until getAnexo is first called or until unmarshalling finds an anexo child.
	protected List<Anexo> anexo;

	/**
	 * Gets the value of the anexo property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the anexo property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAnexo().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Anexo }
	 *
	 *
	 */
	public List<Anexo> getAnexo() {
		// Created on demand so callers never receive null. An empty list marshals as an anexos
		// element with no children.
		if (anexo == null) {
			anexo = new ArrayList<Anexo>();
		}
		return this.anexo;
	}

}
