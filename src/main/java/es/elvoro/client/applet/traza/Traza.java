/*
 * Writes level-filtered log lines to standard output, each as a type tag, the caller's simple
 * class name in parentheses and the message. The threshold is read once, lazily, from the
 * "nivelLog" key of the "configAppletFirmaMCU" bundle by the first synchronized logging or query
 * method, and is then shared by all callers. Levels are cumulative: a threshold of 3 (TRAZA)
 * prints error, exception, console and trace lines but not debug lines.
 */
package es.elvoro.client.applet.traza;

import java.util.ResourceBundle;

public class Traza {

	public static final int NOTRAZAS = 0;
	public static final int ERROR = 1;
	public static final int CONSOLA = 2;
	public static final int TRAZA = 3;
	public static final int DEPURAR = 4;
	
	/**
	 * Default threshold, kept when the bundle or key is missing or the value is not an integer.
	 */
	private static int nivelLog = ERROR;
	private static boolean flagNivelLog = false;
	
	private static void inicializarNivelLog() {
		if(flagNivelLog) return;
		// The flag is set before reading, so a failed read is not retried and the default stays in
		// force.
		flagNivelLog = true;

		try{
			ResourceBundle config = ResourceBundle.getBundle("configAppletFirmaMCU");
			String nivelLogString = config.getString("nivelLog");
			if(nivelLogString!= null && !(nivelLogString.trim().equals(""))){
				// A non-numeric value such as "abc" throws NumberFormatException, which the catch
				// below prints; nivelLog stays ERROR.
				nivelLog = new Integer(nivelLogString.trim()).intValue();
			}
		}catch(Exception e){
			e.printStackTrace(System.out);
		}
	}
	
	public synchronized static void error(Class clase, String mensaje)
	{
		inicializarNivelLog();
		if (nivelLog >= ERROR)
		{
			sacarMensaje("  [ERROR]", clase, mensaje);
		}
	}

	private static void concatenarNombreClase(Class clase, StringBuffer str) {
		str.append(" (");
		str.append(clase.getSimpleName());
		str.append(") ");
	}

	public synchronized static void excepcion(Class clase, Throwable t)
	{
		inicializarNivelLog();
		if (nivelLog >= ERROR)
		{
			StringBuffer str = new StringBuffer();
			str.append("[");
			str.append(t.getClass().getSimpleName());
			str.append("] ");
			str.append(t.getMessage());
			sacarMensaje("  [EXCEPCION]", clase, str.toString());
			// The stack trace goes to standard output after the tagged line, so both appear
			// together.
			t.printStackTrace(System.out);
		}
	}

	public synchronized static void consola(Class clase, String mensaje)
	{
		inicializarNivelLog();
		if (nivelLog >= CONSOLA)
		{
			sacarMensaje("   [CONSOLA]", clase, mensaje);
		}
	}


	private static void sacarMensaje(String tipoTraza, Class clase, String mensaje) {
		StringBuffer str = new StringBuffer(tipoTraza);
		concatenarNombreClase(clase, str);
		str.append(mensaje);
		System.out.println(str.toString());
	}

	public synchronized static void traza(Class clase, String mensaje)
	{
		inicializarNivelLog();
		if (nivelLog >= TRAZA)
		{
			sacarMensaje("    [TRAZA]", clase, mensaje);
		}
	}

	public synchronized static void depurar(Class clase, String mensaje)
	{
		inicializarNivelLog();
		if (nivelLog >= DEPURAR)
		{
			sacarMensaje("     [DEPURAR]", clase, mensaje);
		}
	}

	/**
	 * Does not trigger the bundle load, so before any other method runs it returns the default
	 * ERROR.
	 */
	public static int getNivelLog() {
		return nivelLog;
	}
	
	public synchronized static boolean isTrazaOn(){
		inicializarNivelLog();
		if(getNivelLog()>=TRAZA)
			return true;
		return false;
	}
	
	public synchronized static boolean isDepurarOn(){
		inicializarNivelLog();
		if(getNivelLog()>=DEPURAR)
			return true;
		return false;
	}

}
