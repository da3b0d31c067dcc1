/*
 * JAX-RPC service contract exposing the same ServiceSoap port through two bindings, each with an
 * address getter and two port getters: one uses the configured address and the other takes an
 * explicit URL.
 */
package es.elvoro.ayudasDGCC.axis;

public interface Service extends javax.xml.rpc.Service {

    public java.lang.String getServiceSoapAddress();

    public es.elvoro.ayudasDGCC.axis.ServiceSoap getServiceSoap() throws javax.xml.rpc.ServiceException;

    public es.elvoro.ayudasDGCC.axis.ServiceSoap getServiceSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

    public java.lang.String getServiceSoap12Address();

    public es.elvoro.ayudasDGCC.axis.ServiceSoap getServiceSoap12() throws javax.xml.rpc.ServiceException;

    public es.elvoro.ayudasDGCC.axis.ServiceSoap getServiceSoap12(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
