package es.elvoro.ayudasDGCC.gesticon.utiles;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomToStr {
	
	/**
	 * A SimpleDateFormat is not thread-safe, and this one instance is shared by every caller of
	 * toStr(Date), so that method synchronizes on it while formatting.
	 */
	static DateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Null becomes the empty string, so callers can concatenate or display the result without a
	 * null check.
	 */
	public static String toStr(String arg) {
		if (arg == null)
			return "";
		else
			return arg;
	}

	public static String toStr(Long arg) {
		if (arg == null)
			return "";
		else
			return arg.toString();
	}

	/**
	 * Formats as day/month/year with no time part, e.g. 5 March 2024 gives "05/03/2024"; null
	 * gives "".
	 */
	public static String toStr(Date arg) {
		if (arg == null)
			return "";
		else
			synchronized (formatoFecha) {
				return formatoFecha.format(arg);
			}
	}

	/**
	 * A primitive cannot be null, so there is no empty-string case here; zero gives "0".
	 */
	public static String toStr(long arg) {
		return String.valueOf(arg);
	}

}
