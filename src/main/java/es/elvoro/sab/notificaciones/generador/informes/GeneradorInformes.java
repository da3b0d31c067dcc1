/*
 * Builds PDF documents from compiled JasperReports templates stored under the web application's
 * report folder, filled through the given database connection. Each public method assembles a
 * parameter map and a template path, then resolves both to real paths through the servlet context.
 * The map holds the letter id, text, image path, title and base folder, plus an id filter for the
 * single variants. The path is handed to generatePDFFile, which loads, fills and exports to an
 * in-memory PDF. The methods differ in subfolder, template name suffix, and whether errors are
 * rethrown or become a null result.
 */
package es.elvoro.sab.notificaciones.generador.informes;

import es.elvoro.sab.notificaciones.vo.InformeCorreosCartaVO;
import es.elvoro.sab.notificaciones.vo.InformeEtiquetaCartaVO;
import es.elvoro.sab.notificaciones.vo.InformeVO;
import es.elvoro.sab.notificaciones.vo.ParametroInformeVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.log4j.Logger;

public class GeneradorInformes {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Base folder relative to the web application root; every template path starts here and is
	 * resolved with getRealPath.
	 */
	private static final String rutaInformes = "WEB-INF" + File.separator
			+ "informes" + File.separator + "notificaciones" + File.separator;
	
	// Directorio donde se ubican los informes de cartas.
	private static final String dirInformesCartas = "cartas" + File.separator;
	
	// Directorio donde se ubican los informes de las etiquetas.
	private static final String dirEtiquetas = "etiquetas" + File.separator;
	
	private static final String EXT = ".jasper";
	
	/**
	 * Suffix inserted before the extension for templates limited to chosen stored letters; for the
	 * name etiquetas, the single variant loads etiquetas_unica.jasper.
	 */
	private static final String CARTAS_INDIVIDUAL = "_unica";
	
	private static Logger logger = Logger.getLogger(GeneradorInformes.class);
	
	/**
	 * Caller parameters go in first, so the fixed keys ReportTitle, BaseDir, SUBREPORT_DIR and
	 * URL_IMG, put later, replace any caller values with the same names. No extension is added to
	 * the file name here, unlike the other methods. Any exception, including a missing template,
	 * is logged and turns into a null return. A null result therefore covers both failure and an
	 * empty report.
	 */
	public byte[] generarInforme(ServletContext context, Connection conexion,
			InformeVO informeVO) throws Exception {

		byte[] fichInforme = null;

		try {

			Map<String, Object> parameters = new HashMap<String, Object>();

			Iterator<ParametroInformeVO> itP = informeVO.getParametros().iterator();
			while (itP.hasNext()) {
				ParametroInformeVO pVO = itP.next();

				parameters.put(pVO.getNombreParam(), pVO.getValorParam());
				logger.debug("--> NOMBRE DEL PARAMETRO: " + pVO.getNombreParam());
				logger.debug("--> VALOR DEL PARAMETRO: " + pVO.getValorParam());
			}

			// Obtenemos la ruta del informe.
			// Utilizamos la clase File que nos ofrece Java para manejo de ficheros y rutas en cualquier SO.
			String pathReport = rutaInformes + dirInformesCartas + informeVO.getDirInforme()
					+ informeVO.getNombreFichero();
			File reportFile = new File(context.getRealPath(pathReport));
			
			logger.info("***********RUTA INFORMES******:"+ context.getRealPath(pathReport));
			
			// A missing template is only logged, and the call goes on until loading the template
			// fails.
			if (!reportFile.exists()) {
				logger.error("El fichero " + pathReport + "  no se encuentra. El informe debe ser compilado antes de ejecutarlo.");
			}

			parameters.put("ReportTitle", "Informe");
			parameters.put("BaseDir", reportFile.getParentFile());

			// The separator is appended after getRealPath so that SUBREPORT_DIR ends with one and
			// a file name can be joined directly to it.
			String subReportRealPath = context.getRealPath(rutaInformes
					+ dirInformesCartas + informeVO.getDirInforme() + informeVO.getSubreportDir())
					+ File.separator;
			logger.info("**** RUTA SUBREPORT ***** " + subReportRealPath);

			// La variable SUBREPORT_DIR sirve para indicarle la ruta de un sub-informe.
			parameters.put("SUBREPORT_DIR", subReportRealPath);

			// Obtenemos la ruta de la imagen que contendra el informe. Por defecto sera el escudo.
			String imgEscudoRealPath = context.getRealPath(rutaInformes+ dirInformesCartas + informeVO.getDirInforme() + "escudo.png");
			logger.info("**** RUTA IMAGEN INFORME ***** " + imgEscudoRealPath);

			// La variable URL_IMG es la ruta de la imagen que aparecera en el encabezado del informe.
			parameters.put("URL_IMG", imgEscudoRealPath);

			// Passing true makes an empty report return null instead of a blank PDF.
			fichInforme = generatePDFFile(context.getRealPath(pathReport), conexion, parameters, true);

		} catch (IOException e) {
			logger.error(e);
		} catch (JRException e) {
			logger.error(e);
		} catch (Exception e) {
			logger.error(e);
		}

		return fichInforme;

	}

