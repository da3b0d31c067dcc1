package es.elvoro.sab.notificaciones.generador.util;

public class FormateadorHTML {
	/**
	 * Metodo que presenta los textos corregidos
	 * @param texto String con una serie de signos especiales que romperian el xml
	 * @return Cadena parseada y corregida con formato limpio para incluir en un xml
	 */
	public static String formatearHTML(String texto) {
		String returnOldText = "";
		// Null and empty input both become a single space.
		String returnText = null != texto  ? texto : " ";
	    if ("".equals(returnText)) {
	    	returnText = " ";
	    }

	    // Line breaks, tabs and carriage returns are deleted, not replaced by spaces, so "a\nb"
	    // becomes "ab".
	    returnText = returnText.replaceAll("\n", "");
	    returnText = returnText.replaceAll("\t", "");
	    returnText = returnText.replaceAll("\r", "");
	    //reducimos los espacios en blanco consecutivos a uno solo
	    while (!returnOldText.equals(returnText))
	    {
	    	returnOldText = returnText;
	    	returnText = returnText.replaceAll("  ", " ");
	    }
	    // Entities are decoded after the spaces are collapsed, so "a &nbsp; b" ends up with three
	    // spaces.
	    returnText = returnText.replaceAll("&nbsp;", " ");
	    returnText = returnText.replaceAll("&aacute;", "á");
	    returnText = returnText.replaceAll("&eacute;", "é");
	    returnText = returnText.replaceAll("&iacute;", "í");
	    returnText = returnText.replaceAll("&oacute;", "ó");
	    returnText = returnText.replaceAll("&uacute;", "ú");
	    returnText = returnText.replaceAll("&Aacute;", "Á");
	    returnText = returnText.replaceAll("&Eacute;", "É");
	    returnText = returnText.replaceAll("&Iacute;", "Í");
	    returnText = returnText.replaceAll("&Oacute;", "Ó");
	    returnText = returnText.replaceAll("&Uacute;", "Ú");
	    returnText = returnText.replaceAll("&uuml;", "ü");
	    returnText = returnText.replaceAll("&Uuml;", "Ü");
	    // Both the numeric and the named forms map to the same letter.
	    returnText = returnText.replaceAll("&#209;", "Ñ");
	    returnText = returnText.replaceAll("&Ntilde;", "Ñ");
	    returnText = returnText.replaceAll("&#241;", "ñ");
	    returnText = returnText.replaceAll("&ntilde;", "ñ");
	    returnText = returnText.replaceAll("&iquest;", "¿");
	    returnText = returnText.replaceAll("&acute;", "´");
	    returnText = returnText.replaceAll("&uml;", "¨");
	    returnText = returnText.replaceAll("&ordm;", "º");
	    returnText = returnText.replaceAll("&euro;", "€");
	    returnText = returnText.replaceAll("&ordf;", "ª");

		return returnText;
	}

	/**
	 * Only these exact tag spellings are removed, and every closing span is dropped. A null
	 * argument throws NullPointerException.
	 */
	public static String quitarEtiquetasEstilo(String texto) {
		String returnText = texto;

		returnText = returnText.replaceAll("<strong>", "");
		returnText = returnText.replaceAll("</strong>", "");
		returnText = returnText.replaceAll("<em>", "");
		returnText = returnText.replaceAll("</em>", "");
		returnText = returnText.replaceAll("<span style=\"text-decoration: underline;\">", "");
		returnText = returnText.replaceAll("</span>", "");

		return returnText;
	}


}
