package es.elvoro.util.afirma.ws.validar;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Service;

/**
 * Cliente Axis del servicio de validación de certificados de @firma. La
 * dirección del puerto la da siempre el llamante (Validar la lee de
 * config.properties, clave urlAFirma).
 */
public class ValidacionRemoteServiceLocator extends Service {

    public ValidacionRemoteServiceLocator() {
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ValidarCertificadoWSDDServiceName = "ValidarCertificado";

    public java.lang.String getValidarCertificadoWSDDServiceName() {
        return ValidarCertificadoWSDDServiceName;
    }

    public void setValidarCertificadoWSDDServiceName(java.lang.String name) {
        ValidarCertificadoWSDDServiceName = name;
    }

    /**
     * Builds a stub bound to the given address.
     */
    public ValidacionRemote getValidarCertificado(URL portAddress) throws ServiceException {
        try {
            ValidarCertificadoSoapBindingStub _stub = new ValidarCertificadoSoapBindingStub(portAddress, this);
            _stub.setPortName(getValidarCertificadoWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new ServiceException(e);
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName(ValidarCertificadoSoapBindingStub.NAMESPACE, "ValidacionRemoteService");
    }
}
