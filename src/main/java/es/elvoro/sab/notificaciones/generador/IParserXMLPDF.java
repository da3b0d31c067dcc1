package es.elvoro.sab.notificaciones.generador;

import es.elvoro.sab.notificaciones.vo.FuncionCartaVO;
import es.elvoro.sab.notificaciones.vo.GenerarCartasVO;
import es.elvoro.sab.notificaciones.vo.ResulGenerarCartasVO;

import java.io.ByteArrayInputStream;

/**
 * Esta interfaz es implementada por los parsers de XML a PDF.
 * 
 */
public interface IParserXMLPDF {

    /**
     * Implementations turn the XML read from is into PDF output for the given generation request
     * and letter function; any failure propagates as Exception.
     */
    public ResulGenerarCartasVO pasarXMLaPDF(ByteArrayInputStream is, GenerarCartasVO genCartasVO, FuncionCartaVO funcionVO)
        throws Exception;
}
