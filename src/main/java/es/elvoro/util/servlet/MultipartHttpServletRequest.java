/*
 * Parses a multipart/form-data request body, read line by line from the servlet input stream
 * inside the constructor, into a map from part name to field or file. procesaEntrada drives the
 * loop: getNextField moves to a boundary, and the Content-Disposition line gives the name and
 * tells files from fields. procesaCampo, procesaFicheroToSave or procesaFicheroNoSave then consume
 * the body. The shared leidoBoundary flag records whether the last line read was the boundary, so
 * the next getNextField does not skip the part that follows. getCampos and getFicheros then split
 * the map by type.
 */
package es.elvoro.util.servlet;

import es.elvoro.util.jndi.JNDI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

public class MultipartHttpServletRequest {

	private HashMap<String, CampoFormulario> listaCampos;
	/**
	 * MAX_SIZE_DEFAULT is a compile-time constant, so getMaxSize can use it here even though it is
	 * declared below.
	 */
	private final static int MAX_SIZE = getMaxSize();
	private final static int MAX_SIZE_DEFAULT = 1024 * 1024;
	private String MSG_NOMULTI = "La petici\u00f3n no es multipart/form-data";
	private String MSG_MUYGRANDE = "EL tama\u00f1o de la petici\u00f3n sobrepasa los l\u00edmites establecidos";
	private final int BUFFER_SIZE = 512;
	private final String comienzo = "Content-Disposition: form-data;";
	private final String comienzoNombre = "name=\"";
	private final String comienzoArchivo = "filename=\"";

	private String boundary = null;
	private boolean save = false;
	private String dirBase = null;
	private ServletInputStream is = null;
	private boolean leidoBoundary = false;

	public MultipartHttpServletRequest(HttpServletRequest request, boolean saveToDisk, String dirBase)
	throws MultipartHttpServletRequestException {
		try {
			String contentType = request.getContentType();
			int contentLength = request.getContentLength();

			// Rejects a missing or non-multipart content type, then an unknown length (-1) or one
			// above MAX_SIZE, before any of the body is read.
			if ( (contentType == null) || (! contentType.startsWith("multipart/form-data")) ) {
				throw new MultipartHttpServletRequestException(MSG_NOMULTI);
			} else if ( (contentLength < 0) || (contentLength > MAX_SIZE) ) {
				throw new MultipartHttpServletRequestException(MSG_MUYGRANDE);
			}

			is = request.getInputStream();
			save = saveToDisk;
			this.dirBase = dirBase;

			//Extraemos el boundary para ver donde acaban los campos
			boundary = getBoundary(contentType);

			// -----------------------------------------------------------------
			// Ahora vamos a procesar la entrada .....
			procesaEntrada();
		} catch (IOException ioe) {
			throw new MultipartHttpServletRequestException(ioe);
		} catch (IndexOutOfBoundsException ioobe) {
			// This catch also takes the ArrayIndexOutOfBoundsException that getValor throws for a
			// header without the attribute, so the caller gets it wrapped.
			throw new MultipartHttpServletRequestException(ioobe);
		} finally {
			try {
				// is is still null if the checks threw, and the resulting NullPointerException is
				// swallowed like any close failure.
				is.close();
			} catch (Throwable t) { }
		}
	}

	private String getBoundary(String contentType) {
		// Sacamos los valores de los tipos
		String boundaryMarker = "boundary=";
		// Example: "multipart/form-data; boundary=XyZ" yields "--XyZ", the prefix of every
		// separator line, the closing "--XyZ--" included. Everything after boundary= up to the end
		// of the header is taken.
		int boundaryIndex = contentType.indexOf(boundaryMarker) + boundaryMarker.length();
		boundaryMarker = "--" + contentType.substring(boundaryIndex);
		return boundaryMarker;
	}

	private String leerLinea()
	throws IOException {
		byte [] buffer = new byte [512];
		String res = "";
		boolean sigue = false;
		do {
			// A line longer than the buffer arrives in 512-byte pieces; a full buffer means no
			// line end was reached yet, so the pieces are joined.
			int leidos = is.readLine(buffer, 0, BUFFER_SIZE);
			if (leidos == -1) {
				res = null;
				sigue = false;
			} else {
				res += new String(buffer, 0, leidos);
				if (res.endsWith("\r\n")) {
					res = res.substring(0, res.length() - 2);
				}

				if (leidos == BUFFER_SIZE) { // Sigue en la siguiente linea
					sigue = true;
				} else {
					sigue = false;
				}
			}
		} while (sigue);
		// Each call overwrites leidoBoundary with whether this line opens with the boundary.
		if ( (res != null) && (res.startsWith(boundary)) ) {
			leidoBoundary = true;
		} else {
			leidoBoundary = false;
		}
		return res;
	}

