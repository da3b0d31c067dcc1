/*
 * Reads letter XML from an in-memory stream into a Carta, building a new JAXB context from the
 * given package name on each call.
 */
package es.elvoro.sab.notificaciones.generador.jaxb.marshaller;

import es.elvoro.sab.notificaciones.generador.jaxb.Carta;

import java.io.ByteArrayInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class CartaMarshaller extends JaxbMarshaller {

	@Override
	public Carta unmarshal(String paqueteJaxb, ByteArrayInputStream xmlCarta)
			throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(paqueteJaxb);
		Unmarshaller u = jc.createUnmarshaller();
		Object cartaE = u.unmarshal(xmlCarta);
		// Unwraps the value when JAXB returns a JAXBElement; a root that is not a Carta fails the
		// cast.
		return (Carta) (cartaE instanceof JAXBElement ? ((JAXBElement<?>)cartaE).getValue() : cartaE);
	}

}
