package es.elvoro.sab.notificaciones.generador.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{}parrafo"/>
 *         &lt;element ref="{}nuevaPag"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * <pre>
 * &lt;textoCarta xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:noNamespaceSchemaLocation="carta.xsd">
 * 	  &lt;parrafo>
 *      ...
 *    &lt;/parrafo>
 *
 *    &lt;parrafo>
 *      ...
 *    &lt;/parrafo>
 *
 *    &lt;nuevaPag/>
 *
 *    &lt;parrafo>
 *      ...
 *    &lt;/parrafo>
 * &lt;/textoCarta>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "parrafoOrNuevaPag"
})
@XmlRootElement(name = "textoCarta")
public class TextoCarta {

    // parrafo and nuevaPag entries share one list so their document order is kept. For example,
    // two paragraphs, a page break, then a paragraph stay in that sequence. JAXB chooses the
    // element name from each entry's class.
    @XmlElements({
        @XmlElement(name = "parrafo", type = Parrafo.class),
        @XmlElement(name = "nuevaPag", type = NuevaPag.class)
    })
    protected List<Object> parrafoOrNuevaPag;

    /**
     * Gets the value of the parrafoOrNuevaPag property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parrafoOrNuevaPag property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParrafoOrNuevaPag().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Parrafo }
     * {@link NuevaPag }
     *
     * @return
     *     The value of the parrafoOrNuevaPag property.
     */
    public List<Object> getParrafoOrNuevaPag() {
        // The list is created lazily, so callers always get a list and never null. Adding to it
        // changes this object directly, which is why there is no setter.
        if (parrafoOrNuevaPag == null) {
            parrafoOrNuevaPag = new ArrayList<Object>();
        }
        return this.parrafoOrNuevaPag;
    }

}
