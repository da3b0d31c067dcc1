/*
 * Models the reply message of the validation service: message version, operation name and a
 * response that carries either an exception with code, associated exception and description, or a
 * processing result with the validation outcome and certificate info.
 */
package es.elvoro.util.afirma.jaxb;

public interface MensajeSalidaType {
    java.lang.String getVersionMsg();

    void setVersionMsg(java.lang.String value);

    java.lang.String getPeticion();

    void setPeticion(java.lang.String value);

    es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType getRespuesta();

    void setRespuesta(es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType value);

    /**
     * Validar chooses between the two branches by whether getResultadoProcesamiento is null, and
     * reads getExcepcion only in that case.
     */
    public interface RespuestaType {
        es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ExcepcionType getExcepcion();

        void setExcepcion(es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ExcepcionType value);

        es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ResultadoProcesamientoType getResultadoProcesamiento();

        void setResultadoProcesamiento(es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ResultadoProcesamientoType value);

        public interface ExcepcionType {
            java.lang.String getCodigoError();

            void setCodigoError(java.lang.String value);

            java.lang.String getExcepcionAsociada();

            void setExcepcionAsociada(java.lang.String value);

            java.lang.String getDescripcion();

            void setDescripcion(java.lang.String value);
        }

        public interface ResultadoProcesamientoType {
            es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo getResultadoValidacion();

            void setResultadoValidacion(es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo value);

            /**
             * Validar returns this value only after the simple, chain and status checks all report
             * success.
             */
            es.elvoro.util.afirma.jaxb.InfoCertificadoInfo getInfoCertificado();

            void setInfoCertificado(es.elvoro.util.afirma.jaxb.InfoCertificadoInfo value);
        }
    }
}
