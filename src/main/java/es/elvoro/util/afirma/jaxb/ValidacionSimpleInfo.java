/*
 * Holds the result code, description and exception text of the simple check, whose code Validar
 * parses as an integer.
 */
package es.elvoro.util.afirma.jaxb;

public interface ValidacionSimpleInfo {
    java.lang.String getExcepcion();

    void setExcepcion(java.lang.String value);

    java.lang.String getCodigoResultado();

    void setCodigoResultado(java.lang.String value);

    java.lang.String getDescResultado();

    void setDescResultado(java.lang.String value);
}
