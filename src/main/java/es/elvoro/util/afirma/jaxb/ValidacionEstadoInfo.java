/*
 * Describes the status check of a certificate: a status code and description, plus a raw list of
 * the verification methods consulted, each with its own status, dates, reason, token and the
 * server protocol and URL used.
 */
package es.elvoro.util.afirma.jaxb;

public interface ValidacionEstadoInfo {
    /**
     * The list is untyped, so each element must be cast to InfoMetodoVerificacionType.
     */
    java.util.List getInfoMetodoVerificacion();

    /**
     * Validar parses this as an integer and accepts only 0; the certificate info is returned
     * solely in that case, and a missing status element ends as a wrapped error.
     */
    java.lang.String getEstado();

    void setEstado(java.lang.String value);

    java.lang.String getDescEstado();

    void setDescEstado(java.lang.String value);

    public interface InfoMetodoVerificacionType {
        java.lang.String getExcepcion();

        void setExcepcion(java.lang.String value);

        java.lang.String getTokenOCSP();

        void setTokenOCSP(java.lang.String value);

        java.lang.String getFechaUltimaActualizacion();

        void setFechaUltimaActualizacion(java.lang.String value);

        java.lang.String getMotivo();

        void setMotivo(java.lang.String value);

        java.lang.String getEstado();

        void setEstado(java.lang.String value);

        es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.MetodoType getMetodo();

        void setMetodo(es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.MetodoType value);

        java.lang.String getFechaRevocacion();

        void setFechaRevocacion(java.lang.String value);

        java.lang.String getDescEstado();

        void setDescEstado(java.lang.String value);

        public interface MetodoType {
            java.lang.String getUrlServidor();

            void setUrlServidor(java.lang.String value);

            java.lang.String getProtocolo();

            void setProtocolo(java.lang.String value);
        }
    }
}
