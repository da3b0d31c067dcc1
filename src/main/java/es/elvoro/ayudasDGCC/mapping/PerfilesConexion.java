package es.elvoro.ayudasDGCC.mapping;

/**
 * Perfiles de conexión a BB.DD. posibles para las diferentes acciones.
 */
public final class PerfilesConexion {
	
	/**
	 * Este perfil permite sólo leer de base de datos
	 */
	public static final String PERFIL_SOLOLECTURA = "Datasourcesabgestionlectura";

	/**
	 * Este perfil permite leer y escribir de base de datos
	 */
	public static final String PERFIL_ESCRITURA = "Datasourcesabgestion";
	
}
