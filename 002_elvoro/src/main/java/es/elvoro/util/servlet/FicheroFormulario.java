package es.elvoro.util.servlet;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Especializaci&oacute;n de campo formulario para cuando se trata de un fich para upload.<br/>
 * @see CampoFormulario
 */
public class FicheroFormulario extends CampoFormulario{

	private int tamano;
	private File fichero=null;
	private String tMIME;
	/** Directorio "padre" donde se almacena el fichero */
	private String dirBase;
	
	private String originalFileName;
	
	protected FicheroFormulario(String nombreCampo, int tam, String tipo, String nombreOriginal, String dirBase) throws IOException{
		super();
		setNombre(nombreCampo);
		tamano=tam;
		tMIME=tipo;
		this.dirBase=null;
		
		originalFileName = nombreOriginal;
		
		this.dirBase=dirBase;
		
		// Se usa solo el nombre del fichero, sin la ruta enviada por el cliente
		String ext = "";
		String nameInServer = new File(nombreOriginal).getName();
		
		fichero = new File(dirBase, nameInServer);
	}

	public int getTamano() {
		return tamano;
	}

	public String getTMIME() {
		return tMIME;
	}

	public String getDirBase() {
		return dirBase;
	}

	public File getFile(){
		return fichero;
	}
	
	/**
	 * @return the originalFileName
	 */
	public String getOriginalFileName() {
		return originalFileName;
	}

	/**
	 * @param originalFileName the originalFileName to set
	 */
	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}
	
	/**
	 * <pre>
	 * Copia el fichero al destino que se pasa.
	 * Se pasa el fichero destino y se copia.
	 * OJO!, destino es un fichero.
	 * 
	 * 	destino = new File("c:/mifichero.txt");
	 * 	copyTo(destino);
	 * 
	 * </pre>
	 * @param destino <code>File</code> con el destino de la copia.
	 * @throws IOException Error de I/O.
	 * @throws FileNotFoundException No encuentra algún fichero.
	 */
	public void copyTo(File destino) throws IOException, FileNotFoundException{
		BufferedInputStream bufferReader = new BufferedInputStream(new FileInputStream(fichero));
		ByteArrayOutputStream baos = new ByteArrayOutputStream(512);

		int bit;

		try {
			while ((bit = bufferReader.read()) != -1) {
				baos.write(bit);
			}
		} finally {
			bufferReader.close();
		}
		FileOutputStream out = new FileOutputStream(destino);
		try {
			baos.writeTo(out);
		} finally {
			out.close();
		}
		
	}

}
