package es.elvoro.util.registro.clientANDserver;

import es.elvoro.util.xml.XMLSerializable;

import java.util.HashMap;

/**
 * Interface donde aparecen las caracteristicas comunes del POJO Solicitud Registro,
 * tanto en el cliente como en el servidor.
 */
public interface Registrable extends XMLSerializable
{	
	/** @return HashMap con una lista de los ficheros adjuntos.
	 * @uml.property  name="listaFicheros" */
	public HashMap<String, FileInfo> getListaFicheros();
	
}
