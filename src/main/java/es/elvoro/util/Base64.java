package es.elvoro.util;

import java.nio.charset.StandardCharsets;

/**
 * Codificación y decodificación en Base64 (alfabeto estándar, RFC 2045).
 * <br>
 * encodeString(sesion, false) da el nombre del directorio de los ficheros
 * de una sesión: sin saltos de línea, y para un identificador de sesión
 * alfanumérico solo con letras, dígitos y '='.
 */
public final class Base64 {

	private static final byte[] SALTO = {'\n'};

	private Base64() {
	}

	/**
	 * Codifica los bytes en Base64, sin saltos de línea.
	 * @param fuente bytes a codificar
	 * @return texto en Base64
	 */
	public static String encodeBytes(byte[] fuente) {
		return java.util.Base64.getEncoder().encodeToString(fuente);
	}

	/**
	 * Codifica en Base64 los bytes UTF-8 de una cadena.
	 * @param fuente cadena a codificar
	 * @param breakLines si es true, se corta el resultado en líneas de 76 caracteres
	 * @return texto en Base64
	 */
	public static String encodeString(String fuente, boolean breakLines) {
		byte[] bytes = fuente.getBytes(StandardCharsets.UTF_8);
		if (breakLines)
			return java.util.Base64.getMimeEncoder(76, SALTO).encodeToString(bytes);
		return encodeBytes(bytes);
	}

	/**
	 * Decodifica un texto en Base64; se ignoran los saltos de línea y los
	 * caracteres que no son del alfabeto.
	 * @param fuente texto en Base64
	 * @return los bytes decodificados
	 */
	public static byte[] decode(String fuente) {
		return java.util.Base64.getMimeDecoder().decode(fuente);
	}
}