	private String getNextField()
	throws IOException {
		String linea = null;
		// When the previous body reader stopped on a boundary line, the stream already sits at the
		// next part's headers, so "" is returned without reading. Null means the stream ended.
		if (! leidoBoundary) {
			do {
				linea = leerLinea();
			} while ( (linea != null) && (! linea.startsWith(this.boundary)) );
			return linea;
		} else {
			linea = "";
			return linea;
		}
	}

	private void procesaEntrada()
	throws IOException {
		int leidos = 0;
		byte [] bytes = new byte [BUFFER_SIZE];
		String nombre, tipo;
		String linea = null;

		//Leemos cada uno de los campos ....
		while ( (linea = getNextField()) != null ) {
			CampoFormulario newCampo = null;
			String valor = null;
			// The first header line after the boundary is taken as Content-Disposition; null means
			// the stream ended right after a boundary.
			linea = leerLinea();
			if (linea == null) {
				break;
			}
			nombre = getNombre(linea);

			// Example: `Content-Disposition: form-data; name="foto"; filename="a.png"` gives
			// nombre "foto" and counts as a file; without filename=" it is a plain field.
			if (esFichero(linea)) { // Si es un fichero hacemos una cosa
				valor = null;
				String filenamereal = getFileName(linea);
				String extension = MultipartHttpServletRequest.getFileExtension(filenamereal);
				// Stored names look like "fichero<millis>_2.png", the number after the underscore
				// being the count of parts kept so far.
				String nombreFile = "fichero" + System.currentTimeMillis() + "_" + (listaCampos == null ? 0 : listaCampos.size());
				String filename = nombreFile + "." + extension;
				tipo = leerTipo();

				int longitud = -1;
				// The body is written to disk only when saving is on and a Content-Type is
				// present; otherwise it is only measured. In both cases a length of 0 or -1 leaves
				// the part out of the map.
				if ( (save) && ((tipo != null)) && (! tipo.trim().equals("")) ){
					System.out.println("Va a guardar el fichero " + filenamereal + " con el nombre " + filename);
					longitud = procesaFicheroToSave(filenamereal, filename);
					if (longitud > 0) {
						newCampo = new FicheroFormulario(nombre, longitud, tipo, filename, dirBase, filenamereal);
					}
				} else {
					longitud = procesaFicheroNoSave(tipo);
				}
				if (longitud > 0) {
					newCampo = new FicheroFormulario(nombre, longitud, tipo, filename, dirBase, filenamereal);
				}
			} else { // Es un campo normal
				valor = procesaCampo();
				newCampo = new CampoFormulario(nombre, valor);
			}
			// The map is created on the first part whose header line was read, so getCampos can
			// tell "no parts" from "no kept parts" only by null.
			if (listaCampos == null) {
				listaCampos = new HashMap<String, CampoFormulario>();
			}
			if (newCampo != null) {
				listaCampos.put(nombre, newCampo);
			}
		}
	}

	protected static int getMaxSize() {
		try {
			// Any failure, whether a missing JNDI entry or a non-numeric value, falls back to 1024
			// * 1024 = 1048576 bytes.
			return Integer.parseInt(JNDI.getJNDI("multipart/max_size"));
		} catch(Throwable t) {
			return MAX_SIZE_DEFAULT;
		}
	}

	private String getValor(String linea, String attrb) {
		int i = -1;
		try {
			i = linea.indexOf(attrb);
		} catch (Throwable t) { }
		// A null line makes indexOf throw, which leaves i at -1 and ends in the same
		// ArrayIndexOutOfBoundsException as a missing attribute.
		if (i < 0) {
			throw new ArrayIndexOutOfBoundsException("No se encuentra el atributo " + attrb + " en la linea " + linea);
		}
		linea = linea.substring (i + attrb.length());
		// Takes the text up to the next quote, so name="foto" yields "foto"; without a closing
		// quote, substring(0, -1) throws.
		int pos = linea.indexOf('"');
		return linea.substring(0, pos);
	}

