/*
 * A Registrable application whose XML is rendered once, when setXML is called, and stored as a
 * string. The string is kept together with the file map and a correction flag.
 */
package es.elvoro.util.registro.bean;

import es.elvoro.util.xml.XMLSerializable;
import es.elvoro.util.xml.XMLSerializableException;

import java.io.Serializable;
import java.util.HashMap;

public final class SolicitudRegistro implements Registrable, Serializable
{
	private static final long serialVersionUID = -2483519899526015213L;
	private String xml = null;
	private HashMap<String, FileInfo> listaFicheros = null;
	private boolean rectificacionSolicitud = false;

	public SolicitudRegistro()
	{
	}
	
	public void setListaFicheros( HashMap<String, FileInfo> files )
	{
		listaFicheros = files;
	}

	public void setXML( XMLSerializable xml ) throws XMLSerializableException
	{
		// The XML is captured at this moment, so later changes to the passed object do not show up
		// in toXML.
		this.xml = xml.toXML();
	}

	@Override
	public final HashMap<String, FileInfo> getListaFicheros()
	{
		return listaFicheros;
	}

	@Override
	public String toXML() throws XMLSerializableException
	{
		// Returns null until setXML has been called.
		return xml;
	}

	public final boolean isRectificacion() 
	{
		return rectificacionSolicitud;
	}

	public final void setRectificacion ( boolean isRectificacion )
	{
		this.rectificacionSolicitud = isRectificacion;
	}	
}
