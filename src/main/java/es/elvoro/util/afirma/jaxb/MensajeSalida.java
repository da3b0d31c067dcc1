/*
 * Marks the reply type as an XML root element that unmarshalling returns.
 */
package es.elvoro.util.afirma.jaxb;

public interface MensajeSalida extends javax.xml.bind.Element, es.elvoro.util.afirma.jaxb.MensajeSalidaType {
}
