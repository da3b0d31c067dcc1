/*
 * Describes a file to attach, with its location, description, allowed types and size limit;
 * FileHash reads it when hashing.
 */
package es.elvoro.util.registro.bean;

import java.io.File;
import java.io.Serializable;

public class FileInfo implements Serializable
{
	private static final long serialVersionUID = 2810303535219214672L;
	private int tamMax;
	private File URL;
	private String[] tiposPermitidos;
	private String descripcion;

	public int getTamMax ()
	{
		return tamMax;
	}

	public void setTamMax ( int tamMax )
	{
		// Takes kilobytes and stores bytes: setTamMax(2) makes getTamMax() return 2048.
		this.tamMax = 1024 * tamMax;
	}

	public File getURL ()
	{
		return URL;
	}

	public void setURL ( File url )
	{
		URL = url;
	}

	public String[] getTiposPermitidos ()
	{
		return tiposPermitidos;
	}

	public void setTiposPermitidos ( String[] tiposPermitidos )
	{
		this.tiposPermitidos = tiposPermitidos;
	}

	public String getDescripcion ()
	{
		return descripcion;
	}

	public void setDescripcion ( String descripcion )
	{
		this.descripcion = descripcion;
	}
}
