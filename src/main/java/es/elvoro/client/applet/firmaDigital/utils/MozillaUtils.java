package es.elvoro.client.applet.firmaDigital.utils;

import es.elvoro.client.applet.ClientException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Localiza el perfil de Firefox del usuario y las librerias NSS, y compone la configuracion del
 * proveedor SunPKCS11 que abre la base de datos de certificados del perfil.
 * El perfil puede fijarse con la propiedad del sistema mozilla.profile (o la variable de entorno
 * MOZILLA_PROFILE) y el directorio de las librerias con mozilla.nss.lib (o MOZILLA_NSS_LIB).
 */
public class MozillaUtils {

	/**
	 * Directorio del perfil en uso: el fijado en la configuracion o, en profiles.ini, el perfil por
	 * defecto de la instalacion, si no el marcado Default=1 y si no el primero. Null si no hay perfil.
	 */
	public String getCurrentProfiledir() {
		String fijado = ajuste("mozilla.profile", "MOZILLA_PROFILE");
		if (fijado != null) {
			return new File(fijado).getAbsolutePath();
		}
		File dirFirefox = getDirectorioFirefox();
		File ini = (dirFirefox == null) ? null : new File(dirFirefox, "profiles.ini");
		if (ini == null || !ini.isFile()) {
			return null;
		}
		// Secciones de profiles.ini en orden: [Install...] (perfil por defecto de cada instalacion)
		// y [ProfileN] (Path, IsRelative, Default)
		Map<String, Map<String, String>> secciones = new LinkedHashMap<>();
		try (BufferedReader lector = new BufferedReader(new InputStreamReader(new FileInputStream(ini), StandardCharsets.UTF_8))) {
			Map<String, String> actual = null;
			String linea;
			while ((linea = lector.readLine()) != null) {
				linea = linea.trim();
				int igual = linea.indexOf('=');
				if (linea.startsWith("[") && linea.endsWith("]")) {
					actual = new HashMap<>();
					secciones.put(linea.substring(1, linea.length() - 1), actual);
				} else if (actual != null && igual > 0) {
					actual.put(linea.substring(0, igual).trim(), linea.substring(igual + 1).trim());
				}
			}
		} catch (IOException e) {
			return null;
		}
		List<File> candidatos = new ArrayList<>();
		for (Map.Entry<String, Map<String, String>> s : secciones.entrySet()) {
			if (s.getKey().startsWith("Install") && s.getValue().get("Default") != null) {
				candidatos.add(resolver(dirFirefox, s.getValue().get("Default"), true));
			}
		}
		for (int pasada = 0; pasada < 2; pasada++) {
			for (Map.Entry<String, Map<String, String>> s : secciones.entrySet()) {
				Map<String, String> p = s.getValue();
				if (s.getKey().startsWith("Profile") && p.get("Path") != null
						&& (pasada == 1 || "1".equals(p.get("Default")))) {
					candidatos.add(resolver(dirFirefox, p.get("Path"), !"0".equals(p.get("IsRelative"))));
				}
			}
		}
		for (File perfil : candidatos) {
			if (perfil.isDirectory()) {
				return perfil.getAbsolutePath();
			}
		}
		return null;
	}

	/**
	 * Directorio que contiene las librerias NSS (nss3, softokn3): el fijado en la configuracion, el
	 * de la aplicacion Firefox si las trae, o el del sistema. Null si no se encuentran.
	 */
	public String getAbsoluteApplicationPath() {
		String fijado = ajuste("mozilla.nss.lib", "MOZILLA_NSS_LIB");
		if (fijado != null) {
			return new File(fijado).getAbsolutePath();
		}
		String[] candidatos;
		if (OS.isWindowsUpperEqualToNT()) {
			candidatos = new String[] {System.getenv("ProgramFiles") + "\\Mozilla Firefox",
					System.getenv("ProgramFiles(x86)") + "\\Mozilla Firefox"};
		} else if (OS.isMac()) {
			candidatos = new String[] {"/Applications/Firefox.app/Contents/MacOS"};
		} else {
			candidatos = new String[] {"/usr/lib/firefox-esr", "/usr/lib/firefox", "/usr/lib64/firefox",
					"/opt/firefox", "/usr/lib/x86_64-linux-gnu", "/usr/lib/aarch64-linux-gnu",
					"/usr/lib/i386-linux-gnu", "/usr/lib64", "/usr/lib"};
		}
		String libreria = System.mapLibraryName("nss3");
		for (String candidato : candidatos) {
			if (new File(candidato, libreria).isFile()) {
				return new File(candidato).getAbsolutePath();
			}
		}
		return null;
	}

	/**
	 * Configuracion de SunPKCS11 para el almacen NSS del perfil (modulo keystore).
	 */
	public String getPkcs11ConfigInputStream() throws ClientException {
		String perfil = getCurrentProfiledir();
		if (perfil == null) {
			throw new ClientException("No se encuentra el perfil de Firefox");
		}
		String librerias = getAbsoluteApplicationPath();
		if (librerias == null) {
			throw new ClientException("No se encuentran las librerias NSS");
		}
		// Entre comillas por los espacios; con '/' porque la barra invertida escapa dentro de ellas
		return "name = FirefoxMCU\n"
				+ "nssLibraryDirectory = \"" + librerias.replace('\\', '/') + "\"\n"
				+ "nssSecmodDirectory = \"sql:" + perfil.replace('\\', '/') + "\"\n"
				+ "nssModule = keystore\n";
	}

	/**
	 * Directorio de Firefox que contiene profiles.ini.
	 */
	private File getDirectorioFirefox() {
		String home = OS.getProperty("user.home");
		if (OS.isWindowsUpperEqualToNT()) {
			String appData = System.getenv("APPDATA");
			return (appData == null) ? null : new File(appData, "Mozilla\\Firefox");
		} else if (OS.isMac()) {
			return new File(home, "Library/Application Support/Firefox");
		}
		return new File(home, ".mozilla/firefox");
	}

	private static File resolver(File dirFirefox, String ruta, boolean relativa) {
		File f = new File(ruta);
		return (relativa && !f.isAbsolute()) ? new File(dirFirefox, ruta) : f;
	}

	private static String ajuste(String propiedad, String variable) {
		String valor = OS.getProperty(propiedad);
		if (valor == null || valor.trim().equals("")) {
			valor = System.getenv(variable);
		}
		return (valor == null || valor.trim().equals("")) ? null : valor.trim();
	}
}
