package es.elvoro.sab.notificaciones.generador.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utilidades para el manejo de ficheros.
 */
public class Ficheros {

	/**
	 * Reads the stream to its end and returns its bytes. The stream is left open.
	 */
	public static byte[] inputStreamToBytes(InputStream is) throws IOException {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		byte[] buffer = new byte[10 * 1024];
		int nread = 0;
		while ((nread = is.read(buffer)) != -1) {
			salida.write(buffer, 0, nread);
		}
		return salida.toByteArray();
	}
}
