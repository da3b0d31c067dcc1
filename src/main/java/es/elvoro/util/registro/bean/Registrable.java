/*
 * An object that can render itself as XML and list its attached files by code.
 */
package es.elvoro.util.registro.bean;

import es.elvoro.util.xml.XMLSerializable;

import java.util.HashMap;

public interface Registrable extends XMLSerializable
{
	public HashMap<String, FileInfo> getListaFicheros();
}
