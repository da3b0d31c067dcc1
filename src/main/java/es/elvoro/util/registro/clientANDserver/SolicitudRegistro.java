/*
 * Holds a request as a stored XML string plus a map of attached file descriptions, giving both
 * through the Registrable contract so DataClient can take the XML and hash each listed file.
 */
package es.elvoro.util.registro.clientANDserver;

import es.elvoro.util.xml.XMLSerializable;
import es.elvoro.util.xml.XMLSerializableException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Clase de entrada del sistema.
 */
public final class SolicitudRegistro implements Registrable, Serializable
{	
	private String xml = null;
	
	private HashMap<String, FileInfo> listaFicheros = null;
	
	public void setListaFicheros(HashMap<String, FileInfo> listaFicheros) {
		this.listaFicheros = listaFicheros;
	}

	/**
	 * The object is converted at call time, so later changes to it are not seen by toXML.
	 */
	public void setXML(XMLSerializable pojo) throws XMLSerializableException {
		this.xml = pojo.toXML();
	}

	public final HashMap<String, FileInfo> getListaFicheros()
	{
		return this.listaFicheros;
	}

	/**
	 * Returns null until setXML has been called.
	 */
	public String toXML() throws XMLSerializableException
	{
		return this.xml;
	}
}
