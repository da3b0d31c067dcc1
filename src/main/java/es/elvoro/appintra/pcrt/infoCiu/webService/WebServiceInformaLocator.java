/*
 * Axis client-side service locator that builds WebServiceInformaHttpBindingStub instances for its
 * one HTTP port. The endpoint address and the WSDD port name live in mutable fields, and each stub
 * reads them when it is created. Changing them through the setters therefore only affects stubs
 * built afterwards. A stub can be looked up by the stored address, an explicit URL, an endpoint
 * interface, or a QName whose local part is matched against the single known port name.
 */
package es.elvoro.appintra.pcrt.infoCiu.webService;

import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class WebServiceInformaLocator extends Service implements WebServiceInforma {

    public WebServiceInformaLocator() {
    }


    public WebServiceInformaLocator(EngineConfiguration config) {
        super(config);
    }

    public WebServiceInformaLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for WebServiceInformaHttpPort
    private java.lang.String WebServiceInformaHttpPort_address = "http://appserver.example/AppPCRT//infoCiu/webServices.form";

    public java.lang.String getWebServiceInformaHttpPortAddress() {
        return WebServiceInformaHttpPort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String WebServiceInformaHttpPortWSDDServiceName = "WebServiceInformaHttpPort";

    public java.lang.String getWebServiceInformaHttpPortWSDDServiceName() {
        return WebServiceInformaHttpPortWSDDServiceName;
    }

    public void setWebServiceInformaHttpPortWSDDServiceName(java.lang.String name) {
        WebServiceInformaHttpPortWSDDServiceName = name;
    }

    /**
     * Parses the stored address into a URL first, so a malformed address becomes a
     * ServiceException here rather than a null stub.
     */
    public WebServiceInformaPortType getWebServiceInformaHttpPort() throws ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(WebServiceInformaHttpPort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getWebServiceInformaHttpPort(endpoint);
    }

    /**
     * Builds a fresh stub on every call, with this locator as its service; an AxisFault during
     * construction is swallowed and null is returned, which the proxy's null check relies on.
     */
    public WebServiceInformaPortType getWebServiceInformaHttpPort(java.net.URL portAddress) throws ServiceException {
        try {
            WebServiceInformaHttpBindingStub _stub = new WebServiceInformaHttpBindingStub(portAddress, this);
            // The name comes from the WSDD name field, so a renamed service name reaches only
            // stubs built after the change.
            _stub.setPortName(getWebServiceInformaHttpPortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setWebServiceInformaHttpPortEndpointAddress(java.lang.String address) {
        WebServiceInformaHttpPort_address = address;
    }


    // Use to get a proxy class for WebServiceInformaHttpPort
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Accepts the port type itself or any interface extending it; other interfaces leave
            // the try block and reach the exception below.
            if (WebServiceInformaPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                WebServiceInformaHttpBindingStub _stub = new WebServiceInformaHttpBindingStub(new java.net.URL(WebServiceInformaHttpPort_address), this);
                _stub.setPortName(getWebServiceInformaHttpPortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Any failure, including a malformed address or an AxisFault from the stub
            // constructor, is wrapped and thrown, unlike the URL overload, which returns null.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // A null QName hands the whole lookup to the interface-based getPort.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName with this local name in any namespace yields
        // the stub at the stored address.
        if ("WebServiceInformaHttpPort".equals(inputPortName)) {
            return getWebServiceInformaHttpPort();
        }
        else  {
            // For any other name, the interface lookup supplies the stub, which is then relabelled
            // with the caller's QName.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://webService.infoCiu.pcrt.appintra.elvoro.es", "WebServiceInforma");
    }

    /**
     * Built lazily on the first getPorts call and afterwards reused, holding the single port
     * QName.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://webService.infoCiu.pcrt.appintra.elvoro.es", "WebServiceInformaHttpPort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws ServiceException {
        
// Only this exact port name is accepted, and the address is stored unchecked, so a malformed one
// surfaces later as a ServiceException when a stub is requested.
if ("WebServiceInformaHttpPort".equals(portName)) {
            setWebServiceInformaHttpPortEndpointAddress(address);
        }
        else
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws ServiceException {
        // Only the local part of the QName is passed on; its namespace plays no part.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
