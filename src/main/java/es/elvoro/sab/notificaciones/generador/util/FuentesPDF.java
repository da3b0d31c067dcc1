/*
 * Shared fonts for PDF text: Helvetica at 8 to 11 points, plus Arial at 7 for the footer;
 * HtmlToPdfParser uses fuenteNormal when given none.
 */
package es.elvoro.sab.notificaciones.generador.util;

import com.lowagie.text.Font;
import com.lowagie.text.rtf.style.RtfFont;

import java.awt.Color;

/**
 * The fields are shared mutable Font objects, so callers copy one before restyling it, as
 * HtmlToPdfParser does with new Font(fuente).
 */
public final class FuentesPDF {

	public static final Font fuenteNegritaPeq = new Font(Font.HELVETICA, 8, Font.BOLD);

	public static final Font fuenteNegritaGrande = new Font(Font.HELVETICA, 10, Font.BOLD);

	public static final Font fuenteNormalPeq = new Font(Font.HELVETICA, 8);

	public static final Font fuenteNormal = new Font(Font.HELVETICA, 11);

	public static final Font fuenteNormalNegritaAzul = new Font(Font.HELVETICA, 11, Font.BOLD, Color.BLUE);

	public static final Font fuenteCabecera = new Font(Font.HELVETICA, 8);

	public static final Font fuenteCabeceraEscudo = new Font(Font.HELVETICA, 10);

	public static final Font fuentePie = new RtfFont("Arial", 7);

}
