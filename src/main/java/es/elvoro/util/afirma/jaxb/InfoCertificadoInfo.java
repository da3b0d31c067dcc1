/*
 * Holds certificate details as a raw list of id and value pairs; elements must be cast to
 * CampoType.
 */
package es.elvoro.util.afirma.jaxb;

public interface InfoCertificadoInfo {
    java.util.List getCampo();

    public interface CampoType {
        java.lang.String getIdCampo();

        void setIdCampo(java.lang.String value);

        java.lang.String getValorCampo();

        void setValorCampo(java.lang.String value);
    }
}
