/*
 * Abstract contract for reading a Carta from in-memory XML, given the JAXB package name to bind.
 */
package es.elvoro.sab.notificaciones.generador.jaxb.marshaller;

import es.elvoro.sab.notificaciones.generador.jaxb.Carta;

import java.io.ByteArrayInputStream;

import javax.xml.bind.JAXBException;

public abstract class JaxbMarshaller {

	public abstract Carta unmarshal(String paqueteJaxb,
			ByteArrayInputStream xml_carta) throws JAXBException;


}
