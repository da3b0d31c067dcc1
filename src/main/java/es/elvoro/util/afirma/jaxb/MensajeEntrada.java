/*
 * Marks the request type as an XML root element for marshalling.
 */
package es.elvoro.util.afirma.jaxb;

public interface MensajeEntrada extends javax.xml.bind.Element, es.elvoro.util.afirma.jaxb.MensajeEntradaType {
}
