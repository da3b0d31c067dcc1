package es.elvoro.util.registro.clientANDserver;

import java.io.File;
import java.io.Serializable;

/**
 * Clase auxiliar que permite guardar informacion asociada a un documento recibido.
 */

public class FileInfo implements Serializable {

	/** Tamaño maximo permitido del fichero en bytes (se asigna en Kb).
	 * @uml.property  name="tamMax" */
	private int tamMax;

	
    /** URL del fichero en el File System Local.
     * @uml.property  name="uRL" */
    private File url;

    /** Array con los tipos validos de ficheros
     * @uml.property  name="tiposPermitidos" */
	private String[] tiposPermitidos;
    
    
    
	/** Descripcion del fichero.
	 * @uml.property  name="descripcion" */
	private String descripcion;
	
     /**
      * Constructor sin argumentos
      */
    public FileInfo () {}


	/** @return tamMax en bytes.
	 * @uml.property  name="tamMax" */
	public int getTamMax() {
		// Bytes, not Kb: the setter has already multiplied by 1024.
		return this.tamMax;
	}


	/** @param tamMax tamaño maximo en Kb.
	 * @uml.property  name="tamMax" */
	public void setTamMax(int tamMax) {
		// Input is in Kb, e.g. 500 stores 512000. Inputs above 2097151 overflow int.
		this.tamMax = tamMax*1024;
	}

    /** @return File uRL.
     * @uml.property  name="uRL" */
    public File getURL()
    {
        return this.url;
    }


    /** @param url uRL.
     * @uml.property  name="uRL" */
    public void setURL(File url)
    {
        // Must be set before building a FileHash from this object, which opens and measures this
        // file.
        this.url = url;
    }


	/** @return tiposPermitidos.
	 * @uml.property  name="tiposPermitidos" */
	public String[] getTiposPermitidos() {
		return this.tiposPermitidos;
	}


	/** @param tiposPermitidos
	 * @uml.property  name="tiposPermitidos" */
	public void setTiposPermitidos(String[] tiposPermitidos) {
		this.tiposPermitidos = tiposPermitidos;
	}


	/** @return descripcion.
	 * @uml.property  name="descripcion" */
	public String getDescripcion() {
		return this.descripcion;
	}


	/** @param descripcion
	 * @uml.property  name="descripcion" */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}



	
}
