/*
 * Describes an uploaded file part: its field name, byte count and MIME type, the directory it
 * lives in, and a File built from that directory and the last path component of the given name.
 * copyTo duplicates that stored file to another location.
 */
package es.elvoro.util.servlet;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FicheroFormulario
extends CampoFormulario {

	private int tamano;
	private File fichero = null;
	private String tMIME;
	private String dirBase;
	
	private String originalFileName;
	private String originalFileNameEnLocal;
	
	
	public FicheroFormulario(String nombre, int tamano, String tMIME, String fileName, String dirBase, String originalFileName)
	throws java.io.IOException {
		this.setNombre(nombre);
		this.tamano = tamano;
		this.tMIME = tMIME;
		this.dirBase = null;
		// getOriginalFileName returns the fileName argument, the name the file was stored under,
		// while the originalFileName argument lands in originalFileNameEnLocal.
		this.originalFileName = fileName;

		
		this.dirBase = dirBase;		
		String ext = "";
		// getName drops any directory part, so "tmp/x.png" under dirBase "/up" becomes the file
		// "/up/x.png".
		String nombreTemp = (new File(fileName)).getName();// Nombre del fichero sin la ruta
		fichero = new File(dirBase, nombreTemp);
		
		
		this.originalFileNameEnLocal = originalFileName;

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


	public String getOriginalFileName() {		
		return originalFileName;
	}
	public void setOriginalFileName(String s) {		
		originalFileName = s;
	}
	
	/**
	 * Copia el contenido del fichero en el destino indicado.
	 *
	 */
	public void copyTo(File destino)
					throws IOException, FileNotFoundException {
		// The whole file is read one byte at a time into memory before destino is opened, so
		// destino may even be the source file. A missing source throws FileNotFoundException
		// before anything is written.
		BufferedInputStream bufferReader = new BufferedInputStream(new FileInputStream(fichero));
		ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
		int bit;
		try {
			while ( (bit = bufferReader.read()) != -1 ) {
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
	
	public String getOriginalFileNameEnLocal() {
		return originalFileNameEnLocal;
	}


	public void setOriginalFileNameEnLocal(String originalFileNameEnLocal) {
		this.originalFileNameEnLocal = originalFileNameEnLocal;
	}
	
}
