/*
 * Calls ConsultaIdentidad.consultarDNI against the running application and checks the DatosDniVO
 * it returns. For 12345678Z the value carries the holder's name, birth date, support number and
 * state. For 00000000T it carries only the document and an error state, with a null name.
 */
package es.elvoro.consultaDNI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.Aplicacion;

/** The identity check against the SCSP service stand-in of the running web app (/registro/stubs/scsp). */
class ConsultaIdentidadTest {

    @BeforeAll
    static void arrancar() throws Exception {
        Aplicacion.arrancar();
    }

    @Test
    void unDniConocidoDaLosDatosDelTitular() throws Exception {
        DatosDniVO datos = new ConsultaIdentidad().consultarDNI("12345678Z", "Comprobar la identidad del solicitante");
        assertEquals("12345678Z", datos.getDocumento());
        assertEquals("MARIA GARCIA LOPEZ", datos.getNombre() + " " + datos.getApellido1() + " " + datos.getApellido2());
        assertEquals("14/03/1975", datos.getFechaNacimiento());
        assertEquals("AAA123456", datos.getNumSoporte());
        assertEquals("Tramitada", datos.getLiteralEstado());
    }

    @Test
    void unDniDesconocidoDaSoloElEstadoDeError() throws Exception {
        // The document comes back even when the holder is not identified, so callers can read it
        // alongside the error state.
        DatosDniVO datos = new ConsultaIdentidad().consultarDNI("00000000T", "Comprobar la identidad del solicitante");
        assertEquals("00000000T", datos.getDocumento());
        assertEquals("Titular no identificado", datos.getLiteralEstado());
        assertNull(datos.getNombre());
    }
}
