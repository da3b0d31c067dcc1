package es.elvoro.sab.notificaciones.jaxb.pdf.util;

import com.lowagie.text.Font;

/**
 * Shared Font instances used by every document; changing one through its setters affects all text
 * using it. Sizes are in points.
 */
public final class FuentesPDF {

	// Se definen los tipos de letras que se va a usar.
	// 0  normal
	// 1  negrita
	// 2  cursiva
	// 5  negrita y subrayado

	public final static Font fuenteNegritaPeq = new Font(Font.TIMES_ROMAN, 8, Font.BOLD);    
	public final static Font fuenteNegritaGrande = new Font(Font.TIMES_ROMAN, 10, Font.BOLD);
	public final static Font fuenteNormalPeq = new Font(Font.TIMES_ROMAN, 8);
	public final static Font fuenteNormal = new Font(Font.TIMES_ROMAN, 11);
	public final static Font fuenteCabecera = new Font(Font.HELVETICA, 10);
	public final static Font fuentePie = new Font(Font.HELVETICA, 8);

}
