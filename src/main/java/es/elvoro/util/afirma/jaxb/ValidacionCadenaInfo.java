/*
 * Reports the chain check of a validation: a result code with its description and a raw list of
 * per-certificate errors, each carrying its own simple and status checks and a certificate id.
 */
package es.elvoro.util.afirma.jaxb;

public interface ValidacionCadenaInfo {
    java.util.List getErrorCertificado();

    /**
     * Validar compares this code as the exact string "0", unlike the simple and status codes,
     * which it parses as integers.
     */
    java.lang.String getCodigoResultado();

    void setCodigoResultado(java.lang.String value);

    java.lang.String getDescResultado();

    void setDescResultado(java.lang.String value);

    public interface ErrorCertificadoType {
        es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo getValidacionEstado();

        void setValidacionEstado(es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo value);

        es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo getValidacionSimple();

        void setValidacionSimple(es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo value);

        java.lang.String getIdCertificado();

        void setIdCertificado(java.lang.String value);
    }
}
