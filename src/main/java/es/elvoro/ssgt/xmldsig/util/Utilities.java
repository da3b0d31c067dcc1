package es.elvoro.ssgt.xmldsig.util;

import java.nio.charset.StandardCharsets;

/**
 * Utilidades de la firma XML.
 */
public final class Utilities {

	private Utilities() {
	}

	/**
	 * Decodifica los bytes de un XML firmado, que estan en UTF-8.
	 */
	public static String decodeUTF(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
