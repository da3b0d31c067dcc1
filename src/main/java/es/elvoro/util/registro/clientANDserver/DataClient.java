package es.elvoro.util.registro.clientANDserver;

import es.elvoro.util.registro.bean.HashException;
import es.elvoro.util.xml.XMLSerializableException;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Snapshot taken at construction: the XML string and a new hash map, so later changes to the
 * registrable are not reflected here.
 */
public final class DataClient implements Serializable
{
	/** XML correspondiente al objeto Registrable. */
	private String xml;
	
	/** Mapa con las entradas que van a servir de indice de los hash de 
	 * cada uno de los ficheros adjuntos. */
	private HashMap<String, FileHash> hashes;
	
	/**
	 * Constructor.
	 * 
	 * @param registrable P.O.J.O Registrable.
	 * @throws XMLSerializableException
	 * @throws HashException
	 */
	public DataClient(Registrable registrable) 
		throws XMLSerializableException, HashException
	{
		this.xml = registrable.toXML();
		
		// Null when the registrable has no attached files.
		this.hashes = FileHash.getHashes(registrable.getListaFicheros());
	}
	
	
	/** @return HashMap con los ficheros Hash (SHA-1) de los ficheros adjuntos. */
	public HashMap<String, FileHash> getFileHash()
	{
		return this.hashes;
	}


	/** @return String con el XML de la solicitud. */
	public String getXML()
	{
		return this.xml;
	}
}