	private String getNombre(String linea) {
		return this.getValor(linea, comienzoNombre);
	}

	private String getFileName(String linea) {
		return getValor(linea, comienzoArchivo);
	}

	private String getTipo(String linea) {
		try {
			// "Content-Type:" has 13 characters, so "Content-Type: image/png" yields "image/png";
			// a null line gives null.
			return linea.substring(linea.indexOf("Content-Type:") + 13).trim();
		} catch (Exception npe) {
			return null;
		}
	}

	private boolean esFichero(String linea) {
		try {
			// Any exception from getFileName, including a missing closing quote, marks the part as
			// a plain field.
			getFileName(linea);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	private String leerTipo()
	throws IOException {
		String linea = leerLinea();
		return getTipo(linea);
	}

	private int procesaFicheroToSave(
		String absolutefilename,
		String filename)
	throws IOException {
		byte [] valor = null;
		int leidos = 0;
		byte [] buffer = new byte [BUFFER_SIZE];
		String linea = null;
		// The second readLine reads the first body line; a boundary there means an empty upload,
		// which returns -1 without creating a file.
		is.readLine(buffer, 0, BUFFER_SIZE); // la l\u00ednea en blanco tras las cabeceras
		leidos = is.readLine(buffer, 0, BUFFER_SIZE);
		linea = new String(buffer, 0, leidos);

		if ( linea.startsWith(boundary) ) {
			leidoBoundary = true;
			return -1;
		}

		File file = new File(absolutefilename);
		File newFile = null;
		File dir = new File(dirBase);

		// dirBase and any missing parents are created first, because FileOutputStream fails on a
		// missing directory.
		if (! dir.exists()) {
			dir.mkdirs();
		}
		newFile = new File(dir, filename);

		FileOutputStream fos = new FileOutputStream(newFile);
		try {

		boolean ff = false;
		boolean cr = false; // la l\u00ednea se cort\u00f3 entre su \r y su \n
		do {
			// Only lines shorter than 500 bytes that start with "--" are compared with the
			// boundary.
			if ( leidos > 1 && buffer[0] == '-' && buffer[1] == '-' ) { // Verificar que tenemos el boundary
				if (leidos < 500) { // Una l\u00ednea de boundary es siempre m\u00e1s corta.
					linea = new String(buffer, 0, leidos);
					if (linea.startsWith(boundary)) {
						leidoBoundary = true;
						break;
					}
				}
			}

			// A 512-byte piece ending in a lone \r, followed by a piece that is just \n, is
			// treated as one line end and deferred through ff.
			if ( cr && leidos == 1 && buffer[0] == (byte)'\n' ) { // el \n del \r cortado: juntos son el \r\n final
				cr = false;
				ff = true;
				continue;
			}

			// Line ends are written one step late: ff and cr hold the previous piece's \r\n or \r
			// until the current piece is known not to be the boundary. Example: body
			// "ab\r\ncd\r\n" then the boundary gives a file "ab\r\ncd" of 6 bytes.
			if ( ff ) {
				fos.write(new byte []{13,10});
			}
			if ( cr ) {
				fos.write(13);
			}

			// El \r\n final de una l\u00ednea solo se escribe si la siguiente
			// l\u00ednea no es el boundary, ya que ese \r\n pertenece al separador.
			cr = false;
			if ( leidos >= 2  && buffer[leidos-2] == (byte)'\r' && buffer[leidos-1] == (byte)'\n' ) {
				ff = true;
				fos.write(buffer, 0, leidos - 2);
			} else if ( buffer[leidos-1] == (byte)'\r' ) {
				ff = false;
				cr = true;
				fos.write(buffer, 0, leidos - 1);
			} else {
				ff = false;
				fos.write(buffer, 0, leidos);
			}

		} while (((leidos = is.readLine( buffer, 0, BUFFER_SIZE)) != -1));

		} finally {
		// Nos aseguramos de que se guarda el fichero con un cierre adecuado
		// para el acceso
		if (fos != null) {
			fos.close();
		}
		}

		if (newFile.exists()) {
			// The size reported is the length of the file on disk, cast to int.
			return (int)newFile.length();
		} else {
			return -1;
		}
	}

	private int procesaFicheroNoSave(String tipo)
	throws IOException {
		int leidos = 0, totLeidos = 0;
		tipo = null;
		byte [] buffer = new byte [BUFFER_SIZE];
		Vector<byte[]> lineasVec = new Vector<byte[]>();
		String linea = null;
		do {
			leidos = is.readLine(buffer, 0, BUFFER_SIZE);
			int leidosBuenos = leidos;
			// Blank lines before the content are skipped, the first being the separator after the
			// headers; the trailing \r\n is stripped only for that test.
			if ( leidos != -1 &&  leidos > 2 && buffer[leidos-2] == (byte)'\r' && buffer[leidos-1] == (byte)'\n' ) {
				leidosBuenos -= 2;
			}
			linea = new String(buffer, 0, leidosBuenos);

		} while ( (linea != null) && (linea.trim().equals("")));

		if ( linea.startsWith(boundary) ) {
			leidoBoundary = true;
			return -1;
		}

		do {
			if ( buffer[0] == '-' && buffer[1] == '-' ) { // Verificar que tenemos el boundary
				if (leidos < 500) { // Una l\u00ednea de boundary es siempre m\u00e1s corta.
					linea = new String(buffer, 0, leidos);
					if (linea.startsWith(boundary)) {
						leidoBoundary = true;
						return totLeidos;
					}
				}
			}
			// The count includes each line's \r\n, the one before the boundary too, so a body
			// "ab\r\n" followed by the boundary returns 4.
			totLeidos += leidos;
		} while ((leidos = is.readLine( buffer, 0, BUFFER_SIZE)) != -1);
		return totLeidos;
	}

	private String procesaCampo()
	throws IOException {
		int leidos = 0;
		byte [] buffer = new byte [BUFFER_SIZE];
		ByteArrayOutputStream cadRes = new ByteArrayOutputStream();

		// The loop below assigns leidoBoundary as it tests each line, so it is true after stopping
		// at the next boundary.
		leerLinea(); // la l\u00ednea en blanco tras las cabeceras
		while ( ((leidos = is.readLine(buffer, 0, BUFFER_SIZE)) != -1)
				&& (! (leidoBoundary = new String(buffer, 0, leidos).startsWith(boundary))) ) {
			// Bytes are kept with their line ends, and the last two, the \r\n before the boundary,
			// are dropped on return: "hola\r\n" gives "hola", while an empty value, just "\r\n",
			// gives null.
			cadRes.write(buffer, 0, leidos);
		}

		// El \r\n final pertenece al separador
		return (cadRes.size() > 2) ? new String(cadRes.toByteArray(), 0, cadRes.size() - 2) : null;
	}

	public HashMap<String, CampoFormulario> getCampos() {
		// Each call builds a new map, empty when nothing was parsed; getFicheros below does the
		// same split, keeping only FicheroFormulario entries.
		final HashMap<String, CampoFormulario> res = new HashMap<String, CampoFormulario>();
		if (listaCampos == null) {
			return res;
		}
		Iterator i = listaCampos.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, CampoFormulario> act = (Map.Entry<String, CampoFormulario>) i.next();
			if (! (act.getValue() instanceof FicheroFormulario) ) {
				res.put(act.getKey(), act.getValue());
			}
		}
		return res;
	}

	public HashMap<String, FicheroFormulario> getFicheros() {
		final HashMap<String, FicheroFormulario> res = new HashMap<String, FicheroFormulario>();
		if (listaCampos == null) {
			return res;
		}
		Iterator i = listaCampos.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, CampoFormulario> act = (Map.Entry<String, CampoFormulario>) i.next();
			if ((act.getValue() instanceof FicheroFormulario)) {
				res.put(act.getKey(), (FicheroFormulario) act.getValue());
			}
		}
		return res;
	}
	
	
	/**
	 * Obtiene la extensi\u00f3n del fichero original.
	 * 
	 */
	public static String getFileExtension(String f) {
		String ext = "";
		// Example: "foto.JPG" gives "jpg", while ".bashrc", "a." and "sin" give "", since a dot at
		// index 0 or at the end does not count.
		int i = f.lastIndexOf('.');
		if (i > 0 &&  i < f.length() - 1) {
			ext = f.substring(i+1).toLowerCase();
		}
		return ext;
	}
}
