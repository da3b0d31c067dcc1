package es.elvoro.pcrt.pdf.justificante;

import es.elvoro.pcrt.pdf.justificante.beans.ListaCamposJasper;

import java.io.InputStream;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helper for building the receipt PDF. Every resource path and the implementing class name
 * come from the configResguadoMCU bundle, which is loaded once when the class initializes; a
 * missing bundle makes the class unusable.
 */
public abstract class ProcJusManager {
	
	/**
	 * Clase encargada de procesar la informacion del justificante recibido.
	 */
	private static ProcesaJustificante procesaJustificante = null;
	
	private static final ResourceBundle config = ResourceBundle.getBundle("configResguadoMCU");
	
	protected static final Log logger = LogFactory.getLog(ProcJusManager.class);

	/**
	 * Metodo que instancia un objeto ProcesaJustificante que se encarga de obtener la informacion del justificante
	 * @return objeto ProcesaJustificante que se encarga de obtener la informacion del justificante
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public static ProcesaJustificante getProcesaJustificante() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		// Lazy creation without synchronization. Concurrent first calls may each build an
		// instance, and the last assignment wins.
		if (procesaJustificante == null) {
			procesaJustificante = inicializar();
		}
		return procesaJustificante;
	}

	/**
	 * Metodo que instancia un objeto ProcesaJustificante que se encarga de obtener la informacion del justificante
	 * @return objeto ProcesaJustificante que se encarga de obtener la informacion del justificante
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	private static ProcesaJustificante inicializar() throws ClassNotFoundException, InstantiationException, IllegalAccessException {

		// Throws MissingResourceException, which is unchecked, when the "clase" key is absent. It
		// is not one of the declared exceptions.
		String nombreClase = config.getString("clase");
		
		// The value is trimmed so that trailing spaces in the properties file do not break the
		// lookup. The class needs a public no-argument constructor.
		Class clase = Class.forName(nombreClase.trim());

		// A class that does not implement ProcesaJustificante fails here with ClassCastException.
		return (ProcesaJustificante) clase.newInstance();

	}

	/**
	 * Metodo que obtiene el fichero que contiene el logo del Ministerio
	 * @return fichero que contiene el logo del Ministerio
	 */
	public static InputStream getLogoMinisterio() {
		return obtenerStream("logoMinisterio");
	}

	/**
	 * Metodo que obtiene el subreporte DetalleTarea
	 * @return fichero que contiene el subreporte DetalleTarea
	 */
	public static InputStream getSubReportDetalleTarea() {
		return obtenerStream("subReportDetalleTarea");
	}

	/**
	 * Metodo que obtiene el subreporte DetalleTareaFormulario
	 * @return fichero que contiene el subreporte DetalleTareaFormulario
	 */
	public static InputStream getSubReportDetalleTareaFormulario() {
		return obtenerStream("subReportDetalleTareaFormulario");
	}

	/**
	 * Metodo que obtiene el subreporte DetalleRegistro
	 * @return fichero que contiene el subreporte DetalleRegistro
	 */
	public static InputStream getSubReportDetalleRegistro() {
		return obtenerStream("subReportDetalleRegistro");
	}

	/**
	 * Metodo que selecciona el subreporte de detalle de la configuracion en funcion de si es una tarea o un formulario
	 * @return subreporte DetalleTarea o DetalleTareaFormulario elegido
	 */
	public static InputStream selSubReportDetalle(List listaCampos) {

		// Si no es null, la lista no esta vacia y el primer elemento es del tipo ListaCamposJasper
		// => subreportDetalle de tarea
		if ((listaCampos != null) && (!listaCampos.isEmpty()) && (listaCampos.get(0) instanceof ListaCamposJasper)) {
			// Only the first element is checked. A mixed list is treated as a task if its head is
			// a ListaCamposJasper.
			return getSubReportDetalleTarea();
		}

		// Por defecto el formulario
		return getSubReportDetalleTareaFormulario();

	}

	/**
	 * Metodo que determina si un objeto tiene un atributo "listaCampos"
	 * @return true cuando un objeto tiene un atributo "listaCampos"
	 */
	public static Boolean esListaCampo(Object objeto) {
		// Any failure counts as "no such property": a null object, a missing getter, or an
		// exception thrown inside the getter. A property that is present but null still returns
		// true.
		try {
			PropertyUtils.getSimpleProperty(objeto, "listaCampos");
			return true;
		} catch (Exception e) {

			return false;
		}
	}

	/**
	 * Metodo que determina si un objeto tiene un atributo "valorCampo"
	 * @return true cuando un objeto tiene un atributo "valorCampo"
	 */
	public static Boolean esCampo(Object objeto) {
		// Both catch branches return false, so this behaves exactly like esListaCampo for the
		// "valorCampo" property.
		try {
			PropertyUtils.getSimpleProperty(objeto, "valorCampo");

			return true;
		} catch (NoSuchMethodException e) {

			return false;
		} catch (Exception e) {

			return false;
		}
	}

	/**
	 * Metodo que obtiene una propiedad de un objeto
	 * @return objeto con el valor de la propiedad o null si no tiene la propiedad
	 */
	public static Object damePropiedad(Object objeto, String propiedad) {
		// A null result is ambiguous. It can mean the property is missing, the getter failed, or
		// the property's value is null.
		try {
			return PropertyUtils.getSimpleProperty(objeto, propiedad);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Metodo que obtiene el subreporte de ficheros
	 * @return subreport de ficheros
	 */
	public static InputStream getSubReportFicheros() {
		return obtenerStream("subReportFicheros");
	}

	/**
	 * Metodo que obtiene el subreporte de otros campos
	 * @return subreport de otros campos
	 */
	public static InputStream getSubReportOtrosCampos() {
		return obtenerStream("subReportOtrosCampos");
	}

	/**
	 * Metodo que obtiene el subreporte de resumen de documentos adjuntados
	 * @return subreport de resumen de documentos adjuntados
	 */
	public static InputStream getSubReportResumen() {
		return obtenerStream("subReportResumen");
	}

	/**
	 * Metodo que obtiene el fichero que se usa para general el PDF del justificante
	 * @return fichero que se usa para general el PDF del justificante
	 */
	public static InputStream getJasperInforme() {
		return obtenerStream("jasperInforme");
	}

	/**
	 * Returns null, never throws, when the key is missing or the resource cannot be opened.
	 * Callers must check for null. The failure is logged only at info level.
	 */
	private static InputStream obtenerStream(String clave) {

		try {

			String valor = config.getString(clave);

			return obtenerFichero(valor);

		} catch (Exception e) {

			if (logger.isInfoEnabled()) {
				logger.info("No se ha podido obtener el String de la clave => " + clave, e);
			}

			return null;

		}

	}

	private static InputStream obtenerFichero(String recurso) {

		if (logger.isDebugEnabled()) {
			logger.debug("  [obtenerFichero] -   recurso = >" + recurso);
		}

		// A relative path resolves against this class's package. A path starting with "/" resolves
		// from the classpath root. The caller owns the stream and must close it.
		InputStream mInputStream = ProcJusManager.class.getResourceAsStream(recurso.trim());

		return mInputStream;
	}
}
