package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * The result of IParserXMLPDF.pasarXMLaPDF. No code in the tree reads any member of it.
 */
public class ResulGenerarCartasVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
