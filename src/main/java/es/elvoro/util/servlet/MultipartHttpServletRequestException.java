package es.elvoro.util.servlet;

/**
 * Error al leer una petición multipart/form-data (no es multipart, es
 * demasiado grande o falla la lectura).
 */
public class MultipartHttpServletRequestException extends Exception {

	private static final long serialVersionUID = 1L;

	public MultipartHttpServletRequestException(String msg) {
		super(msg);
	}

	public MultipartHttpServletRequestException(Throwable t) {
		super(t);
	}
}
