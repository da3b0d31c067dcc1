/*
 * Models the request message: version, operation name and parameters with the Base64 certificate,
 * application id, validation mode and whether certificate info is wanted.
 */
package es.elvoro.util.afirma.jaxb;

public interface MensajeEntradaType {
    java.lang.String getVersionMsg();

    void setVersionMsg(java.lang.String value);

    java.lang.String getPeticion();

    void setPeticion(java.lang.String value);

    es.elvoro.util.afirma.jaxb.MensajeEntradaType.ParametrosType getParametros();

    void setParametros(es.elvoro.util.afirma.jaxb.MensajeEntradaType.ParametrosType value);

    /**
     * Validar sets all four of these parameters on each request before marshalling.
     */
    public interface ParametrosType {
        java.math.BigInteger getModoValidacion();

        void setModoValidacion(java.math.BigInteger value);

        java.lang.String getCertificado();

        void setCertificado(java.lang.String value);

        boolean isObtenerInfo();

        void setObtenerInfo(boolean value);

        java.lang.String getIdAplicacion();

        void setIdAplicacion(java.lang.String value);
    }
}
