package es.elvoro.client.applet.firmaDigital.utils;

/**
 * Datos del sistema operativo en el que se ejecuta el applet.
 */
public final class OS {

	private OS() {
	}

	/**
	 * Propiedad del sistema, o null si no existe o el applet no tiene permiso para leerla.
	 */
	public static String getProperty(String clave) {
		try {
			return System.getProperty(clave);
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * Nombre del usuario del sistema operativo.
	 */
	public static String getUserName() {
		return getProperty("user.name");
	}

	/**
	 * Windows de la familia NT (NT, 2000, XP, Vista, 7 y posteriores); no Windows 95, 98 ni Me.
	 */
	public static boolean isWindowsUpperEqualToNT() {
		String nombre = nombreSistema();
		return nombre.startsWith("windows") && !nombre.contains("95") && !nombre.contains("98")
				&& !nombre.endsWith(" me");
	}

	public static boolean isLinux() {
		return nombreSistema().contains("linux");
	}

	public static boolean isMac() {
		return nombreSistema().startsWith("mac");
	}

	private static String nombreSistema() {
		String nombre = getProperty("os.name");
		return (nombre == null) ? "" : nombre.toLowerCase();
	}
}