	/**
	 * The template path is etiquetas/<dirInforme><nombreInforme>.jasper under the report root, and
	 * the image comes from the same folder. IOException and JRException are logged and rethrown,
	 * so unlike generarInforme a failure reaches the caller. An empty report still yields a PDF
	 * because sinPags is false.
	 */
	public byte[] generarEtiquetas(ServletContext context, Connection conexion, InformeEtiquetaCartaVO etiqueta, Long idCarta, String texto) throws Exception {

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("IDCARTA", idCarta);
		parameters.put("TEXTO", texto);

		// Obtenemos la ruta del informe.
		// Utilizamos la clase File que nos ofrece Java para manejo de ficheros y rutas en cualquier SO.
		String dirEtiquetas = rutaInformes + GeneradorInformes.dirEtiquetas;
		// The local dirEtiquetas holds the full etiquetas folder and shadows the static field of
		// the same name, hence the class-qualified reference to the field.
		String reportPath = dirEtiquetas + etiqueta.getDirInforme()
				+ etiqueta.getNombreInforme() + EXT;

		String realPathInf = context.getRealPath(reportPath);
		String realPathEscudo = context.getRealPath(dirEtiquetas
				+ etiqueta.getDirInforme() + "escudo.png");

		parameters.put("URL_IMG", realPathEscudo);

		File reportFile = new File(realPathInf);

		if (!reportFile.exists()) {
			logger.error("El fichero #" + realPathInf
					+ "# no se encuentra. El informe debe ser compilado antes de ejecutarlo.");
		}

		parameters.put("ReportTitle", "Etiquetas de la carta");
		parameters.put("BaseDir", reportFile.getParentFile());

		try {
			return generatePDFFile(realPathInf, conexion, parameters,false);
		} catch (IOException e) {
			logger.error(e.getMessage());
			throw e;
		} catch (JRException e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

	/**
	 * Works like generarEtiquetas but loads the _unica template and adds ID_CARTAALMACEN, a
	 * ready-built condition text rather than a bound value. The id list is parsed before any try
	 * block, so a malformed id escapes as NumberFormatException.
	 */
	public byte[] generarEtiquetaUnica(ServletContext context, Connection conexion, InformeEtiquetaCartaVO etiqueta, Long idCarta,String idCartaAlmacen, String texto) throws Exception {
		
		Map<String, Object> parameters = new HashMap<String, Object>();

		parameters.put("IDCARTA", idCarta);
		// Example: idCartaAlmacen " 12, 40" gives " id_cartaalmacen in (12,40)".
		String consultaIdAlmacen = " id_cartaalmacen in (" + listaIdentificadores(idCartaAlmacen) + ")";
		parameters.put("ID_CARTAALMACEN", consultaIdAlmacen);
		parameters.put("TEXTO", texto);

		// Obtenemos la ruta del informe.
		// Utilizamos la clase File que nos
		// ofrece Java para manejo de ficheros
		// y rutas en cualquier SO.
		String dirEtiquetas = rutaInformes + GeneradorInformes.dirEtiquetas;
		
		String reportPath = dirEtiquetas + etiqueta.getDirInforme()+ etiqueta.getNombreInforme()+ CARTAS_INDIVIDUAL + EXT;
		
		String realPathInf = context.getRealPath(reportPath);
		String realPathEscudo = context.getRealPath(dirEtiquetas+ etiqueta.getDirInforme() + "escudo.png");

		parameters.put("URL_IMG", realPathEscudo);

		File reportFile = new File(realPathInf);

		if (!reportFile.exists()) {
			logger.error("El fichero #"+ reportPath + "# no se encuentra. El informe debe ser compilado antes de ejecutarlo.");
		}

		parameters.put("ReportTitle", "Etiquetas de la carta");
		parameters.put("BaseDir", reportFile.getParentFile());

		try {
			return generatePDFFile(realPathInf, conexion, parameters,	
					false);
		} catch (IOException e) {
			logger.error(e.getMessage());
			throw e;
		} catch (JRException e) {
			logger.error(e.getMessage());
			throw e;
		}

	}

	/**
	 * Reads the template straight from the report root plus the caller's folder, with no cartas or
	 * etiquetas subfolder. IOException and JRException are logged and give a null result instead
	 * of propagating.
	 */
	public byte[] generarListaCorreos(ServletContext context, Connection conexion, InformeCorreosCartaVO listaCorreos, Long idCarta,	String texto) {

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("IDCARTA", idCarta);
		parameters.put("TEXTO", texto);

		// Obtenemos la ruta del informe.
		// Utilizamos la clase File que nos ofrece Java para manejo de ficheros
		// y rutas en cualquier SO.
		String dirInforme = rutaInformes;
		String reportPath = dirInforme + listaCorreos.getDirInforme()
				+ listaCorreos.getNombreInforme() + EXT;

		String realPathInf = context.getRealPath(reportPath);
		String realPathEscudo = context.getRealPath(dirInforme
				+ listaCorreos.getDirInforme() + "escudo.png");

		parameters.put("URL_IMG", realPathEscudo);

		File reportFile = new File(realPathInf);

		if (!reportFile.exists()) {
			logger.error("El fichero "	+ realPathInf + "  no se encuentra. El informe debe ser compilado antes de ejecutarlo.");
		}

		parameters.put("ReportTitle", "Listado de correo de la carta");
		parameters.put("BaseDir", reportFile.getParentFile());

		byte[] fichInforme = null;
		try {
			fichInforme = generatePDFFile(realPathInf, conexion, parameters, false);
		} catch (IOException e) {
			logger.error(e);
		} catch (JRException e) {
			logger.error(e);
		}
		return fichInforme;
	}

	/**
	 * Single-letter variant of generarListaCorreos that loads the _unica template and adds the
	 * ID_CARTAALMACEN condition. Id parsing errors still propagate because parsing happens before
	 * the try.
	 */
	public byte[] generarListaCorreosUnica(ServletContext context,Connection conexion, InformeCorreosCartaVO listaCorreos, Long idCarta,String idCartaAlmacen, String texto) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		parameters.put("IDCARTA", idCarta);
		
		String consultaIdAlmacen = " id_cartaalmacen in (" + listaIdentificadores(idCartaAlmacen)	+ ")";
		
		parameters.put("ID_CARTAALMACEN", consultaIdAlmacen);
		parameters.put("TEXTO", texto);

		// Obtenemos la ruta del informe.
		// Utilizamos la clase File que nos ofrece Java para manejo de ficheros
		// y rutas en cualquier SO.
		String dirInforme = rutaInformes;
		String reportPath = dirInforme + listaCorreos.getDirInforme()
				+ listaCorreos.getNombreInforme() + CARTAS_INDIVIDUAL + EXT;

		String realPathInf = context.getRealPath(reportPath);
		String realPathEscudo = context.getRealPath(dirInforme
				+ listaCorreos.getDirInforme() + "escudo.png");

		parameters.put("URL_IMG", realPathEscudo);

		File reportFile = new File(realPathInf);

		if (!reportFile.exists()) {
			logger.error("El fichero " + realPathInf	+ " no se encuentra. El informe debe ser compilado antes de ejecutarlo.");
		}

		parameters.put("ReportTitle", "Listado de correo de la carta");
		parameters.put("BaseDir", reportFile.getParentFile());

		byte[] fichInforme = null;
		try {
			fichInforme = generatePDFFile(realPathInf, conexion, parameters,false);
		} catch (IOException e) {
			logger.error(e);
		} catch (JRException e) {
			logger.error(e);
		}
		return fichInforme;

	}

	/**
	 * Splits on commas, trims each piece, parses it as a long and rejoins the numbers with commas,
	 * so only numeric ids reach the condition text. Example: "7, 015,3" becomes "7,15,3". An empty
	 * string or an empty piece, such as "4,,5", throws NumberFormatException, and null throws
	 * NullPointerException.
	 */
	private static String listaIdentificadores(String ids) {
		StringBuilder lista = new StringBuilder();
		for (String id : ids.split(",")) {
			// A comma goes only before the second and later ids, so there is no leading or
			// trailing separator.
			if (lista.length() > 0) {
				lista.append(",");
			}
			lista.append(Long.parseLong(id.trim()));
		}
		return lista.toString();
	}

	/**
	 * Loads the compiled template from disk, fills it with the parameter map using conn for the
	 * template's query, and exports the result to a PDF byte array held in memory. The connection
	 * is used but not closed here, so the caller keeps ownership. With sinPags true, a report with
	 * no pages returns null; with false, a PDF is exported regardless.
	 */
	public byte[] generatePDFFile(String origenReport, Connection conn, Map model, boolean sinPags) throws IOException,	JRException {

		logger.debug("--> Generando informe... ");

		JasperReport report = (JasperReport) JRLoader.loadObject(origenReport);
		JasperPrint print = JasperFillManager.fillReport(report, model, conn);

		if (sinPags) {
			// A null page list is treated the same as an empty one.
			if (print.getPages() == null || print.getPages().size() == 0) {
				logger.debug("--> Informe sin p\u00e1ginas");
				return null;
			} else {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				JasperExportManager.exportReportToPdfStream(print, output);
				return output.toByteArray();
			}
		} else {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			JasperExportManager.exportReportToPdfStream(print, output);
			return output.toByteArray();
		}
	}

}
