/*
 * Builds client stubs for the two ports of one SOAP service, SOAP 1.1 and SOAP 1.2, both pointed
 * at the same configured address. Each locator reads that address once per port when it is created
 * and keeps the address and port name of each port separately. The no-argument getters turn the
 * stored address into a URL and pass it to the URL overloads, which create a ServiceSoapStub bound
 * to this locator.
 */
package es.elvoro.ayudasDGCC.axis;

import es.elvoro.ayudasDGCC.GestorPropiedadesDeModulo;

/**
 * Axis client of the Active Directory web service (ports ServiceSoap and ServiceSoap12). Both
 * ports use the address in /conf_componentes.properties, key URL_Active_Directory; without it,
 * getServiceSoap() and getServiceSoap12() throw ServiceException.
 */
public class ServiceLocator extends org.apache.axis.client.Service implements es.elvoro.ayudasDGCC.axis.Service {

    public ServiceLocator() {
    }

    public ServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Returns null rather than throwing when the property cannot be read, so creating a locator
     * does not fail; the null only shows up later, when the address is turned into a URL.
     */
    private static java.lang.String direccionConfigurada() {
        try {
            return GestorPropiedadesDeModulo.getInstance().leerPropiedad("URL_Active_Directory");
        } catch (java.lang.Exception e) {
            return null;
        }
    }

    // Use to get a proxy class for ServiceSoap
    private java.lang.String ServiceSoap_address = direccionConfigurada();

    public java.lang.String getServiceSoapAddress() {
        return ServiceSoap_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ServiceSoapWSDDServiceName = "ServiceSoap";

    public java.lang.String getServiceSoapWSDDServiceName() {
        return ServiceSoapWSDDServiceName;
    }

    public void setServiceSoapWSDDServiceName(java.lang.String name) {
        ServiceSoapWSDDServiceName = name;
    }

    public es.elvoro.ayudasDGCC.axis.ServiceSoap getServiceSoap() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A null address fails here as MalformedURLException, so it reaches the caller as
            // ServiceException in the same way as a malformed one.
            endpoint = new java.net.URL(ServiceSoap_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getServiceSoap(endpoint);
    }

    public es.elvoro.ayudasDGCC.axis.ServiceSoap getServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Passing this locator makes it the stub's Axis service; the port name set next is
            // copied into every Call the stub creates.
            es.elvoro.ayudasDGCC.axis.ServiceSoapStub _stub = new es.elvoro.ayudasDGCC.axis.ServiceSoapStub(portAddress, this);
            _stub.setPortName(getServiceSoapWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * Affects only stubs created afterwards, because an existing stub keeps the URL it was built
     * with.
     */
    public void setServiceSoapEndpointAddress(java.lang.String address) {
        ServiceSoap_address = address;
    }

    // Use to get a proxy class for ServiceSoap12
    private java.lang.String ServiceSoap12_address = direccionConfigurada();

    public java.lang.String getServiceSoap12Address() {
        return ServiceSoap12_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ServiceSoap12WSDDServiceName = "ServiceSoap12";

    public java.lang.String getServiceSoap12WSDDServiceName() {
        return ServiceSoap12WSDDServiceName;
    }

    public void setServiceSoap12WSDDServiceName(java.lang.String name) {
        ServiceSoap12WSDDServiceName = name;
    }

    public es.elvoro.ayudasDGCC.axis.ServiceSoap getServiceSoap12() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ServiceSoap12_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getServiceSoap12(endpoint);
    }

    public es.elvoro.ayudasDGCC.axis.ServiceSoap getServiceSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // Same stub class as the SOAP 1.1 port; only the SOAP version passed here differs, and
            // it sets the envelope version of every call this stub sends.
            es.elvoro.ayudasDGCC.axis.ServiceSoapStub _stub = new es.elvoro.ayudasDGCC.axis.ServiceSoapStub(portAddress, this,
                org.apache.axis.soap.SOAPConstants.SOAP12_CONSTANTS);
            _stub.setPortName(getServiceSoap12WSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public void setServiceSoap12EndpointAddress(java.lang.String address) {
        ServiceSoap12_address = address;
    }

    public javax.xml.namespace.QName getServiceName() {
        // Built from the stub's namespace constant, so the service name and the operation elements
        // share one namespace.
        return new javax.xml.namespace.QName(ServiceSoapStub.NAMESPACE, "Service");
    }
}
