/*
 * Groups the outcome of one certificate validation: an overall result and description plus
 * separate simple, status and chain checks. Validar reads only the three checks, and it allows the
 * chain check to be absent.
 */
package es.elvoro.util.afirma.jaxb;

public interface ResultadoValidacionInfo {
    es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo getValidacionEstado();

    void setValidacionEstado(es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo value);

    es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo getValidacionSimple();

    void setValidacionSimple(es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo value);

    java.lang.String getResultado();

    void setResultado(java.lang.String value);

    es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo getValidacionCadena();

    void setValidacionCadena(es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo value);

    java.lang.String getDescripcion();

    void setDescripcion(java.lang.String value);
}
