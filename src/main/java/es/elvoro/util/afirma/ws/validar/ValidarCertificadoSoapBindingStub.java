/*
 * Sends the certificate validation request as a SOAP 1.1 rpc/encoded call through Apache Axis. A
 * static descriptor of the single operation is built once, and the constructor fixes the service
 * and the endpoint. Each validarCertificado call creates a fresh Call from the stub's cached
 * settings, attaches that descriptor, invokes it with the one string argument and returns the
 * response as a String.
 */
package es.elvoro.util.afirma.ws.validar;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.soap.SOAPConstants;

/**
 * Stub Axis del puerto ValidarCertificado (SOAP 1.1, rpc/encoded): la
 * operación validarCertificado lleva el parámetro in0 (xsd:string) y devuelve
 * validarCertificadoReturn (xsd:string).
 */
public class ValidarCertificadoSoapBindingStub extends Stub implements ValidacionRemote {

    /**
     * Package-visible, so the service locator builds its service QName from the same namespace.
     */
    static final String NAMESPACE = "http://validar.ws.afirma.util.elvoro.es";

    private static final QName XSD_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");

    /**
     * Index 0 holds the only operation, and it is what validarCertificado passes to setOperation.
     */
    static OperationDesc [] _operations;

    static {
        _operations = new OperationDesc[1];
        OperationDesc oper = new OperationDesc();
        oper.setName("validarCertificado");
        // in0 has an empty namespace, is an input, is typed xsd:string and mapped to String, and
        // travels in the body rather than in a header.
        ParameterDesc param = new ParameterDesc(new QName("", "in0"), ParameterDesc.IN, XSD_STRING, java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(XSD_STRING);
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new QName("", "validarCertificadoReturn"));
        oper.setStyle(Style.RPC);
        oper.setUse(Use.ENCODED);
        _operations[0] = oper;
    }

    public ValidarCertificadoSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        // A null service is replaced by a new Axis Service, so createCall always has a service to
        // create calls from.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        super.cachedEndpoint = endpointURL;
    }

    protected Call createCall() throws RemoteException {
        try {
            // Each setting is copied only when it was set on the stub, so unset ones keep the
            // Call's defaults. Every cached property is copied as well.
            Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure, unchecked ones included, is wrapped in an AxisFault, which is a
            // RemoteException.
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public java.lang.String validarCertificado(java.lang.String in0) throws RemoteException {
        // Without an endpoint the method fails before any Call is built.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // The SOAPAction is turned on with an empty URI, so an empty SOAPAction value is sent.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName(NAMESPACE, "validarCertificado"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The order of the argument array must match the parameters declared in the descriptor,
        // which here is only in0.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {in0});

        // Axis can return a RemoteException as the response object. In that case it is thrown
        // instead of returned.
        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        extractAttachments(_call);
        try {
            return (java.lang.String) _resp;
        } catch (java.lang.Exception _exception) {
            // When the response is not a String, the cast throws and JavaUtils.convert turns the
            // response into a String instead.
            return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
        }
    }
}
